/*
 * Parse error that takes its line and column from the TagReader's current position.
 */
package unnamed;

final class ParseFailure extends XmlParseException {
    
        ParseFailure( TagReader parser, String message, Exception cause ) {
                super( message, cause, parser.lineNumber, parser.columnNumber );
        }
}
