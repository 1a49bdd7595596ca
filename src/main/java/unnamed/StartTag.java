/*
 * A token for an opening tag: it keeps the name, gives Tag null text, and reports START_TAG.
 */
package unnamed;

/**
 * Opening tag.
 */
public class StartTag extends Tag {
        String name;

        public StartTag( int lineNumber, String name ) {
                super( lineNumber, null );
                this.name = name;
        }

        public int getKind() {
                return START_TAG;
        }

        public final String getName() {
                return name;
        }
}
