package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

/**
 * Small XML pull reader. Each call to next returns the next opening tag, closing tag or piece of
 * text, and finally the end of the document. The XML declaration, processing instructions,
 * comments and a DOCTYPE are skipped, as is whitespace outside the root element. Attributes are
 * checked and dropped. Text has the predefined entities and numeric character references
 * replaced, and CDATA sections are read as text. Malformed input throws ParseFailure with the
 * line and column where it was found; after that the reader is at the end of the document, so a
 * caller that goes on reading stops.
 */
public final class TagReader {
        int lineNumber = 1;

        int columnNumber = 0;

        private Reader reader;

        /**
         * One character of look-ahead, or -2 when none is held.
         */
        private int peeked = -2;

        /**
         * The StartTags of the open elements, innermost last.
         */
        private Vector open = new Vector();

        /**
         * The closing half of an empty-element tag, returned by the next call.
         */
        private EndTag pendingEnd;

        private boolean rootClosed = false;

        private boolean failed = false;

        public TagReader( Reader reader ) {
                this.reader = reader;
        }

        public Tag next() throws IOException {
                if ( failed )
                        return new Tag( lineNumber, null );
                if ( pendingEnd != null ) {
                        Tag tag = pendingEnd;
                        pendingEnd = null;
                        return tag;
                }
                while ( true ) {
                        int c = read();
                        if ( c == -1 ) {
                                if ( !open.isEmpty() )
                                        throw fail( "Unexpected end of document inside <" + ( (StartTag) open.lastElement() ).name + ">" );
                                if ( !rootClosed )
                                        throw fail( "No root element" );
                                return new Tag( lineNumber, null );
                        }
                        if ( c != '<' ) {
                                peeked = c;
                                String text = readText();
                                if ( !open.isEmpty() )
                                        return new Tag( lineNumber, text );
                                if ( text.trim().length() > 0 )
                                        throw fail( "Text outside the root element" );
                                continue;
                        }
                        c = read();
                        if ( c == '?' ) {
                                skipPast( "?>" );
                        } else if ( c == '!' ) {
                                Tag tag = readDeclaration();
                                if ( tag != null )
                                        return tag;
                        } else if ( c == '/' ) {
                                return readEndTag();
                        } else {
                                peeked = c;
                                return readStartTag();
                        }
                }
        }

        private Tag readStartTag() throws IOException {
                if ( rootClosed )
                        throw fail( "A second root element" );
                String qName = readName();
                int colon = qName.indexOf( ':' );
                StartTag tag = ( colon < 0 ) ? new StartTag( lineNumber, null, qName )
                                : new StartTag( lineNumber, qName.substring( 0, colon ), qName.substring( colon + 1 ) );
                open.addElement( tag );
                while ( true ) {
                        int c = skipWhitespace();
                        if ( c == '>' )
                                return tag;
                        if ( c == '/' ) {
                                expect( '>' );
                                pendingEnd = close( tag );
                                return tag;
                        }
                        peeked = c;
                        readName();
                        if ( skipWhitespace() != '=' )
                                throw fail( "Expected '=' after an attribute name" );
                        int quote = skipWhitespace();
                        if ( quote != '"' && quote != '\'' )
                                throw fail( "Expected a quoted attribute value" );
                        for ( c = read(); c != quote; c = read() ) {
                                if ( c == -1 || c == '<' )
                                        throw fail( "Unterminated attribute value" );
                                if ( c == '&' )
                                        readReference( new StringBuffer() );
                        }
                }
        }

        private Tag readEndTag() throws IOException {
                String qName = readName();
                if ( skipWhitespace() != '>' )
                        throw fail( "Expected '>' to end </" + qName + ">" );
                if ( open.isEmpty() )
                        throw fail( "Closing tag </" + qName + "> with no open element" );
                StartTag start = (StartTag) open.lastElement();
                String startName = ( start.prefix.length() == 0 ) ? start.name : start.prefix + ":" + start.name;
                if ( !startName.equals( qName ) )
                        throw fail( "Closing tag </" + qName + "> does not match <" + startName + ">" );
                return close( start );
        }

        private EndTag close( StartTag start ) {
                open.removeElementAt( open.size() - 1 );
                rootClosed = open.isEmpty();
                return new EndTag( lineNumber, start, start.prefix, start.name );
        }

        /**
         * After "<!": a comment or a DOCTYPE is skipped and gives null; a CDATA section gives its
         * text.
         */
        private Tag readDeclaration() throws IOException {
                int c = read();
                if ( c == '-' ) {
                        expect( '-' );
                        skipPast( "-->" );
                        return null;
                }
                if ( c == '[' ) {
                        for ( int i = 0; i < 6; i++ )
                                expect( "CDATA[".charAt( i ) );
                        if ( open.isEmpty() )
                                throw fail( "CDATA outside the root element" );
                        StringBuffer text = new StringBuffer();
                        while ( !endsWith( text, "]]>" ) ) {
                                c = read();
                                if ( c == -1 )
                                        throw fail( "Unterminated CDATA section" );
                                text.append( (char) c );
                        }
                        text.setLength( text.length() - 3 );
                        return new Tag( lineNumber, text.toString() );
                }
                // A DOCTYPE, with any internal subset in brackets.
                int depth = 0;
                for ( ; c != '>' || depth > 0; c = read() ) {
                        if ( c == -1 )
                                throw fail( "Unterminated declaration" );
                        if ( c == '[' )
                                depth++;
                        if ( c == ']' )
                                depth--;
                }
                return null;
        }

        private String readText() throws IOException {
                StringBuffer text = new StringBuffer();
                while ( true ) {
                        int c = read();
                        if ( c == -1 || c == '<' ) {
                                peeked = c;
                                return text.toString();
                        }
                        if ( c == '&' )
                                readReference( text );
                        else
                                text.append( (char) c );
                }
        }

        /**
         * After '&': appends the character that the entity or character reference stands for.
         */
        private void readReference( StringBuffer text ) throws IOException {
                StringBuffer ref = new StringBuffer();
                for ( int c = read(); c != ';'; c = read() ) {
                        if ( c == -1 || ref.length() > 10 )
                                throw fail( "Unterminated reference &" + ref );
                        ref.append( (char) c );
                }
                String name = ref.toString();
                if ( name.equals( "lt" ) )
                        text.append( '<' );
                else if ( name.equals( "gt" ) )
                        text.append( '>' );
                else if ( name.equals( "amp" ) )
                        text.append( '&' );
                else if ( name.equals( "quot" ) )
                        text.append( '"' );
                else if ( name.equals( "apos" ) )
                        text.append( '\'' );
                else if ( name.startsWith( "#" ) ) {
                        int code;
                        try {
                                code = name.startsWith( "#x" ) ? Integer.parseInt( name.substring( 2 ), 16 )
                                                : Integer.parseInt( name.substring( 1 ) );
                        } catch ( NumberFormatException e ) {
                                throw fail( "Bad character reference &" + name + ";", e );
                        }
                        if ( code < 0 || code > 0x10FFFF )
                                throw fail( "Bad character reference &" + name + ";" );
                        if ( code > 0xFFFF ) {
                                text.append( (char) ( 0xD800 + ( ( code - 0x10000 ) >> 10 ) ) );
                                text.append( (char) ( 0xDC00 + ( ( code - 0x10000 ) & 0x3FF ) ) );
                        } else {
                                text.append( (char) code );
                        }
                } else
                        throw fail( "Unknown entity &" + name + ";" );
        }

        private String readName() throws IOException {
                StringBuffer name = new StringBuffer();
                int c = read();
                while ( c != -1 && ( Character.isDigit( (char) c ) || Character.isLowerCase( (char) c ) || Character.isUpperCase( (char) c )
                                || c == '_' || c == ':' || c == '-' || c == '.' || c >= 0x80 ) ) {
                        name.append( (char) c );
                        c = read();
                }
                peeked = c;
                if ( name.length() == 0 || Character.isDigit( name.charAt( 0 ) ) || name.charAt( 0 ) == '-' || name.charAt( 0 ) == '.' )
                        throw fail( "Expected a name" );
                return name.toString();
        }

        private void skipPast( String end ) throws IOException {
                StringBuffer seen = new StringBuffer();
                while ( !endsWith( seen, end ) ) {
                        int c = read();
                        if ( c == -1 )
                                throw fail( "Expected " + end );
                        seen.append( (char) c );
                }
        }

        private static boolean endsWith( StringBuffer sb, String end ) {
                int start = sb.length() - end.length();
                if ( start < 0 )
                        return false;
                for ( int i = 0; i < end.length(); i++ ) {
                        if ( sb.charAt( start + i ) != end.charAt( i ) )
                                return false;
                }
                return true;
        }

        private int skipWhitespace() throws IOException {
                int c = read();
                while ( c == ' ' || c == '\t' || c == '\r' || c == '\n' )
                        c = read();
                return c;
        }

        private void expect( char expected ) throws IOException {
                if ( read() != expected )
                        throw fail( "Expected '" + expected + "'" );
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
                return fail( message, null );
        }

        private ParseFailure fail( String message, Exception cause ) {
                failed = true;
                return new ParseFailure( this, message, cause );
        }
}
