package unnamed;

/**
 * Opening tag. An empty-element tag is read as a StartTag followed by its EndTag. A null prefix is
 * stored as an empty string.
 */
public class StartTag extends Tag {
        String prefix;

        String name;

        public StartTag( int lineNumber, String prefix, String name ) {
                super( lineNumber, null );
                this.prefix = ( prefix == null ) ? "" : prefix;
                this.name = name;
        }

        public int getKind() {
                return START_TAG;
        }

        public final String getName() {
                return name;
        }

        public String toString() {
                return "StartTag <" + name + ">";
        }
}
