/*
 * Runs a mobile directory of medical providers. startApp shows a splash screen, then either a
 * disclaimer over a code entry screen on first use, or the stored directory. The directory is an
 * XML document kept as record 1 of the alicoContent record store. updateDataFromXML parses it into
 * nested Vectors held in fields: governments, services, specialties, areas, providers, addresses
 * and phones. The Preget...Next and Preget...Back methods walk that tree, taking the first item on
 * each level and skipping levels that offer one choice. updateContent refreshes the ad text and
 * the XML over HTTP, and static accessors let the canvases share selection, key and image state.
 */
package CynoLia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.AutoDismissAlert;
import unnamed.Area;
import unnamed.Category;
import unnamed.CategoryItem;
import unnamed.Address;
import unnamed.MailSender;
import unnamed.Section;
import unnamed.Specialty;
import unnamed.Tag;
import unnamed.TagReader;

/**
 * A single MIDlet that owns every screen, the parsed directory tree and the state the canvases
 * read and write through the static accessors at the end. Screen changes here go through
 * switchDisplayable, except in showConfirm and showAgreement, which call Display directly.
 */
public class AlicoMIDlet extends MIDlet implements CommandListener {

    /**
     * Holds this same instance. The constructor assigns it, and nothing in this class changes it
     * afterwards.
     */
    public AlicoMIDlet alicoMid;
    /**
     * Stays false until pauseApp runs. startApp reads it so that startMIDlet runs only on the
     * first start and resumeMIDlet runs on later ones.
     */
    private boolean paused = false;
    /**
     * Holds the latest confirm or agreement alert built by showConfirm or showAgreement. Each call
     * replaces it.
     */
    private Alert alert;
    /**
     * The screen that the email form's Back and Send go to, and the value the about and help forms
     * receive when they are first built. maintainNavigation sets it.
     */
    private Displayable returnScreen;
    private AboutForm aboutForm;
    private HelpForm helpForm;
    private Form emailForm;
    private TextField fromField;
    private TextField subjectField;
    private TextField bodyField;
    /**
     * The three form commands are static and shared. commandAction matches Clear and Send by label
     * but Back by identity, so backCommand must be the same instance that is added to the form.
     */
    private static Command sendCommand = new Command("Send", Command.OK, 1);
    private static Command clearCommand = new Command("Clear", Command.STOP, 3);
    private static Command backCommand = new Command("Back", Command.BACK, 2);
    /**
     * Multi-tap search state, reached by the canvases through the static accessors: the last key
     * code, the text typed so far, the time of the last key and the tap count on that key.
     */
    int lastKeyCode;
    String searchText = "";
    long lastKeyTime;
    int keyPressCount;
    private String senderName;
    private String subjectText;
    private String messageBody;
    Image exitImage = null;
    Image nextImage = null;
    Image prevImage = null;
    Image aboutImage = null;
    Image helpImage = null;
    Image mailImage = null;
    Image newsImage = null;
    Image arrowImage = null;
    Image cursorImage = null;
    Image storeTitleImage = null;
    Image itemBackgroundImage = null;
    Image searchBarImage = null;
    Image backImage = null;
    Image callImage = null;
    Image searchBar = null;
    private Image headerImage = null;
    private AutoDismissAlert splashScreen;
    private Image logoImage = null;
    private Image splashImage = null;
    private Command exitCommand;
    /**
     * The two codes typed on the code entry screen, exposed through getGrp/setGrp and
     * getCrt/setCrt.
     */
    private String firstText = "";
    private String secondText = "";
    private Image submitImage = null;
    /**
     * The network number that updateContent reads from the netWorkNmber store. It is put into both
     * remote file names, so it selects which files are fetched.
     */
    private String networkNumber = "";
    /**
     * Holds the text of record 1 of isFirstTimeUse after startMIDlet reads it. Only the exact text
     * False skips the disclaimer.
     */
    private String firstTimeFlag = "";
    /**
     * Root of the parsed tree, rebuilt whenever the parser opens a governments element. The parser
     * and the navigation methods share the Vectors and items declared below: during parsing they
     * hold the item being built, and during navigation they hold the current level's list.
     */
    Vector governments;
    private CategoryItem government = null;
    Vector services = null;
    private Section service = null;
    Vector specialties = null;
    private Specialty specialty = null;
    Vector areas = null;
    private Area area = null;
    Vector providers = null;
    private Category provider = null;
    private Vector addresses = null;
    private Address address = null;
    private Vector phones = null;
    /**
     * The item chosen on each level. Each Preget method sets its level's item to element 0 of that
     * level before a screen is shown.
     */
    CategoryItem selectedGovernment = null;
    Section selectedService = null;
    Specialty selectedSpecialty = null;
    Area selectedArea = null;
    Category selectedProvider = null;
    private Image hospitalsIcon = null;
    private Image pharmaciesIcon = null;
    private Image laboratoryIcon = null;
    private Image teethIcon = null;
    private Image ophthalmicIcon = null;
    private Image medicalBoardIcon = null;
    private Image companyDoctorIcon = null;
    private Image physiotherapyIcon = null;
    private Image rayCenterIcon = null;
    private Image clinicIcon = null;
    private Image hospitalsSmallIcon = null;
    private Image pharmaciesSmallIcon = null;
    private Image laboratorySmallIcon = null;
    private Image teethSmallIcon = null;
    private Image ophthalmicSmallIcon = null;
    private Image medicalBoardSmallIcon = null;
    private Image companyDoctorSmallIcon = null;
    private Image physiotherapySmallIcon = null;
    private Image rayCenterSmallIcon = null;
    private Image clinicSmallIcon = null;
    /**
     * The canvases are created lazily and kept, so their selection state survives between visits.
     * The getters and the Preget methods reload their images while keeping three index fields.
     */
    private CodeEntryCanvas codeEntryCanvas;
    private GovernmentsPageCanvas governmentsCanvas;
    private SpecialtiesPageCanvas specialtiesCanvas;
    private ServicesPageCanvas servicesCanvas;
    private AreasPageCanvas areaCanvas;
    private ProvidersPageCanvas providerCanvas;
    private ProviderDetailsPageCanvas providerDetailsCanvas;
    /**
     * The x position of the toolbar arrow and the selected toolbar button. maintainNavigation
     * resets them to 15 and 0.
     */
    int arrowX = 15;
    int selectedOption = 0;
    /**
     * Ad text read from record 1 of the Ad store at start and replaced by updateContent.
     */
    String adText = "";

    /**
     * The AlicoMIDlet constructor.
     */
    public AlicoMIDlet() {
        alicoMid = this;
    }

    /**
     * Initializes the application. It is called only once when the MIDlet is
     * started.
     */
    public void startMIDlet() {
        // Activate the Splash Screen.
        switchDisplayable(null, getSplashScreen());
        // Sleeps on the thread that called startApp, so the splash stays up for three seconds
        // before the next screen is chosen. The splash's own 5000 ms timeout does not hold this
        // code back.
        try {
            Thread.sleep(3000);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        try {
            // Preset to True, so the flag reads True even when the store is missing and
            // openRecordStore throws before the record is read.
            firstTimeFlag = "True";
            RecordStore rs;
            // Opened without create. A missing store throws a RecordStoreException subclass, and
            // the outer catch then shows the disclaimer; this is the first-run path.
            rs = RecordStore.openRecordStore("isFirstTimeUse", false);
            byte[] getData;
            try {
                getData = rs.getRecord(1);
            } finally {
                rs.closeRecordStore();
            }
            // new String uses the platform default encoding, which is enough to compare against
            // the ASCII text False.
            firstTimeFlag = new String(getData);
            System.err.println(firstTimeFlag);
            // Any other text, True included, leads to the disclaimer in the else branch.
            if (firstTimeFlag.equals("False")) {
                // Loads the tree from the stored XML before any governments screen is built on
                // this path.
                updateDataFromXML();
                // The Ad store must already exist, because it is opened without create. If it is
                // missing, the open throws and the outer catch shows the disclaimer, even though
                // the flag says False.
                RecordStore adRs = RecordStore.openRecordStore("Ad", false);
                byte[] getAdData = adRs.getRecord(1);
                try {
                    adText = new String(getAdData, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
                adRs.closeRecordStore();

                //-------get time---------
                RecordStore dateRs;
                dateRs = RecordStore.openRecordStore("firstTimeDate", false);
                getData = dateRs.getRecord(1);
                String dateacquriedFlag = new String(getData);
                // The stored value is a millisecond time written as decimal text. It is written
                // that way further down and by code outside this method.
                long longDate = Long.parseLong(dateacquriedFlag);
                dateRs.closeRecordStore();
                long systemDate = System.currentTimeMillis();
                // Counts whole 30-day periods since the stored time. The 1000L makes the product a
                // long: 30 days is 2,592,000,000 ms, which is above the int limit of
                // 2,147,483,647. For example, a stored 0 and a current 2,600,000,000 give 1, so
                // the reminder shows, while 2,500,000,000 gives 0.
                long diff = (systemDate - longDate) / (1000L * 60 * 60 * 24 * 30);
                if (diff >= 1) {
                    // The Alert is built with only a title, so the reminder text appears as its
                    // title over the governments screen.
                    Alert alert = new Alert("Press the update Icon to get the latest content");
                    switchDisplayable(alert, getGovernmentsPageCanvas());
                    // Deleting and recreating the store puts the current time in record 1 of a
                    // fresh store. The reminder therefore shows once per 30-day period, counted
                    // from the last reminder.
                    RecordStore.deleteRecordStore("firstTimeDate");
                    RecordStore dRs;
                    dRs = RecordStore.openRecordStore("firstTimeDate", true);
                    long timeAcquried = System.currentTimeMillis();
                    // Stored as decimal text so that the Long.parseLong above reads it back on the
                    // next start.
                    byte[] dataS = String.valueOf(timeAcquried).getBytes();
                    dRs.addRecord(dataS, 0, dataS.length);
                    dRs.closeRecordStore();
                } else {
                    switchDisplayable(null, getGovernmentsPageCanvas());
                }
            } else {
                // First-run path. The disclaimer is shown over a new code entry screen, and the
                // record stores are left untouched here.
                showAgreement("Disclaimer", "“By downloading the software I agree to the terms of use which are laid out below."
                        + "I download, install and use Carewell Mobile Application on my own risk. Carewell is not responsible or"
                        + "liable for any damage, consequential loss or failure that may arise from running the software on"
                        + "my system. I waive any claims against Carewell that may result from such incidents."
                        + "The information provided in this Application was reviewed and revised several times carefully"
                        + "and is regularly updated. However, Carewell assume no guarantee that all of the details are"
                        + "complete, correct and up-to-date at all times. All information can be supplemented, removed or"
                        + "changed without prior notice."
                        + "Carewell is committed to protecting your privacy and to comply with applicable data protection and"
                        + "privacy laws. By using this application and/or by submitting personal data to Carewell, you express"
                        + "your agreement to the processing of your personal data within the needed cycle to download"
                        + "the application. If you do not agree with the Terms, please do not use this application or provide"
                        + "Carewell with your personal data."
                        + "We collect your personal data typically before you download the application in order to specify"
                        + "which insurance network you belong to it in order to send you the version of application that"
                        + "will fit your needs. The following are examples of the data collected which belongs to the"
                        + "membership you have in Carewell, the GRP. No and the CRT No.”");
            }
        } catch (RecordStoreException ex) {
            showAgreement("Disclaimer", "“By downloading the software I agree to the terms of use which are laid out below."
                    + "I download, install and use Carewell Mobile Application on my own risk. Carewell is not responsible or"
                    + "liable for any damage, consequential loss or failure that may arise from running the software on"
                    + "my system. I waive any claims against Carewell that may result from such incidents."
                    + "The information provided in this Application was reviewed and revised several times carefully"
                    + "and is regularly updated. However, Carewell assume no guarantee that all of the details are"
                    + "complete, correct and up-to-date at all times. All information can be supplemented, removed or"
                    + "changed without prior notice."
                    + "Carewell is committed to protecting your privacy and to comply with applicable data protection and"
                    + "privacy laws. By using this application and/or by submitting personal data to Carewell, you express"
                    + "your agreement to the processing of your personal data within the needed cycle to download"
                    + "the application. If you do not agree with the Terms, please do not use this application or provide"
                    + "Carewell with your personal data."
                    + "We collect your personal data typically before you download the application in order to specify"
                    + "which insurance network you belong to it in order to send you the version of application that"
                    + "will fit your needs. The following are examples of the data collected which belongs to the"
                    + "membership you have in Carewell, the GRP. No and the CRT No.”");
        }
    }

    /**
     * Performs an action assigned to the Mobile Device - MIDlet Resumed point.
     */
    public void resumeMIDlet() {
    }

    /**
     * Switches a display to the given Displayable and optionally shows an Alert
     * before.
     * @param alert the Alert which is to be shown; may be null [警告窗口]
     * @param nextDisplayable the Displayable to be set [下一个显示对象]
     */
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
        // When an alert is given, MIDP shows it first and moves to nextDisplayable when it is
        // dismissed. In that form nextDisplayable must not itself be an Alert.
        Display display = getDisplay();
        if (alert == null) {
            display.setCurrent(nextDisplayable);
        } else {
            display.setCurrent(alert, nextDisplayable);
        }
    }

    /**
     * Returns the exit command, creating it on first use.
     * @return the exit command
     */
    public Command getExitCommand() {
        // Built on the first request and reused afterwards, so identity comparisons against it
        // keep holding.
        if (exitCommand == null) {
            exitCommand = new Command("Exit", Command.EXIT, 0);
        }
        return exitCommand;
    }

    /**
     * Called by a system to indicated that a command has been invoked on a
     * particular displayable.
     * @param command the Command that was invoked
     * @param displayable the Displayable where the command was invoked
     */
    public void commandAction(Command command, Displayable displayable) {
        // Only the email form is handled. Commands from any other displayable that uses this
        // listener, such as the splash screen, fall through and do nothing.
        if (displayable == emailForm) {
            String label = command.getLabel();
            if (label.equals("Clear")) {
                fromField.setString("");
                subjectField.setString("");
                bodyField.setString("");
            } else if (label.equals("Send")) {
                senderName = fromField.getString();
                subjectText = subjectField.getString();
                messageBody = bodyField.getString();

                // Sender and subject must contain non-blank text after trim. The body may be
                // empty.
                if (senderName.trim().equals("") || subjectText.trim().equals("")) {
                    switchDisplayable(new Alert("Alert", "Complete the data ", null, AlertType.INFO), displayable);
                } else {
                    // The send runs on its own thread, so the mail work does not block the thread
                    // that delivered the command.
                    MailSender mailerTask = new MailSender(this, senderName,
                            "feedback@mail.example", subjectText, messageBody);
                    Thread myThread = new Thread(mailerTask);
                    myThread.start();
                    // The Done alert is shown as soon as the thread starts, over returnScreen;
                    // this method does not wait for the send to finish.
                    switchDisplayable(new Alert("Done", "Send Complete", null, AlertType.INFO), returnScreen);
                }
            }
            // Back is checked by identity after the label checks. Its label matches neither Clear
            // nor Send, so only this branch runs for it.
            if (command == backCommand) {
                switchDisplayable(null, returnScreen);
            }
        }
    }

    /**
     * Returns a display instance.
     * @return the display instance.
     */
    public Display getDisplay() {
        return Display.getDisplay(this);
    }

    /**
     * Exits MIDlet.
     */
    public void exitMIDlet() {
        // Clears the current screen first. MIDP does not call destroyApp when the MIDlet calls
        // notifyDestroyed itself, so destroyApp is called here directly.
        switchDisplayable(null, null);
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Called when MIDlet is started. Checks whether the MIDlet have been
     * already started and initialize/starts or resumes the MIDlet.
     */
    public void startApp() {
        // startMIDlet runs only on the first start. After a pause the flag routes to resumeMIDlet,
        // which does nothing, so the screen that was current stays.
        if (paused) {
            resumeMIDlet();
        } else {
            startMIDlet();
        }
        paused = false;
    }

    /**
     * Called when MIDlet is paused.
     */
    public void pauseApp() {
        paused = true;
    }

    /**
     * Called to signal the MIDlet to terminate.
     * @param unconditional if true, then the MIDlet has to be unconditionally
     * terminated and all resources has to be released.
     */
    public void destroyApp(boolean unconditional) {
    }

    /**
     * Replaces the Arabic-Indic digits U+0660 to U+0669 with ASCII 0 to 9 and copies every other
     * character unchanged. For example, Arabic-Indic one and two followed by a hyphen give "12-".
     * An empty string gives an empty string, and null throws at length().
     */
    public String englishizeNumber(String arabicNumber) {
        StringBuffer sb = new StringBuffer();
        int len = arabicNumber.length();
        char[] ca = arabicNumber.toCharArray();
        for (int i = 0; i < ca.length; i++) {
            char mapped = 0;
            char c = ca[i];
            if (c == '٠') {
                mapped = '0';
            } else if (c == '١') {
                mapped = '1';
            } else if (c == '٢') {
                mapped = '2';
            } else if (c == '٣') {
                mapped = '3';
            } else if (c == '٤') {
                mapped = '4';
            } else if (c == '٥') {
                mapped = '5';
            } else if (c == '٦') {
                mapped = '6';
            } else if (c == '٧') {
                mapped = '7';
            } else if (c == '٨') {
                mapped = '8';
            } else if (c == '٩') {
                mapped = '9';
            } else {
                mapped = c;
            }
            sb.append(mapped);
        }
        return sb.toString();
    }

    public void updateContent() {
        try {
            // Requests garbage collection before the download; getXMLFileByURL asks again before
            // and after each fetch.
            System.gc();
            Runtime.getRuntime().gc();
            try {
                RecordStore dRs;
                // Reads the network number from record 1 of netWorkNmber. A missing store or
                // record falls back to 1, so the files for network 1 are fetched.
                dRs = RecordStore.openRecordStore("netWorkNmber", false);
                byte[] getData = dRs.getRecord(1);
                networkNumber = new String(getData);
                dRs.closeRecordStore();
            } catch (RecordStoreException ex) {
                networkNumber = "1";
                ex.printStackTrace();
            }
            // getXMLFileByURL returns an empty string on any failure. In that case indexOf gives
            // -1, substring throws, and the outer catch ends the whole update with the failure
            // alert.
            String ww = getXMLFileByURL("http://203.0.113.10/UploadingTool/LatestNewsEn_" + networkNumber + ".aspx");
            int pos = ww.indexOf("<Text>");
            int endPos = ww.indexOf("</Text>");
            // Adding 6 skips the six characters of the opening Text tag. For example, in
            // "<Text>Hi</Text>" pos is 0 and endPos is 8, so substring(6, 8) gives Hi.
            adText = ww.substring(pos + 6, endPos);

            byte[] dataS = null;
            try {
                dataS = adText.getBytes("UTF-8");
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
            RecordStore adRs;
            // setRecord replaces record 1 and needs that record to exist already. If create has
            // just made the store, there is no record 1, the call throws, and the outer catch
            // shows the failure alert.
            adRs = RecordStore.openRecordStore("Ad", true);
            adRs.setRecord(1, dataS, 0, dataS.length);
            adRs.closeRecordStore();


            try {
                // The content download runs in its own try, so a failed fetch or a storage failure
                // shows the connection/storage alert and ends the update, keeping the stored
                // content.
                String xmlFileContetnt = getXMLFileByURL("http://203.0.113.10/UploadingTool/EnNetwork" + networkNumber + ".aspx");
                // An empty body is turned into an exception, so the inner catch reports it before
                // any store is touched.
                if (xmlFileContetnt.length() == 0) {
                    throw new IOException("no content downloaded");
                }

                RecordStore rsa;
                rsa = RecordStore.openRecordStore("alicoContent", true);

                try {
                    rsa.deleteRecord(1);
                } catch (RecordStoreException ex) {
                    // a store without content has no record 1
                }
                // The store must be closed before deleteRecordStore, which throws while the store
                // is still open.
                rsa.closeRecordStore();

                // Deleting and recreating the store makes the new record take ID 1, because a new
                // store numbers its records from 1, and updateDataFromXML reads record 1. Adding
                // to the old store instead would give the next ID.
                RecordStore.deleteRecordStore("alicoContent");
                RecordStore r;
                r = RecordStore.openRecordStore("alicoContent", true);
                byte[] data = null;
                try {
                    data = xmlFileContetnt.getBytes("UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
                r.addRecord(data, 0, data.length);
                r.closeRecordStore();
            } catch (Exception ex) {
                System.err.println(ex.toString() + "no content update occured");
                Alert alert = new Alert("Alert", "check the connection and the available memory storage", null, AlertType.ALARM);
                switchDisplayable(alert, getGovernmentsPageCanvas());
                return;
            } finally {
                System.err.println("finally no content update occured");
            }

            // Reparses only after the new XML is written, so the tree is rebuilt from the record
            // just stored.
            updateDataFromXML();

            Alert alert = new Alert("Alert", "Updated", null, AlertType.ALARM);
            switchDisplayable(alert, getGovernmentsPageCanvas());
        } catch (Exception ex) {
            // Failures before the content step end here with the failure alert, and the content
            // store is left untouched. Examples are a missing Text marker or a failed Ad store
            // write.
            switchDisplayable(new Alert("Alert", "check the connection and the available memory storage", null, AlertType.ALARM), getGovernmentsPageCanvas());
        }
    }

    public String getXMLFileByURL(String url) {

        System.gc();
        Runtime.getRuntime().gc();
        HttpConnection con = null;
        InputStream is = null;
        // Stays empty unless the whole body is read with status 200. The buffer is replaced only
        // after the read completes, so a failed read or any other status returns an empty string.
        StringBuffer response = new StringBuffer("");
        try {
            try {
                // If open fails, con stays null and the next call throws a NullPointerException.
                // The outer catch absorbs it, and the result is still empty.
                con = (HttpConnection) Connector.open(url);
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            try {
                con.setRequestMethod(HttpConnection.GET);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            try {
                con.setRequestProperty("Content-Type", "text/plain");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            try {
                // Asks the server to close after this one response. The finally block closes the
                // connection on this side as well.
                con.setRequestProperty("Connection", "close");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            try {
                if (con.getResponseCode() == HttpConnection.HTTP_OK) {
                    is = con.openInputStream();

                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    int read;
                    // Reads one byte per call until the stream ends, so no Content-Length is
                    // needed. The bytes are decoded as UTF-8 only after the last one arrives, so
                    // multi-byte characters are never split across reads.
                    while ((read = is.read()) != -1) {
                        bos.write(read);
                    }

                    bos.flush();

                    response = new StringBuffer(new String(bos.toByteArray(), "UTF-8"));

                    bos.close();

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The stream and the connection are closed in separate tries, so a failure closing one
            // does not leave the other open.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignore) {
                }
            }

            if (con != null) {
                try {
                    con.close();
                } catch (Exception ignore) {
                }
            }
        }

        System.gc();
        Runtime.getRuntime().gc();

        return response.toString();
    }

    /**
     * Rebuilds the in-memory tree from record 1 of alicoContent. The store is opened with create,
     * so on a first run it exists but is empty. getRecord then throws, the store is closed, the
     * exception is printed, and the tree is left as it was. Parse errors are printed, and whatever
     * was attached before the error stays in place.
     */
    public void updateDataFromXML() {
        try {
            RecordStore rs;
            rs = RecordStore.openRecordStore("alicoContent", true);
            int recID = 1;
            byte[] data;
            try {
                data = rs.getRecord(recID);
            } finally {
                rs.closeRecordStore();
            }
            // Decodes as UTF-8, which is the encoding updateContent uses when it stores the XML.
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            InputStreamReader isr = new InputStreamReader(bais, "UTF-8");
            TagReader xmlParser = new TagReader(isr);
            try {
                // Parse errors are caught here rather than by the outer catch, so the reader and
                // the stream are still closed afterwards.
                parseTags(xmlParser);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            isr.close();
            bais.close();
            Runtime.getRuntime().gc();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            Runtime.getRuntime().gc();
        }
    }

    /**
     * Reads tags until the element being read at this level closes, recursing once for each
     * opening tag. An opening tag creates the item for its name and recurses. The matching closing
     * tag attaches the finished item to its parent, sets done, and returns to the caller's loop.
     * For example, a government element holding a governmentname X and a services list creates a
     * CategoryItem, names it X, gives it the services Vector, then adds it to governments.
     */
    private void parseTags(TagReader xmlParser) {
        boolean done = false;
        do {
            try {
                // An IOException from next is printed and the loop goes on with the following tag.
                // Any other exception leaves this method and reaches the catch in
                // updateDataFromXML.
                Tag tag = xmlParser.next();
                switch (tag.getKind()) {
                    case 8: // end of document
                        done = true;
                        break;
                    case 16: // closing tag: attach the finished item to its parent
                        // Ending this level on any closing tag is what returns control to the
                        // level that opened the element.
                        done = true;
                        if ("governments".equals(tag.getName())) {
                        }
                        if ("government".equals(tag.getName())) {
                            // The tree is filled bottom-up. An item joins its list on its own
                            // closing tag, and a list is handed to its parent when the list
                            // element closes, so each level's field must keep the current item
                            // until then.
                            governments.addElement(government);
                        }
                        if ("services".equals(tag.getName())) {
                            government.setItems(services);
                        }
                        if ("service".equals(tag.getName())) {
                            services.addElement(service);
                        }
                        if ("servicename".equals(tag.getName())) {
                        }
                        if ("specialties".equals(tag.getName())) {
                            service.setChildren(specialties);
                        }
                        if ("specialty".equals(tag.getName())) {
                            specialties.addElement(specialty);
                        }
                        if ("specialtyname".equals(tag.getName())) {
                        }
                        if ("areas".equals(tag.getName())) {
                            specialty.setAreas(areas);
                        }
                        if ("area".equals(tag.getName())) {
                            areas.addElement(area);
                        }
                        if ("areaname".equals(tag.getName())) {
                        }
                        if ("providers".equals(tag.getName())) {
                            area.setProviders(providers);
                        }
                        if ("provider".equals(tag.getName())) {
                            providers.addElement(provider);
                        }
                        if ("providername".equals(tag.getName())) {
                        }
                        if ("addresses".equals(tag.getName())) {
                            provider.setItems(addresses);
                        }
                        if ("address".equals(tag.getName())) {
                        }
                        // An address joins the addresses Vector when its addressname element
                        // closes, not when address closes. The phones and fax read later still
                        // reach it, because the Vector holds the same Address object that is
                        // mutated afterwards.
                        if ("addressname".equals(tag.getName())) {
                            addresses.addElement(address);
                        }
                        if ("phones".equals(tag.getName())) {
                            address.setItems(phones);
                        }
                        if ("phone".equals(tag.getName())) {
                        }
                        if ("fax".equals(tag.getName())) {
                        }
                        if ("status".equals(tag.getName())) {
                        }
                        if ("code".equals(tag.getName())) {
                        }
                        break;
                    case 64: // opening tag: create the item and read its children
                        if ("governments".equals(tag.getName())) {
                            // Each opening of a list element makes a new Vector. The old Vector
                            // survives only where it was already attached to a parent item.
                            governments = new Vector();
                        }
                        if ("government".equals(tag.getName())) {
                            government = new CategoryItem();
                        }
                        if ("governmentname".equals(tag.getName())) {
                            // For elements that carry text, the text tag is consumed here before
                            // recursing. The recursive call's first tag is then the closing tag,
                            // and that call ends at once.
                            Tag textTag = xmlParser.next();
                            government.setName(textTag.getText().toString());
                            System.err.println(textTag.getText().toString());
                        }
                        if ("services".equals(tag.getName())) {
                            services = new Vector();
                        }
                        if ("service".equals(tag.getName())) {
                            service = new Section();
                        }
                        if ("servicename".equals(tag.getName())) {
                            Tag textTag = xmlParser.next();
                            service.setLabel(textTag.getText().toString());
                        }
                        if ("specialties".equals(tag.getName())) {
                            specialties = new Vector();
                        }
                        if ("specialty".equals(tag.getName())) {
                            specialty = new Specialty();
                        }
                        if ("specialtyname".equals(tag.getName())) {
                            Tag textTag = xmlParser.next();
                            specialty.setName(textTag.getText().toString());
                        }
                        if ("areas".equals(tag.getName())) {
                            areas = new Vector();
                        }
                        if ("area".equals(tag.getName())) {
                            area = new Area();
                        }
                        if ("areaname".equals(tag.getName())) {
                            Tag textTag = xmlParser.next();
                            area.setName(textTag.getText().toString());
                        }
                        if ("providers".equals(tag.getName())) {
                            providers = new Vector();
                        }
                        if ("provider".equals(tag.getName())) {
                            provider = new Category();
                        }
                        if ("providername".equals(tag.getName())) {
                            Tag textTag = xmlParser.next();
                            provider.setName(textTag.getText().toString());
                        }
                        if ("addresses".equals(tag.getName())) {
                            addresses = new Vector();
                        }
                        if ("address".equals(tag.getName())) {
                            address = new Address();
                        }
                        if ("addressname".equals(tag.getName())) {
                            Tag textTag = xmlParser.next();
                            address.setName(textTag.getText().toString());
                        }
                        if ("phones".equals(tag.getName())) {
                            phones = new Vector();
                        }
                        if ("phone".equals(tag.getName())) {
                            Tag textTag = xmlParser.next();
                            // Phones are added as strings as they open. The phones Vector reaches
                            // the address when the phones element closes.
                            phones.addElement(textTag.getText().toString());
                        }
                        if ("fax".equals(tag.getName())) {
                            Tag textTag = xmlParser.next();
                            // The fax text is stored with setValue on the address being built.
                            address.setValue(textTag.getText().toString());
                        }
                        if ("status".equals(tag.getName())) {
                            // The status and code text is read and dropped. The text tag is still
                            // consumed, so the following recursive call starts at the closing tag.
                            Tag textTag = xmlParser.next();
                            String result = textTag.getText().toString();
                        }
                        if ("code".equals(tag.getName())) {
                            Tag textTag = xmlParser.next();
                            String result = textTag.getText().toString();
                        }
                        // Recursing for every opening tag, text elements included, keeps one call
                        // level per open element.
                        parseTags(xmlParser);
                        break;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } while (!done);
    }

    /**
     * Returns an initiliazed instance of aboutForm component.
     * @return the initialized component instance
     */
    public AboutForm getAboutForm() {
        // Built once. The constructor receives the returnScreen value held at the first call.
        if (aboutForm == null) {
            aboutForm = new AboutForm(this, "About", "Carewell Application\nAll rights reserved to\nNorthwind Labs"
                    + "2010", returnScreen);
        }
        return aboutForm;
    }

    /**
     * Returns an initiliazed instance of helpForm component.
     * @return the initialized component instance
     */
    public HelpForm getHelForm() {
        // Built once, with the returnScreen value held at the first call.
        if (helpForm == null) {
            helpForm = new HelpForm(this, "Help", "Carewell Program provides a fully detailed directory to the "
                    + "medical services available to its clients.\n"
                    + "Through the app you can search for any medical service you need and"
                    + " that’s through\n"
                    + "selecting the Provision, then selecting the type of service you need,\n"
                    + "you will need to specify the specialty and the area you are in,\n"
                    + "the application then will show you a list of the most matching and recommended "
                    + "places that fit you specifications.\n"
                    + "You can call any of the shown facilities just by choosing it and pressing the call icon"
                    + " that will appear in the options bar.\n"
                    + "The application shall be updated on monthly bases so that you can keep track of the most recent"
                    + " added or modified services,\n"
                    + "the application each month will pop-up an updating notification which you shall approve,\n"
                    + "then allow the program to connect through the internet to download the most recent updates.",
                    returnScreen);
        }
        return helpForm;
    }

    /**
     * Returns a new instance of the emailForm component.
     * @return the initialized component instance
     */
    public Form getEmailForm(String sender) {
        // Each call builds a new form and new fields, replacing the ones that commandAction
        // compares against and reads.
        emailForm = new Form("Compose E-mail Message");
        fromField = new TextField("From E-mail:", "", 25, TextField.EMAILADDR);
        subjectField = new TextField("Subject:", "", 20, TextField.ANY);
        bodyField = new TextField("MsgBody:", "", 500, TextField.ANY);
        bodyField.setInitialInputMode("UTF-8");
        // The argument fills the message body, not the From field. Text longer than the
        // 500-character limit makes setString throw.
        bodyField.setString(sender);

        emailForm.append(fromField);
        emailForm.append(subjectField);
        emailForm.append(bodyField);

        emailForm.addCommand(backCommand);
        emailForm.addCommand(clearCommand);
        emailForm.addCommand(sendCommand);

        emailForm.setCommandListener(this);
        return emailForm;
    }

    public AutoDismissAlert getSplashScreen() {
        if (splashScreen == null) {
            // Built once, with a 5000 ms timeout. Its commands go to commandAction, which ignores
            // them.
            splashScreen = new AutoDismissAlert(Display.getDisplay(this));
            splashScreen.setTitle("Welcom  to Carewell");
            splashScreen.setFullScreenMode(true);
            splashScreen.setTimeout(5000);
            splashScreen.setCommandListener(this);
            // A splash image that matches the screen is used as it is. Otherwise it is scaled to
            // the screen width while keeping its own height, so only its width changes.
            if (splashScreen.getWidth() == getSplashImage().getWidth() && splashScreen.getHeight() == getSplashImage().getHeight()) {
                splashScreen.setImage(getSplashImage());
            } else {
                splashScreen.setImage(scaleImage(getSplashImage(), splashScreen.getWidth(),
                        getSplashImage().getHeight()));
            }
        }
        return splashScreen;
    }

    /**
     * Records where the email, about and help forms return. It also resets the toolbar arrow to x
     * 15 and the selected button to 0.
     */
    public void maintainNavigation(Displayable returnAddress) {
        returnScreen = returnAddress;
        try {
            arrowX = 15;
            selectedOption = 0;
        } catch (Exception e) {
        }
    }

    /**
     * The alert has two commands, so MIDP makes it modal, and it stays up until Yes or No is
     * chosen. It is shown over the current screen.
     */
    protected final void showConfirm(String widgetName, String message) {
        alert = new Alert(widgetName, message, null, AlertType.CONFIRMATION);
        Command exit = new Command("Yes", Command.OK, 1);
        alert.addCommand(exit);
        Command returnToPreviousLayer = new Command("No", Command.CANCEL, 1);
        alert.addCommand(returnToPreviousLayer);
        alert.setCommandListener(new ExitConfirmListener(this));
        Display.getDisplay(this).setCurrent(alert);
    }

    /**
     * Modal for the same reason as the confirm alert. The CodeEntryCanvas shown behind it is a new
     * instance, not the one cached by getAlicoIDsCanvas.
     */
    private void showAgreement(String widgetName, String message) {
        // A null alert type means no type-specific sound plays with the disclaimer.
        alert = new Alert(widgetName, message, null, null);
        Command exit = new Command("Agree", Command.OK, 1);
        alert.addCommand(exit);
        Command returnToPreviousLayer = new Command("Disagree", Command.CANCEL, 1);
        alert.addCommand(returnToPreviousLayer);
        alert.setCommandListener(new AgreeListener(this));
        Display.getDisplay(this).setCurrent(alert, new CodeEntryCanvas(this));
    }

    private Image getLogo(int MembershipType) {
        // Loaded once from the application's resources. A failed load leaves it null, so the next
        // call tries again.
        if (logoImage == null) {
            try {
                if (MembershipType == 0) {
                    logoImage = Image.createImage("/Images/logo.png");
                } else {
                    logoImage = Image.createImage("/Images/logo.png");
                }
            } catch (java.io.IOException ex) {
                ex.printStackTrace();
            }
        }
        return logoImage;
    }

    private Image getSplashImage() {
        if (splashImage == null) {
            try {
                splashImage = Image.createImage("/Images/splash.png");
            } catch (java.io.IOException ex) {
                ex.printStackTrace();
            }
        }
        return splashImage;
    }

    /**
     * Nearest-neighbour scaling: each target pixel copies the source pixel at x*srcWidth/w in row
     * y*srcHeight/h. For example, 240x320 to 120x320 takes source columns 0, 2, 4 and so on, and
     * every row. Both buffers are int arrays, so a 240x320 source needs 76,800 ints, about 300 KB.
     * The alpha flag keeps transparency.
     */
    public static Image scaleImage(Image image, int w, int h) {
        int srcWidth, srcHeight;

        Image img2 = null;
        srcWidth = image.getWidth();
        srcHeight = image.getHeight();
        int[] buffer1 = new int[srcWidth * srcHeight];
        image.getRGB(buffer1, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        int[] buffer2 = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset1 = y * w;
            // The start of the source row for target row y. Integer division rounds down, so the
            // last target row still maps to a row inside the source.
            int offset2 = (y * srcHeight / h) * srcWidth;
            for (int x = 0; x < w; x++) {
                buffer2[offset1 + x] = buffer1[offset2 + x * srcWidth / w];
            }
        }
        img2 = Image.createRGBImage(buffer2, w, h, true);

        return img2;
    }

    /**
     * The cached code entry screen, used behind the No Data alerts. showAgreement builds a
     * separate instance.
     */
    public CodeEntryCanvas getAlicoIDsCanvas() {
        if (codeEntryCanvas == null) {
            codeEntryCanvas = new CodeEntryCanvas(this);
        }
        return codeEntryCanvas;
    }

    /**
     * Created once. Later calls reload resources but save the selected index, previous index and
     * button count first and write them back afterwards, so the cursor survives whatever the
     * reload does to them.
     */
    public GovernmentsPageCanvas getGovernmentsPageCanvas() {
        if (governmentsCanvas == null) {
            governmentsCanvas = new GovernmentsPageCanvas(this);
        } else {
            int oldselectedIndex = governmentsCanvas.selectedIndex;
            int oldpreviousIndex = governmentsCanvas.previousIndex;
            int oldbuttonCount = governmentsCanvas.buttonCount;
            governmentsCanvas.loadResources();
            governmentsCanvas.selectedIndex = oldselectedIndex;
            governmentsCanvas.previousIndex = oldpreviousIndex;
            governmentsCanvas.buttonCount = oldbuttonCount;
        }
        return governmentsCanvas;
    }

    /**
     * Same save, reload and restore pattern as the governments getter, using this canvas's
     * toolbarButtonCount.
     */
    public ServicesPageCanvas getServicesPageCanvas() {
        if (servicesCanvas == null) {
            servicesCanvas = new ServicesPageCanvas(this);
        } else {
            int oldselectedIndex = servicesCanvas.selectedIndex;
            int oldpreviousIndex = servicesCanvas.previousIndex;
            int oldbuttonCount = servicesCanvas.toolbarButtonCount;
            servicesCanvas.loadImages();
            servicesCanvas.selectedIndex = oldselectedIndex;
            servicesCanvas.previousIndex = oldpreviousIndex;
            servicesCanvas.toolbarButtonCount = oldbuttonCount;
        }
        return servicesCanvas;
    }

    /**
     * Same pattern, using the selected and menuCount fields of this canvas.
     */
    public SpecialtiesPageCanvas getspSpecialtiesPageCanvas() {
        if (specialtiesCanvas == null) {
            specialtiesCanvas = new SpecialtiesPageCanvas(this);
        } else {
            int oldselectedIndex = specialtiesCanvas.selected;
            int oldpreviousIndex = specialtiesCanvas.previousIndex;
            int oldbuttonCount = specialtiesCanvas.menuCount;
            specialtiesCanvas.loadImages();
            specialtiesCanvas.selected = oldselectedIndex;
            specialtiesCanvas.previousIndex = oldpreviousIndex;
            specialtiesCanvas.menuCount = oldbuttonCount;
        }
        return specialtiesCanvas;
    }

    /**
     * Same pattern, using currentIndex and optionCount.
     */
    public AreasPageCanvas getAreasPageCanvas() {
        if (areaCanvas == null) {
            areaCanvas = new AreasPageCanvas(this);
        } else {
            int oldselectedIndex = areaCanvas.currentIndex;
            int oldpreviousIndex = areaCanvas.previousIndex;
            int oldbuttonCount = areaCanvas.optionCount;
            areaCanvas.loadImages();
            areaCanvas.currentIndex = oldselectedIndex;
            areaCanvas.previousIndex = oldpreviousIndex;
            areaCanvas.optionCount = oldbuttonCount;
        }
        return areaCanvas;
    }

    /**
     * Same pattern, with initialize as the reload step.
     */
    public ProvidersPageCanvas getProvidersPageCanvas() {
        if (providerCanvas == null) {
            providerCanvas = new ProvidersPageCanvas(this);
        } else {
            int oldselectedIndex = providerCanvas.selectedIndex;
            int oldpreviousIndex = providerCanvas.previousIndex;
            int oldbuttonCount = providerCanvas.buttonCount;
            providerCanvas.initialize();
            providerCanvas.selectedIndex = oldselectedIndex;
            providerCanvas.previousIndex = oldpreviousIndex;
            providerCanvas.buttonCount = oldbuttonCount;
        }
        return providerCanvas;
    }

    /**
     * Same pattern, with loadImages as the reload step. The phone index is not saved or restored
     * here.
     */
    public ProviderDetailsPageCanvas getProviderDetailsPageCanvas() {
        if (providerDetailsCanvas == null) {
            providerDetailsCanvas = new ProviderDetailsPageCanvas(this);
        } else {
            int oldselectedIndex = providerDetailsCanvas.currentIndex;
            int oldpreviousIndex = providerDetailsCanvas.previousIndex;
            int oldbuttonCount = providerDetailsCanvas.buttonCount;
            providerDetailsCanvas.loadImages();
            providerDetailsCanvas.currentIndex = oldselectedIndex;
            providerDetailsCanvas.previousIndex = oldpreviousIndex;
            providerDetailsCanvas.buttonCount = oldbuttonCount;
        }
        return providerDetailsCanvas;
    }

    /**
     * pre actions to get the Next Data
     */
    public void PregetGovernmentsPageCanvasNext() {
        if (governmentsCanvas == null) {
            governmentsCanvas = new GovernmentsPageCanvas(this);
        } else {
            int oldselectedIndex = governmentsCanvas.selectedIndex;
            int oldpreviousIndex = governmentsCanvas.previousIndex;
            int oldbuttonCount = governmentsCanvas.buttonCount;
            governmentsCanvas.loadResources();
            governmentsCanvas.selectedIndex = oldselectedIndex;
            governmentsCanvas.previousIndex = oldpreviousIndex;
            governmentsCanvas.buttonCount = oldbuttonCount;
        }
        governmentsCanvas.selectedIndex = 0;
        if (governments == null || governments.size() == 0) {
            switchDisplayable(new Alert("No Data"), getAlicoIDsCanvas());
        } else {
            selectedGovernment = (CategoryItem) governments.elementAt(0);
            services = selectedGovernment.getItems();
            if (governments.size() == 1) {
                PregetServicesPageCanvasNext();
            } else {
                switchDisplayable(null, governmentsCanvas);
            }
        }
    }

    /**
     * pre actions to get the Next Data
     */
    public void PregetServicesPageCanvasNext() {
        // Works on the services of the selected government, and an empty list shows No Data over
        // the governments screen. With one service the chain goes on to specialties, so a tree
        // with one item on every level goes straight from here to the provider details.
        if (servicesCanvas == null) {
            servicesCanvas = new ServicesPageCanvas(this);
        } else {
            int oldselectedIndex = servicesCanvas.selectedIndex;
            int oldpreviousIndex = servicesCanvas.previousIndex;
            int oldbuttonCount = servicesCanvas.toolbarButtonCount;
            servicesCanvas.loadImages();
            servicesCanvas.selectedIndex = oldselectedIndex;
            servicesCanvas.previousIndex = oldpreviousIndex;
            servicesCanvas.toolbarButtonCount = oldbuttonCount;
        }
        servicesCanvas.selectedIndex = 0;
        if (services.size() == 0) {
            switchDisplayable(new Alert("No Data"), getGovernmentsPageCanvas());
        } else {
            // The caller set services from this same getItems call, so element 0 here is the first
            // service. For example, one government, one service and three specialties end on the
            // specialties screen with index 0.
            selectedService = (Section) selectedGovernment.getItems().elementAt(0);
            specialties = selectedService.getChildren();
            if (services.size() == 1) {
                PregetspSpecialtiesPageCanvasNext();
            } else {
                switchDisplayable(null, servicesCanvas);
            }
        }
    }

    /**
     * pre actions to get the Next Data
     */
    public void PregetspSpecialtiesPageCanvasNext() {
        // Same step one level down. An empty list returns to the services screen with No Data, and
        // one specialty goes straight on to areas.
        if (specialtiesCanvas == null) {
            specialtiesCanvas = new SpecialtiesPageCanvas(this);
        } else {
            int oldselectedIndex = specialtiesCanvas.selected;
            int oldpreviousIndex = specialtiesCanvas.previousIndex;
            int oldbuttonCount = specialtiesCanvas.menuCount;
            specialtiesCanvas.loadImages();
            specialtiesCanvas.selected = oldselectedIndex;
            specialtiesCanvas.previousIndex = oldpreviousIndex;
            specialtiesCanvas.menuCount = oldbuttonCount;
        }
        specialtiesCanvas.selected = 0;
        if (specialties.size() == 0) {
            switchDisplayable(new Alert("No Data"), getServicesPageCanvas());
        } else {
            selectedSpecialty = (Specialty) selectedService.getChildren().elementAt(0);
            areas = selectedSpecialty.getAreas();
            if (specialties.size() == 1) {
                PregetAreasPageCanvasNext();
            } else {
                switchDisplayable(null, specialtiesCanvas);
            }
        }
    }

    /**
     * pre actions to get the Next Data
     */
    public void PregetAreasPageCanvasNext() {
        // Same step for areas. An empty list returns to the specialties screen, and one area goes
        // straight on to providers.
        if (areaCanvas == null) {
            areaCanvas = new AreasPageCanvas(this);
        } else {
            int oldselectedIndex = areaCanvas.currentIndex;
            int oldpreviousIndex = areaCanvas.previousIndex;
            int oldbuttonCount = areaCanvas.optionCount;
            areaCanvas.loadImages();
            areaCanvas.currentIndex = oldselectedIndex;
            areaCanvas.previousIndex = oldpreviousIndex;
            areaCanvas.optionCount = oldbuttonCount;
        }
        areaCanvas.currentIndex = 0;
        if (areas.size() == 0) {
            switchDisplayable(new Alert("No Data"), getspSpecialtiesPageCanvas());
        } else {
            selectedArea = (Area) selectedSpecialty.getAreas().elementAt(0);
            providers = selectedArea.getProviders();
            if (areas.size() == 1) {
                PregetProvidersPageCanvasNext();
            } else {
                switchDisplayable(null, areaCanvas);
            }
        }
    }

    /**
     * pre actions to get the Next Data
     */
    public void PregetProvidersPageCanvasNext() {
        // Same step for providers. An empty list returns to the areas screen, and one provider
        // opens the details screen directly.
        if (providerCanvas == null) {
            providerCanvas = new ProvidersPageCanvas(this);
        } else {
            int oldselectedIndex = providerCanvas.selectedIndex;
            int oldpreviousIndex = providerCanvas.previousIndex;
            int oldbuttonCount = providerCanvas.buttonCount;
            providerCanvas.initialize();
            providerCanvas.selectedIndex = oldselectedIndex;
            providerCanvas.previousIndex = oldpreviousIndex;
            providerCanvas.buttonCount = oldbuttonCount;
        }
        providerCanvas.selectedIndex = 0;
        if (providers.size() == 0) {
            switchDisplayable(new Alert("No Data"), getAreasPageCanvas());
        } else {
            selectedProvider = (Category) selectedArea.getProviders().elementAt(0);
            if (providers.size() == 1) {
                PregetProviderDetailsPageCanvasNext();
            } else {
                switchDisplayable(null, providerCanvas);
            }
        }
    }

    /**
     * pre actions to get the Next Data
     */
    public void PregetProviderDetailsPageCanvasNext() {
        // Zeroes the details cursor and the phone index, then shows the canvas through
        // getProviderDetailsPageCanvas. That getter reloads images again, but it saves and writes
        // back the zero just set.
        if (providerDetailsCanvas == null) {
            providerDetailsCanvas = new ProviderDetailsPageCanvas(this);
        } else {
            int oldselectedIndex = providerDetailsCanvas.currentIndex;
            int oldpreviousIndex = providerDetailsCanvas.previousIndex;
            int oldbuttonCount = providerDetailsCanvas.buttonCount;
            providerDetailsCanvas.loadImages();
            providerDetailsCanvas.currentIndex = oldselectedIndex;
            providerDetailsCanvas.previousIndex = oldpreviousIndex;
            providerDetailsCanvas.buttonCount = oldbuttonCount;
        }
        providerDetailsCanvas.currentIndex = 0;
        providerDetailsCanvas.phoneIndex = 0;
        switchDisplayable(null, getProviderDetailsPageCanvas());
    }

    /**
     * pre actions to get the previous Data
     */
    public void PregetGovernmentsPageCanvasBack() {
        if (governmentsCanvas == null) {
            governmentsCanvas = new GovernmentsPageCanvas(this);
        } else {
            int oldselectedIndex = governmentsCanvas.selectedIndex;
            int oldpreviousIndex = governmentsCanvas.previousIndex;
            int oldbuttonCount = governmentsCanvas.buttonCount;
            governmentsCanvas.loadResources();
            governmentsCanvas.selectedIndex = oldselectedIndex;
            governmentsCanvas.previousIndex = oldpreviousIndex;
            governmentsCanvas.buttonCount = oldbuttonCount;
        }
        if (governments == null || governments.size() == 0) {
            switchDisplayable(new Alert("Alert", "No Data", null, AlertType.ALARM), getAlicoIDsCanvas());
        } else {
            selectedGovernment = (CategoryItem) governments.elementAt(0);
            services = selectedGovernment.getItems();
            switchDisplayable(null, governmentsCanvas);
        }
    }

    /**
     * pre actions to get the previous Data
     */
    public void PregetServicesPageCanvasBack() {
        if (servicesCanvas == null) {
            servicesCanvas = new ServicesPageCanvas(this);
        } else {
            int oldselectedIndex = servicesCanvas.selectedIndex;
            int oldpreviousIndex = servicesCanvas.previousIndex;
            int oldbuttonCount = servicesCanvas.toolbarButtonCount;
            servicesCanvas.loadImages();
            servicesCanvas.selectedIndex = oldselectedIndex;
            servicesCanvas.previousIndex = oldpreviousIndex;
            servicesCanvas.toolbarButtonCount = oldbuttonCount;
        }
        if (services.size() == 0) {
            switchDisplayable(new Alert("No Data"), getGovernmentsPageCanvas());
        } else {
            selectedService = (Section) selectedGovernment.getItems().elementAt(0);
            specialties = selectedService.getChildren();
            if (services.size() == 1) {
                PregetGovernmentsPageCanvasBack();
            } else {
                switchDisplayable(null, servicesCanvas);
            }
        }
    }

    /**
     * pre actions to get the previous Data
     */
    public void PregetspSpecialtiesPageCanvasBack() {
        if (specialtiesCanvas == null) {
            specialtiesCanvas = new SpecialtiesPageCanvas(this);
        } else {
            int oldselectedIndex = specialtiesCanvas.selected;
            int oldpreviousIndex = specialtiesCanvas.previousIndex;
            int oldbuttonCount = specialtiesCanvas.menuCount;
            specialtiesCanvas.loadImages();
            specialtiesCanvas.selected = oldselectedIndex;
            specialtiesCanvas.previousIndex = oldpreviousIndex;
            specialtiesCanvas.menuCount = oldbuttonCount;
        }
        if (specialties.size() == 0) {
            switchDisplayable(new Alert("No Data"), getServicesPageCanvas());
        } else {
            selectedSpecialty = (Specialty) selectedService.getChildren().elementAt(0);
            areas = selectedSpecialty.getAreas();
            if (specialties.size() == 1) {
                PregetServicesPageCanvasBack();
            } else {
                switchDisplayable(null, specialtiesCanvas);
            }
        }
    }

    /**
     * pre actions to get the previous Data
     */
    public void PregetAreasPageCanvasBack() {
        if (areaCanvas == null) {
            areaCanvas = new AreasPageCanvas(this);
        } else {
            int oldselectedIndex = areaCanvas.currentIndex;
            int oldpreviousIndex = areaCanvas.previousIndex;
            int oldbuttonCount = areaCanvas.optionCount;
            areaCanvas.loadImages();
            areaCanvas.currentIndex = oldselectedIndex;
            areaCanvas.previousIndex = oldpreviousIndex;
            areaCanvas.optionCount = oldbuttonCount;
        }
        if (areas.size() == 0) {
            switchDisplayable(new Alert("No Data"), getspSpecialtiesPageCanvas());
        } else {
            selectedArea = (Area) selectedSpecialty.getAreas().elementAt(0);
            providers = selectedArea.getProviders();
            if (areas.size() == 1) {
                PregetspSpecialtiesPageCanvasBack();
            } else {
                switchDisplayable(null, areaCanvas);
            }
        }
    }

    /**
     * pre actions to get the previous Data
     */
    public void PregetProvidersPageCanvasBack() {
        if (providerCanvas == null) {
            providerCanvas = new ProvidersPageCanvas(this);
        } else {
            int oldselectedIndex = providerCanvas.selectedIndex;
            int oldpreviousIndex = providerCanvas.previousIndex;
            int oldbuttonCount = providerCanvas.buttonCount;
            providerCanvas.initialize();
            providerCanvas.selectedIndex = oldselectedIndex;
            providerCanvas.previousIndex = oldpreviousIndex;
            providerCanvas.buttonCount = oldbuttonCount;
        }
        if (providers.size() == 0) {
            switchDisplayable(new Alert("No Data"), getAreasPageCanvas());
        } else {
            selectedProvider = (Category) selectedArea.getProviders().elementAt(0);
            if (providers.size() == 1) {
                PregetAreasPageCanvasBack();
            } else {
                switchDisplayable(null, providerCanvas);
            }
        }
    }

    /**
     * pre actions to get the previous Data
     */
    public void PregetProviderDetailsPageCanvasBack() {
        if (providerDetailsCanvas == null) {
            providerDetailsCanvas = new ProviderDetailsPageCanvas(this);
        } else {
            int oldselectedIndex = providerDetailsCanvas.currentIndex;
            int oldpreviousIndex = providerDetailsCanvas.previousIndex;
            int oldbuttonCount = providerDetailsCanvas.buttonCount;
            providerDetailsCanvas.loadImages();
            providerDetailsCanvas.currentIndex = oldselectedIndex;
            providerDetailsCanvas.previousIndex = oldpreviousIndex;
            providerDetailsCanvas.buttonCount = oldbuttonCount;
        }
        switchDisplayable(null, getProviderDetailsPageCanvas());
    }

    // Package access for the screens to the GRP code (firstText) and the CRT code (secondText).
    static String getGrp(AlicoMIDlet midlet) {
        return midlet.firstText;
    }

    static void setGrp(AlicoMIDlet midlet, String grp) {
        midlet.firstText = grp;
    }

    static String getCrt(AlicoMIDlet midlet) {
        return midlet.secondText;
    }

    static void setCrt(AlicoMIDlet midlet, String crt) {
        midlet.secondText = crt;
    }

    // Package access to the toolbar arrow's x position.
    static int getArrowX(AlicoMIDlet midlet) {
        return midlet.arrowX;
    }

    static void setArrowX(AlicoMIDlet midlet, int x) {
        midlet.arrowX = x;
    }

    /**
     * No bounds check is made here; callers keep the arrow on screen.
     */
    static void moveArrowLeft(AlicoMIDlet midlet, int step) {
        midlet.arrowX -= step;
    }

    static void moveArrowRight(AlicoMIDlet midlet, int step) {
        midlet.arrowX += step;
    }

    // Package access to the selected toolbar button (0 while the list has focus).
    static int getSelectedButton(AlicoMIDlet midlet) {
        return midlet.selectedOption;
    }

    static void setSelectedButton(AlicoMIDlet midlet, int button) {
        midlet.selectedOption = button;
    }

    /**
     * Steps the selected button without wrapping; callers keep it in range.
     */
    static void selectNextButton(AlicoMIDlet midlet) {
        midlet.selectedOption++;
    }

    static void selectPreviousButton(AlicoMIDlet midlet) {
        midlet.selectedOption--;
    }

    // Package access to the multi-tap search text and its key state: the taps on the same key, the
    // last key code and the time of the last key.
    static String getSearchText(AlicoMIDlet midlet) {
        return midlet.searchText;
    }

    /**
     * Reads the same field as getSearchText; both names give the one multi-tap text.
     */
    static String getInput(AlicoMIDlet midlet) {
        return midlet.searchText;
    }

    static void setSearchText(AlicoMIDlet midlet, String text) {
        midlet.searchText = text;
    }

    static void setInput(AlicoMIDlet midlet, String text) {
        midlet.searchText = text;
    }

    static int getKeyPressCount(AlicoMIDlet midlet) {
        return midlet.keyPressCount;
    }

    static void setKeyPressCount(AlicoMIDlet midlet, int count) {
        midlet.keyPressCount = count;
    }

    static void incrementKeyPressCount(AlicoMIDlet midlet) {
        midlet.keyPressCount++;
    }

    /**
     * getKeyPressCount, getTapCount, getKeyTapCount and getCharIndex all read keyPressCount, and
     * their setters and incrementers write it. A change made under any of the four names shows
     * under all of them.
     */
    static int getTapCount(AlicoMIDlet midlet) {
        return midlet.keyPressCount;
    }

    static void setTapCount(AlicoMIDlet midlet, int count) {
        midlet.keyPressCount = count;
    }

    static void incrementTapCount(AlicoMIDlet midlet) {
        midlet.keyPressCount++;
    }

    static int getKeyTapCount(AlicoMIDlet midlet) {
        return midlet.keyPressCount;
    }

    static void setKeyTapCount(AlicoMIDlet midlet, int count) {
        midlet.keyPressCount = count;
    }

    static void incrementKeyTapCount(AlicoMIDlet midlet) {
        midlet.keyPressCount++;
    }

    static int getCharIndex(AlicoMIDlet midlet) {
        return midlet.keyPressCount;
    }

    static void setCharIndex(AlicoMIDlet midlet, int count) {
        midlet.keyPressCount = count;
    }

    static void incrementCharIndex(AlicoMIDlet midlet) {
        midlet.keyPressCount++;
    }

    static int getLastKeyCode(AlicoMIDlet midlet) {
        return midlet.lastKeyCode;
    }

    static void setLastKeyCode(AlicoMIDlet midlet, int keyCode) {
        midlet.lastKeyCode = keyCode;
    }

    /**
     * Returns whatever time a caller last stored; nothing here reads a clock for it.
     */
    static long getLastKeyTime(AlicoMIDlet midlet) {
        return midlet.lastKeyTime;
    }

    static void setLastKeyTime(AlicoMIDlet midlet, long time) {
        midlet.lastKeyTime = time;
    }

    // Package access to the logo, the code entry screen's submit and header images, and the service
    // icons, large and small.
    static Image getImage(AlicoMIDlet midlet, int membershipType) {
        // Delegates to getLogo, which caches the first image it loads; the membership type is
        // passed through.
        return midlet.getLogo(membershipType);
    }

    /**
     * Null until a caller sets it. This class never loads the submit image itself.
     */
    static Image getSubmitImage(AlicoMIDlet midlet) {
        return midlet.submitImage;
    }

    static void setSubmitImage(AlicoMIDlet midlet, Image image) {
        midlet.submitImage = image;
    }

    /**
     * There is no getter for headerImage in this class, so the value is only written here.
     */
    static void setHeaderImage(AlicoMIDlet midlet, Image image) {
        midlet.headerImage = image;
    }

    /**
     * The icon fields are filled only through these setters, and each getter returns null until
     * its setter has run.
     */
    static void setHospitalsIcon(AlicoMIDlet midlet, Image image) {
        midlet.hospitalsIcon = image;
    }

    static Image getHospitalsIcon(AlicoMIDlet midlet) {
        return midlet.hospitalsIcon;
    }

    static void setPharmaciesIcon(AlicoMIDlet midlet, Image image) {
        midlet.pharmaciesIcon = image;
    }

    static Image getPharmaciesIcon(AlicoMIDlet midlet) {
        return midlet.pharmaciesIcon;
    }

    static void setLaboratoryIcon(AlicoMIDlet midlet, Image image) {
        midlet.laboratoryIcon = image;
    }

    static Image getLaboratoryIcon(AlicoMIDlet midlet) {
        return midlet.laboratoryIcon;
    }

    static void setTeethIcon(AlicoMIDlet midlet, Image image) {
        midlet.teethIcon = image;
    }

    static Image getTeethIcon(AlicoMIDlet midlet) {
        return midlet.teethIcon;
    }

    static void setOphthalmicIcon(AlicoMIDlet midlet, Image image) {
        midlet.ophthalmicIcon = image;
    }

    static Image getOphthalmicIcon(AlicoMIDlet midlet) {
        return midlet.ophthalmicIcon;
    }

    static void setMedicalBoardIcon(AlicoMIDlet midlet, Image image) {
        midlet.medicalBoardIcon = image;
    }

    static Image getMedicalBoardIcon(AlicoMIDlet midlet) {
        return midlet.medicalBoardIcon;
    }

    static void setCompanyDoctorIcon(AlicoMIDlet midlet, Image image) {
        midlet.companyDoctorIcon = image;
    }

    static Image getCompanyDoctorIcon(AlicoMIDlet midlet) {
        return midlet.companyDoctorIcon;
    }

    static void setPhysiotherapyIcon(AlicoMIDlet midlet, Image image) {
        midlet.physiotherapyIcon = image;
    }

    static Image getPhysiotherapyIcon(AlicoMIDlet midlet) {
        return midlet.physiotherapyIcon;
    }

    static void setRayCenterIcon(AlicoMIDlet midlet, Image image) {
        midlet.rayCenterIcon = image;
    }

    static Image getRayCenterIcon(AlicoMIDlet midlet) {
        return midlet.rayCenterIcon;
    }

    static void setClinicIcon(AlicoMIDlet midlet, Image image) {
        midlet.clinicIcon = image;
    }

    static Image getClinicIcon(AlicoMIDlet midlet) {
        return midlet.clinicIcon;
    }

    /**
     * The small icons follow the same rule as the large ones: they are set from outside and are
     * null until then.
     */
    static void setHospitalsSmallIcon(AlicoMIDlet midlet, Image image) {
        midlet.hospitalsSmallIcon = image;
    }

    static Image getHospitalsSmallIcon(AlicoMIDlet midlet) {
        return midlet.hospitalsSmallIcon;
    }

    static void setPharmaciesSmallIcon(AlicoMIDlet midlet, Image image) {
        midlet.pharmaciesSmallIcon = image;
    }

    static Image getPharmaciesSmallIcon(AlicoMIDlet midlet) {
        return midlet.pharmaciesSmallIcon;
    }

    static void setLaboratorySmallIcon(AlicoMIDlet midlet, Image image) {
        midlet.laboratorySmallIcon = image;
    }

    static Image getLaboratorySmallIcon(AlicoMIDlet midlet) {
        return midlet.laboratorySmallIcon;
    }

    static void setTeethSmallIcon(AlicoMIDlet midlet, Image image) {
        midlet.teethSmallIcon = image;
    }

    static Image getTeethSmallIcon(AlicoMIDlet midlet) {
        return midlet.teethSmallIcon;
    }

    static void setOphthalmicSmallIcon(AlicoMIDlet midlet, Image image) {
        midlet.ophthalmicSmallIcon = image;
    }

    static Image getOphthalmicSmallIcon(AlicoMIDlet midlet) {
        return midlet.ophthalmicSmallIcon;
    }

    static void setMedicalBoardSmallIcon(AlicoMIDlet midlet, Image image) {
        midlet.medicalBoardSmallIcon = image;
    }

    static Image getMedicalBoardSmallIcon(AlicoMIDlet midlet) {
        return midlet.medicalBoardSmallIcon;
    }

    static void setCompanyDoctorSmallIcon(AlicoMIDlet midlet, Image image) {
        midlet.companyDoctorSmallIcon = image;
    }

    static Image getCompanyDoctorSmallIcon(AlicoMIDlet midlet) {
        return midlet.companyDoctorSmallIcon;
    }

    static void setPhysiotherapySmallIcon(AlicoMIDlet midlet, Image image) {
        midlet.physiotherapySmallIcon = image;
    }

    static Image getPhysiotherapySmallIcon(AlicoMIDlet midlet) {
        return midlet.physiotherapySmallIcon;
    }

    static void setRayCenterSmallIcon(AlicoMIDlet midlet, Image image) {
        midlet.rayCenterSmallIcon = image;
    }

    static Image getRayCenterSmallIcon(AlicoMIDlet midlet) {
        return midlet.rayCenterSmallIcon;
    }

    static void setClinicSmallIcon(AlicoMIDlet midlet, Image image) {
        midlet.clinicSmallIcon = image;
    }

    static Image getClinicSmallIcon(AlicoMIDlet midlet) {
        return midlet.clinicSmallIcon;
    }
}
