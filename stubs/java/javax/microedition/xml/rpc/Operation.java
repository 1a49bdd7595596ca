/*
 * Stand-in for the JSR 172 (J2ME Web Services) runtime of the phone, which MicroEmulator lacks.
 * Only the members that unnamed.SearchNetworkStub uses. It really makes the call: the parameters
 * are encoded as a SOAP 1.1 request from the Element description, POSTed to the endpoint address
 * over the MIDlet's HTTP connection, and the response is decoded by the response Element.
 */
package javax.microedition.xml.rpc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.JAXRPCException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class Operation {

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private final Element input;

    private final Element output;

    private final Hashtable properties = new Hashtable();

    private Operation(Element input, Element output) {
        this.input = input;
        this.output = output;
    }

    public static Operation newInstance(QName name, Element input, Element output) {
        return new Operation(input, output);
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    /**
     * Calls the operation with the input element's value and returns the output element's value:
     * an Object[] for a complex type.
     */
    public Object invoke(Object params) throws JAXRPCException {
        StringBuffer request = new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        request.append("<soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\"><soap:Body>");
        encode(request, input, params, "");
        request.append("</soap:Body></soap:Envelope>");
        // Only the endpoint address and SOAP action properties are read in this stub. Any other
        // property set on the operation, such as the JAX-RPC username and password, has no effect
        // here, whereas the JSR 172 runtime applies them to the call.
        byte[] response = post((String) properties.get("javax.xml.rpc.service.endpoint.address"),
                (String) properties.get("javax.xml.rpc.soap.http.soapaction.uri"), request.toString());
        Node body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(response));
            body = child(document.getDocumentElement(), SOAP_ENV, "Body");
        } catch (Exception e) {
            throw new JAXRPCException("Unreadable SOAP response: " + e.getMessage(), e);
        }
        return decode(output, child(body, output.name.getNamespaceURI(), output.name.getLocalPart()));
    }

    private static void encode(StringBuffer xml, Element element, Object value, String parentNamespace) {
        String namespace = element.name.getNamespaceURI();
        xml.append('<').append(element.name.getLocalPart());
        if (!namespace.equals(parentNamespace)) {
            xml.append(" xmlns=\"").append(escape(namespace)).append('"');
        }
        xml.append('>');
        if (element.contentType instanceof ComplexType) {
            Element[] children = ((ComplexType) element.contentType).elements;
            Object[] values = (Object[]) value;
            for (int i = 0; i < children.length; i++) {
                encode(xml, children[i], values[i], namespace);
            }
        } else {
            xml.append(escape(value.toString()));
        }
        xml.append("</").append(element.name.getLocalPart()).append('>');
    }

    private static Object decode(Element element, Node node) {
        if (!(element.contentType instanceof ComplexType)) {
            return element.contentType.decode(node.getTextContent());
        }
        Element[] children = ((ComplexType) element.contentType).elements;
        Object[] values = new Object[children.length];
        for (int i = 0; i < children.length; i++) {
            values[i] = decode(children[i], child(node, children[i].name.getNamespaceURI(), children[i].name.getLocalPart()));
        }
        return values;
    }

    private static Node child(Node parent, String namespace, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            String ns = n.getNamespaceURI() == null ? "" : n.getNamespaceURI();
            if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(n.getLocalName()) && ns.equals(namespace)) {
                return n;
            }
        }
        return null;
    }

    private static String escape(String text) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '<') {
                sb.append("&lt;");
            } else if (c == '&') {
                sb.append("&amp;");
            } else if (c == '>') {
                sb.append("&gt;");
            } else if (c == '"') {
                sb.append("&quot;");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** POSTs the envelope; a transport failure ends in a JAXRPCException linking a RemoteException. */
    private static byte[] post(String address, String soapAction, String envelope) {
        HttpConnection connection = null;
        try {
            connection = (HttpConnection) Connector.open(address);
            connection.setRequestMethod(HttpConnection.POST);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            byte[] data = envelope.getBytes("UTF-8");
            OutputStream out = connection.openOutputStream();
            out.write(data);
            out.close();
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                bytes.write(b);
            }
            in.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new JAXRPCException(e.getMessage(), new RemoteException(e.getMessage(), e));
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
