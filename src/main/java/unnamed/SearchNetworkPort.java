/*
 * Remote marker interface with no methods, implemented by SearchNetworkStub.
 */
package unnamed;

import java.rmi.Remote;

public interface SearchNetworkPort extends Remote {
}
