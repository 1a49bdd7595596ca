/*
 * Stand-in for the JSR 172 (J2ME Web Services) API of the phone, which MicroEmulator lacks.
 * Only the members that unnamed.SearchNetworkStub uses.
 */
package javax.microedition.xml.rpc;

import javax.xml.namespace.QName;

/**
 * A named element of a SOAP message, with its type and how often it may occur.
 */
public class Element extends Type {

    public final QName name;

    public final Type contentType;

    public final int minOccurs;

    public final int maxOccurs;

    public final boolean isNillable;

    public Element(QName name, Type type, int minOccurs, int maxOccurs, boolean nillable) {
        this.name = name;
        this.contentType = type;
        this.minOccurs = minOccurs;
        this.maxOccurs = maxOccurs;
        this.isNillable = nillable;
    }

    public Element(QName name, Type type) {
        this(name, type, 1, 1, false);
    }
}
