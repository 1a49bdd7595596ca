/*
 * Stand-in for the JSR 172 (J2ME Web Services) API of the phone, which MicroEmulator lacks.
 * Only the members that unnamed.SearchNetworkStub uses.
 */
package javax.xml.rpc;

/**
 * A generated client stub: its properties configure the calls it makes.
 */
public interface Stub {

    void _setProperty(String name, Object value);

    Object _getProperty(String name);
}
