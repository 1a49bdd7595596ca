/*
 * Stand-in for the WMA (JSR 120) messaging API of the phone, which MicroEmulator lacks.
 * Only the members that unnamed.SmsSender and the SMS stand-in use.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {

    void setPayloadText(String text);

    String getPayloadText();
}
