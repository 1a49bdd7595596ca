/*
 * Runs the first registration on its own thread, taking the grp and crt codes from the owner's
 * midlet and making every screen change through that midlet. A network number of 0, a failed SMS
 * or any exception ends with an alert that returns to the IDs canvas. Otherwise five record stores
 * are recreated in a fixed order, the midlet reparses the stored XML, and the governments page
 * opens next. On every path the owner's status is reset to 0 at the end.
 */
package CynoLia;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.rms.RecordStore;

import unnamed.SearchNetworkStub;
import unnamed.SmsSender;

/**
* Looks up the network for the entered codes, registers it by SMS, downloads
* the latest news and the network content from the server, stores them in the
* record stores and then opens the governments page.
*/
final class DataLoadThread extends Thread {

    private final CodeEntryCanvas owner;

    DataLoadThread(CodeEntryCanvas owner) {
        this.owner = owner;
    }

    public final void run() {
        try {
            String language = "En";
            SearchNetworkStub stub = new SearchNetworkStub();

            int number = stub.searchNetwork(AlicoMIDlet.getGrp(CodeEntryCanvas.getMidlet(owner)), AlicoMIDlet.getCrt(CodeEntryCanvas.getMidlet(owner)));
            // The stub's answer of 0 is the only case treated as invalid codes; any other value is
            // used as the network number below.
            if (number == 0) {
                Alert al = new Alert("Invalid Codes", " Please Try Again", null, AlertType.ALARM);
                CodeEntryCanvas.getMidlet(owner).switchDisplayable(al, CodeEntryCanvas.getMidlet(owner).getAlicoIDsCanvas());
                return;
            } else {
                // The SMS body is comma-separated, so with network number 5 it begins
                // "Alico,En,5," followed by grp and crt; the recipient number goes through
                // englishizeNumber first.
                boolean smsSent = SmsSender.sendSms("Alico," + language + "," + number + "," + AlicoMIDlet.getGrp(CodeEntryCanvas.getMidlet(owner)) + "," + AlicoMIDlet.getCrt(CodeEntryCanvas.getMidlet(owner)), CodeEntryCanvas.getMidlet(owner).englishizeNumber("1122"));
                if (!smsSent) {
                    Alert alert1 = new Alert("Can't connect TO SMS Server");
                    CodeEntryCanvas.getMidlet(owner).switchDisplayable(alert1, CodeEntryCanvas.getMidlet(owner).getAlicoIDsCanvas());
                    return;
                } else {
                    // What an earlier registration stored, in full or in part, is cleared first:
                    // the stores are read at record 1.
                    String[] stores = {"netWorkNmber", "firstTimeDate", "Ad", "alicoContent", "isFirstTimeUse"};
                    // A failed delete, such as a store that does not exist yet on a fresh install,
                    // is ignored so that the run carries on.
                    for (int i = 0; i < stores.length; i++) {
                        try {
                            RecordStore.deleteRecordStore(stores[i]);
                        } catch (Exception ex) {
                        }
                    }
                    RecordStore rsMessage = RecordStore.openRecordStore("netWorkNmber", true);
                    String s = String.valueOf(number);
                    // The number is stored as decimal text in the platform's default encoding,
                    // unlike the UTF-8 records further down.
                    byte[] bytes = s.getBytes();
                    rsMessage.addRecord(bytes, 0, bytes.length);
                    rsMessage.closeRecordStore();
                    // saving the first time date
                    rsMessage = RecordStore.openRecordStore("firstTimeDate", true);
                    // The current time is kept as a decimal string of milliseconds.
                    long d = System.currentTimeMillis();
                    s = String.valueOf(d);
                    bytes = s.getBytes();
                    rsMessage.addRecord(bytes, 0, bytes.length);
                    rsMessage.closeRecordStore();

                    //Retrive the latste ad file
                    String s1 = CodeEntryCanvas.getMidlet(owner).getXMLFileByURL("http://203.0.113.10/UploadingTool/LatestNewsAr_" + number + ".aspx");
                    String s2 = "<Text>";
                    String s3 = "</Text>";
                    // Only the first Text element is taken: for a reply "<a><Text>Hi</Text></a>"
                    // the tag is at 3, start becomes 9, and s4 is "Hi"; if the closing tag is
                    // missing, substring throws and the outer handler shows the connection alert.
                    int start = s1.indexOf(s2);
                    start += s2.length();
                    String s4 = s1.substring(start, s1.indexOf(s3));
                    // The midlet gets the ad text before it is written to the Ad store.
                    CodeEntryCanvas.getMidlet(owner).adText = s4;

                    byte[] adbyte = null;
                    try {
                        adbyte = s4.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                    }
                    RecordStore rsAd = RecordStore.openRecordStore("Ad", true);
                    rsAd.addRecord(adbyte, 0, adbyte.length);
                    rsAd.closeRecordStore();

                    RecordStore sExp = RecordStore.openRecordStore("alicoContent", true);
                    String s5 = CodeEntryCanvas.getMidlet(owner).getXMLFileByURL(
                            "http://203.0.113.10/UploadingTool/EnNetwork" + number + ".aspx");

                    byte[] dbbyte = null;
                    try {
                        dbbyte = s5.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                    }

                    // The whole network XML reply is saved as a single record, and
                    // updateDataFromXML runs only after that record is written and the store is
                    // closed.
                    sExp.addRecord(dbbyte, 0, dbbyte.length);
                    sExp.closeRecordStore();
                    CodeEntryCanvas.getMidlet(owner).updateDataFromXML();
                    // "isFirstTimeUse" is written last, so it exists again only when every earlier
                    // step has succeeded; a failure partway through leaves it deleted.
                    rsMessage = RecordStore.openRecordStore("isFirstTimeUse", true);
                    String value = "False";
                    bytes = value.getBytes();
                    rsMessage.addRecord(bytes, 0, bytes.length);
                    rsMessage.closeRecordStore();
                    //Recollecting the unused memory
                    System.gc();
                    Runtime.getRuntime().gc();
                    CodeEntryCanvas.getMidlet(owner).PregetGovernmentsPageCanvasNext();
                    return;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Alert alert = new Alert("Alert", "check the connection and the available memory storage", null, AlertType.ALARM);
            CodeEntryCanvas.getMidlet(owner).switchDisplayable(alert, CodeEntryCanvas.getMidlet(owner).getAlicoIDsCanvas());
        } finally {
            // This runs after the early returns as well as after an exception, so the owner's
            // status always goes back to 0.
            owner.status = 0;
        }
    }
}
