package unnamed;

import java.io.IOException;

public class XmlParseException extends IOException {

        private Exception cause;
        
        public XmlParseException( String message, Exception cause, int line, int column ) {
                super(
                        (( message != null ) ? message : "ParseException" )+
                        " @" +
                        line +
                        ":" +
                        column
                );
                this.cause = cause;
        }

        /**
         * The cause is kept in its own field, and its trace is printed after this exception's own.
         */
        public void printStackTrace() {
                super.printStackTrace();
                if ( cause != null ) {
                        cause.printStackTrace();
                }
        }
}
