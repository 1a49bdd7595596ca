/*
 * Stand-in for the insurer's content server, which cannot be had. A small HTTP server that answers
 * what the MIDlet asks, from the data files of one folder:
 *   POST /UploadingTool/SearchNetwork.asmx   SOAP 1.1 SearchNetwork (CERTNO, POLNO): the member's
 *                                            network number from members.txt, 0 for an unknown pair
 *   GET  /UploadingTool/<name>.aspx          the file <name>.xml, such as LatestNewsEn_1.xml or
 *                                            EnNetwork1.xml; 404 when there is none
 * The MIDlet keeps its URLs: runs pass -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>, so every
 * request reaches this server. Usage: java contentserver.ContentServer <port> <data folder>
 */
package contentserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class ContentServer implements HttpHandler {

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private static final String TEMPURI = "http://tempuri.org/";

    private final File data;

    private ContentServer(File data) {
        this.data = data;
    }

    /** Starts the server on 127.0.0.1 and the given port (0 for a free one). */
    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/UploadingTool/", new ContentServer(data));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Content server on port " + server.getAddress().getPort() + ", data in " + args[1]);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        System.out.println("Content server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
        try {
            if (path.equals("/UploadingTool/SearchNetwork.asmx")) {
                searchNetwork(exchange);
            } else {
                String name = path.substring("/UploadingTool/".length(), path.length() - ".aspx".length());
                File file = new File(data, name + ".xml");
                if (!file.isFile()) {
                    send(exchange, 404, "text/plain", "Not found");
                } else {
                    send(exchange, 200, "text/xml; charset=utf-8", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
                }
            }
        } finally {
            exchange.close();
        }
    }

    private void searchNetwork(HttpExchange exchange) throws IOException {
        Document request;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
        } catch (Exception e) {
            throw new IOException(e);
        }
        String certNo = text(request, "CERTNO");
        String polNo = text(request, "POLNO");
        int network = 0;
        for (String line : Files.readAllLines(new File(data, "members.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length == 3 && fields[0].equals(certNo) && fields[1].equals(polNo)) {
                network = Integer.parseInt(fields[2]);
            }
        }
        send(exchange, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\""
                + SOAP_ENV + "\"><soap:Body><SearchNetworkResponse xmlns=\"" + TEMPURI + "\"><SearchNetworkResult>" + network
                + "</SearchNetworkResult></SearchNetworkResponse></soap:Body></soap:Envelope>");
    }

    private static String text(Document request, String name) {
        return request.getElementsByTagNameNS(TEMPURI, name).item(0).getTextContent().trim();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
