/*
 * Stand-in for the JSR 172 (J2ME Web Services) API of the phone, which MicroEmulator lacks.
 * Only the members that unnamed.SearchNetworkStub uses.
 */
package javax.microedition.xml.rpc;

/**
 * A type made of a sequence of elements; its value is an Object[] with one entry per element.
 */
public class ComplexType extends Type {

    public Element[] elements;

    public ComplexType() {
    }
}
