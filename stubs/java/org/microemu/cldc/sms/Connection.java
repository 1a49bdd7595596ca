/*
 * Stand-in for the phone's SMS: MicroEmulator opens it for "sms://" URLs. It sends nothing and
 * prints each text message with its address on one line, so a run shows what the MIDlet sent.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {

    private String address;

    public javax.microedition.io.Connection open(String name) throws IOException {
        if (!name.startsWith("sms://") || name.length() == "sms://".length()) {
            throw new IllegalArgumentException("Not an SMS address: " + name);
        }
        Connection connection = new Connection();
        connection.address = name;
        return connection;
    }

    public Message newMessage(String type) {
        if (!TEXT_MESSAGE.equals(type)) {
            throw new IllegalArgumentException("Only text messages are supported: " + type);
        }
        return new Text(address);
    }

    public void send(Message message) throws IOException {
        if (address == null) {
            throw new IOException("Connection closed");
        }
        System.out.println("SMS to " + message.getAddress() + ": " + ((TextMessage) message).getPayloadText());
    }

    public void close() {
        address = null;
    }

    private static final class Text implements TextMessage {

        private final String address;

        private String text;

        Text(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }

        public String getPayloadText() {
            return text;
        }
    }
}
