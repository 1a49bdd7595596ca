package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender {
    public static boolean sendSms(final String message, final String number) {
	MessageConnection smsconn = null;
	try {
	    String addr = "sms://" + number;
	    smsconn = (MessageConnection) Connector.open(addr);
	    TextMessage txtmessg;
	    txtmessg = (TextMessage) smsconn.newMessage("text");
	    txtmessg.setPayloadText(message);
	    smsconn.send(txtmessg);
	    return true;
	} catch (Exception ex) {
	    ex.printStackTrace();
	    return false;
	} finally {
	    try {
		if (smsconn != null) {
		    smsconn.close();
		}
	    } catch (Exception ex) {
	    }
	}
	
    }
}
