package unnamed;

import java.io.IOException;
import java.io.Reader;

/**
 * Small XML pull reader. Each call to next returns the next opening tag, closing tag or piece of
 * text, and finally the end of the document. The XML declaration, processing instructions and
 * comments are skipped, and so are attributes, up to the end of their tag. Text has the five
 * predefined entities replaced. An unknown entity, or the end of the input inside a tag, comment
 * or entity, throws ParseFailure with the line and column where it was found; after that the
 * reader is at the end of the document, so a caller that goes on reading stops.
 */
public final class TagReader {
        private static final String[] ENTITIES = { "lt", "gt", "amp", "quot", "apos" };

        int lineNumber = 1;

        int columnNumber = 0;

        private Reader reader;

        /**
         * One character of look-ahead, or -2 when none is held.
         */
        private int peeked = -2;

        private boolean failed = false;

        public TagReader( Reader reader ) {
                this.reader = reader;
        }

        public Tag next() throws IOException {
                int c = read();
                while ( !failed && c != -1 ) {
                        if ( c != '<' ) {
                                StringBuffer text = new StringBuffer();
                                for ( ; c != -1 && c != '<'; c = read() )
                                        text.append( ( c == '&' ) ? readEntity() : (char) c );
                                peeked = c;
                                return new Tag( lineNumber, text.toString() );
                        }
                        c = readInMarkup();
                        if ( c == '?' ) {
                                skipPast( "?>" );
                        } else if ( c == '!' ) {
                                skipPast( "-->" );
                        } else {
                                boolean closing = ( c == '/' );
                                StringBuffer name = new StringBuffer();
                                for ( c = closing ? readInMarkup() : c; c != '>' && c > ' '; c = readInMarkup() )
                                        name.append( (char) c );
                                while ( c != '>' )
                                        c = readInMarkup();
                                if ( closing )
                                        return new EndTag( lineNumber, null, null, name.toString() );
                                return new StartTag( lineNumber, name.toString() );
                        }
                        c = read();
                }
                return new Tag( lineNumber, null );
        }

        /**
         * After '&': the character that the entity stands for.
         */
        private char readEntity() throws IOException {
                StringBuffer name = new StringBuffer();
                for ( int c = readInMarkup(); c != ';'; c = readInMarkup() )
                        name.append( (char) c );
                for ( int i = 0; i < ENTITIES.length; i++ ) {
                        if ( ENTITIES[i].equals( name.toString() ) )
                                return "<>&\"'".charAt( i );
                }
                throw fail( "Unknown entity &" + name + ";" );
        }

        private void skipPast( String end ) throws IOException {
                String seen = "";
                while ( !seen.endsWith( end ) )
                        seen += (char) readInMarkup();
        }

        private int readInMarkup() throws IOException {
                int c = read();
                if ( c == -1 )
                        throw fail( "Unexpected end of document" );
                return c;
        }

        private int read() throws IOException {
                int c;
                if ( peeked != -2 ) {
                        c = peeked;
                        peeked = -2;
                        return c;
                }
                c = reader.read();
                if ( c == '\n' ) {
                        lineNumber++;
                        columnNumber = 0;
                } else if ( c != -1 ) {
                        columnNumber++;
                }
                return c;
        }

        private ParseFailure fail( String message ) {
                failed = true;
                return new ParseFailure( this, message, null );
        }
}
