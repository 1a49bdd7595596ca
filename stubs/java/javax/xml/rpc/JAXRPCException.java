/*
 * Stand-in for the JSR 172 (J2ME Web Services) API of the phone, which MicroEmulator lacks.
 * Only the members that unnamed.SearchNetworkStub and Operation use.
 */
package javax.xml.rpc;

/**
 * A failure of a remote call; the cause, such as a RemoteException for a transport failure, is
 * linked.
 */
public class JAXRPCException extends RuntimeException {

    private final Throwable linkedCause;

    public JAXRPCException(String message) {
        this(message, null);
    }

    public JAXRPCException(String message, Throwable linkedCause) {
        super(message);
        this.linkedCause = linkedCause;
    }

    public Throwable getLinkedCause() {
        return linkedCause;
    }
}
