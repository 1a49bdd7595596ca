/*
 * Stand-in for the WMA (JSR 120) messaging API of the phone, which MicroEmulator lacks.
 * Only the members that unnamed.SmsSender uses.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {

    Message newMessage(String type);

    void send(Message message) throws IOException;
}
