/*
 * Stand-in for the JSR 172 (J2ME Web Services) API of the phone, which MicroEmulator lacks.
 * Only the members that unnamed.SearchNetworkStub uses.
 */
package javax.microedition.xml.rpc;

import javax.xml.namespace.QName;

/**
 * A named element of a SOAP message, with its type. How often it may occur is not checked.
 */
public class Element extends Type {

    public final QName name;

    public final Type contentType;

    public Element(QName name, Type type, int minOccurs, int maxOccurs, boolean nillable) {
        this.name = name;
        this.contentType = type;
    }

    public Element(QName name, Type type) {
        this(name, type, 1, 1, false);
    }
}
