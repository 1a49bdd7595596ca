/*
 * Stand-in for the JSR 172 (J2ME Web Services) API of the phone, which MicroEmulator lacks.
 * Only the members that unnamed.SearchNetworkStub uses.
 */
package javax.microedition.xml.rpc;

/**
 * The type of a value carried in a SOAP message. The simple types convert between the Java value
 * and its XML text.
 */
public class Type {

    public static final Type INT = new Type();

    public static final Type STRING = new Type();

    Type() {
    }

    /** The Java value of an element's text. */
    Object decode(String text) {
        if (this == INT) {
            return Integer.valueOf(text.trim());
        }
        return text;
    }
}
