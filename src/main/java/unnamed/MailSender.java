/*
 * The run method opens the connection and both streams, then talks to the server in strict turns:
 * it reads the greeting and, after each command it writes, reads one reply. The fields in and out
 * are set in run and shared with command and reply, so those two helpers work only after the
 * streams are open. The whole message goes out as one UTF-8 block between DATA and the closing
 * dot. The finally block closes whatever was opened, even when an earlier step threw.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;
import javax.microedition.midlet.MIDlet;

/**
 * Sends one mail by SMTP over a socket connection to the server that the MIDlet's Mail-Server
 * property names as host:port. One reply line is read after each command; a failure is printed.
 */
public final class MailSender implements Runnable {
    private final MIDlet midlet;
    private final String from;
    private final String to;
    private final String subject;
    private final String body;
    private InputStream in;
    private OutputStream out;

    public MailSender(MIDlet midlet, String from, String to, String subject, String body) {
        this.midlet = midlet;
        this.from = from;
        this.to = to;
        this.subject = subject;
        this.body = body;
    }

    public final void run() {
        SocketConnection connection = null;
        try {
            connection = (SocketConnection) Connector.open("socket://" + midlet.getAppProperty("Mail-Server"));
            in = connection.openInputStream();
            out = connection.openOutputStream();
            // The greeting is read first so that each later reply lines up with the command that
            // caused it.
            reply();
            command("HELO " + connection.getLocalAddress());
            // The sender address is trimmed here and in the From header, but the recipient is used
            // as given.
            command("MAIL FROM:<" + from.trim() + ">");
            command("RCPT TO:<" + to + ">");
            command("DATA");
            StringBuffer message = new StringBuffer();
            message.append("From: ").append(from.trim()).append("\r\n");
            message.append("To: ").append(to).append("\r\n");
            message.append("Subject: ").append(subject).append("\r\n");
            // The empty line after Content-Type ends the headers, and the body starts after it.
            message.append("Content-Type: text/plain; charset=UTF-8\r\n\r\n");
            // Lines end in CRLF, and a line that starts with a dot gets a second one so that it
            // cannot end the message early.
            int start = 0;
            // Using <= lets the text after the last newline, even if empty, become a line. For
            // "a\n.b": "a", then ".b" sent as "..b", then start is 5 > 4 and the loop stops. An
            // empty body gives one empty line.
            while (start <= body.length()) {
                int end = body.indexOf('\n', start);
                if (end < 0) {
                    end = body.length();
                }
                String line = body.substring(start, end);
                // A CRLF in the body would otherwise end in CR CR LF.
                if (line.endsWith("\r")) {
                    line = line.substring(0, line.length() - 1);
                }
                if (line.startsWith(".")) {
                    message.append('.');
                }
                message.append(line).append("\r\n");
                start = end + 1;
            }
            // This write is not flushed, and the flush in command(".") sends it together with the
            // terminator.
            out.write(message.toString().getBytes("UTF-8"));
            command(".");
            command("QUIT");
        } catch (Exception ex) {
            System.err.println("Mail not sent: " + ex.toString());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (IOException ignore) {
            }
        }
    }

    private void command(String line) throws IOException {
        out.write((line + "\r\n").getBytes("UTF-8"));
        out.flush();
        reply();
    }

    /**
     * Discards bytes up to and including '\n' or the end of the stream; the reply code is not
     * looked at, so the sequence goes on whatever the server answers.
     */
    private void reply() throws IOException {
        for (int c = in.read(); c != '\n' && c != -1; c = in.read()) {
        }
    }
}
