/*
 * Client stub for a single SOAP operation that sends two strings, CERTNO and POLNO, and reads back
 * one integer. Properties set through _setProperty are copied onto every Operation before it is
 * invoked, together with the fixed SOAPAction. The static request and response Elements describe
 * the message shapes that the JSR 172 runtime encodes and decodes. Remote faults arrive wrapped in
 * JAXRPCException and are unwrapped, so callers see the RemoteException itself.
 */
package unnamed;

import java.rmi.RemoteException;

import javax.microedition.xml.rpc.ComplexType;
import javax.microedition.xml.rpc.Element;
import javax.microedition.xml.rpc.Operation;
import javax.microedition.xml.rpc.Type;
import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.Stub;

public final class SearchNetworkStub implements SearchNetworkPort, Stub {

        /**
         * propertyNames[i] pairs with propertyValues[i]. Both arrays are always replaced together
         * and keep equal length.
         */
        private String[] propertyNames = {
                "javax.xml.rpc.service.endpoint.address"
        };

        /**
         * Starts with the endpoint address entry, so the stub has a target before any property is
         * set.
         */
        private Object[] propertyValues = {
                "http://203.0.113.10/UploadingTool/SearchNetwork.asmx"
        };

        private static QName operationName = new QName(
                "http://tempuri.org/",
                "SearchNetwork"
        );

        private static QName requestName = new QName(
                "http://tempuri.org/",
                "SearchNetwork"
        );

        private static QName responseName = new QName(
                "http://tempuri.org/",
                "SearchNetworkResponse"
        );

        /**
         * The request wrapper occurs exactly once and is not nillable; each of its two string
         * children may occur zero or one time.
         */
        private static Element requestElement = new Element(
                requestName,
                complexType(
                        new Element[] {
                                new Element(
                                        new QName( "http://tempuri.org/", "CERTNO" ),
                                        Type.STRING,
                                        0,
                                        1,
                                        false
                                ),
                                new Element(
                                        new QName( "http://tempuri.org/", "POLNO" ),
                                        Type.STRING,
                                        0,
                                        1,
                                        false
                                )
                        }
                ),
                1,
                1,
                false
        );

        /**
         * The result child uses the library's two-argument Element defaults; the response wrapper
         * occurs exactly once.
         */
        private static Element responseElement = new Element(
                responseName,
                complexType(
                        new Element[] {
                                new Element(
                                        new QName( "http://tempuri.org/", "SearchNetworkResult" ),
                                        Type.INT
                                )
                        }
                ),
                1,
                1,
                false
        );

        /**
         * A known name has its value replaced in place. An unknown name grows both arrays by one
         * and is appended at the end: for example, one entry becomes two, with the new name at
         * index 1.
         */
        public final void _setProperty( String name, Object value ) {
                int len = propertyNames.length;
                for ( int i = 0; i < len; i++ ) {
                        if ( propertyNames[i].equals( name ) ) {
                                propertyValues[i] = value;
                                return;
                        }
                }
                String[] newNames = new String[len + 1];
                System.arraycopy( propertyNames, 0, newNames, 0, len );
                propertyNames = newNames;
                Object[] newValues = new Object[len + 1];
                System.arraycopy( propertyValues, 0, newValues, 0, len );
                propertyValues = newValues;
                propertyNames[len] = name;
                propertyValues[len] = value;
        }

        public final Object _getProperty( String name ) {
                int len = propertyNames.length;
                for ( int i = 0; i < len; i++ ) {
                        if ( propertyNames[i].equals( name ) )
                                return propertyValues[i];
                }
                // These standard names are accepted but unset, so they read as null instead of
                // failing.
                if (
                        "javax.xml.rpc.service.endpoint.address".equals( name ) ||
                        "javax.xml.rpc.security.auth.username".equals( name ) ||
                        "javax.xml.rpc.security.auth.password".equals( name )
                ) {
                        return null;
                }

                // Session maintenance defaults to false when not set explicitly; any other unknown
                // name throws.
                if ( "javax.xml.rpc.session.maintain".equals( name ) )
                        return new Boolean( false );
                throw new JAXRPCException(
                        "Stub does not recognize property: " + name
                );
        }

        public final int searchNetwork( String CERTNO, String POLNO ) {
                Object[] params = {
                        CERTNO, POLNO
                };
                Operation operation = Operation.newInstance(
                        operationName,
                        requestElement,
                        responseElement
                );
                // Each stored value is passed in its toString form, since Operation properties are
                // strings.
                for ( int i = 0; i < propertyNames.length; i++ ) {
                        operation.setProperty( propertyNames[i], propertyValues[i].toString() );
                }
                operation.setProperty( "javax.xml.rpc.soap.http.soapaction.uri", "http://tempuri.org/SearchNetwork" );
                try {
                        Object result = operation.invoke( params );
                        // invoke returns an Object array laid out like responseElement, so index 0
                        // holds the single Integer result.
                        return ((Integer) (((Object[]) result)[0])).intValue();
                } catch ( JAXRPCException e ) {
                        // The runtime wraps transport and server faults; only a RemoteException
                        // cause is unwrapped, and other JAXRPCExceptions propagate unchanged.
                        Throwable cause = e.getLinkedCause();
                        if ( cause instanceof RemoteException ) {
                                // the checked RemoteException is passed on without being declared
                                throw SearchNetworkStub.<RuntimeException>rethrow( cause );
                        }
                        throw e;
                }
        }

        /**
         * Fills the public elements field of a fresh ComplexType; it is used only by the static
         * Element initialisers.
         */
        private static ComplexType complexType( Element[] elements ) {
                ComplexType type = new ComplexType();
                type.elements = elements;
                return type;
        }

        /**
         * T is inferred as RuntimeException at the call site, so no checked exception has to be
         * declared, while the erased cast lets the original Throwable be thrown as it is. The
         * method never returns normally.
         */
        private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T {
                throw (T) thrown;
        }
}
