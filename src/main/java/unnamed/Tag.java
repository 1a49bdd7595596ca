package unnamed;

/**
 * A token read by TagReader: a piece of text, or the end of the document when it has no text.
 * StartTag and EndTag are the tokens for opening and closing tags.
 */
public class Tag {
        public static final int TEXT = 4;

        public static final int END_DOCUMENT = 8;

        public static final int END_TAG = 16;

        public static final int START_TAG = 64;

        int lineNumber;

        String text;

        public Tag( int lineNumber, String text ) {
                this.lineNumber = lineNumber;
                this.text = text;
        }

        public int getKind() {
                return ( text == null ) ? END_DOCUMENT : TEXT;
        }

        /**
         * The name of a tag; null for text.
         */
        public String getName() {
                return null;
        }

        public final String getText() {
                return text;
        }
}
