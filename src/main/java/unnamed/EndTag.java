package unnamed;

/**
 * Closing tag, linked to its StartTag. A null prefix is stored as an empty string.
 */
public class EndTag extends Tag {
        StartTag startTag;

        String prefix;

        String name;

        public EndTag( int lineNumber, StartTag startTag, String prefix, String name ) {
                super( lineNumber, null );
                this.startTag = startTag;
                this.prefix = ( prefix == null ) ? "" : prefix;
                this.name = name;
        }

        public int getKind() {
                return END_TAG;
        }

        public final String getName() {
                return name;
        }

        /**
         * Returns a print representation of this EndTag.
         *
         * @return the tag contents between angle brackets, preceded by a slash ('/') character.
         */
        public String toString() {
                // The prefix is left out, so a tag written as "</a:b>" prints as "</b>".
                return "EndTag </" + name + ">";
        }
}
