/*
 * Each test gets a fresh AppHarness from setUp, which empties the record stores and copies the
 * stub content into a temporary directory, and tearDown stops its HTTP server and SMTP socket. A
 * test starts the MIDlet, presses keys and commands, and waits for a screen or alert. It then
 * checks the MIDlet's fields, its record stores, what the JVM printed and the mail that the
 * receiver kept. Several tests change the copied content files between steps, so the server fails
 * or returns changed data.
 */
package CynoLia;

import static CynoLia.AppHarness.CLEAR;
import static CynoLia.AppHarness.DOWN;
import static CynoLia.AppHarness.FIRE;
import static CynoLia.AppHarness.RIGHT;
import static CynoLia.AppHarness.UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.AutoDismissAlert;
import unnamed.CategoryItem;

/**
 * One test a job, through the MIDlet as the program joins it, in MicroEmulator with the content
 * server stand-in and a local SMTP receiver; and the toolbar on a wider screen, which needs a start
 * of its own.
 */
public class AppJobsTest {

    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void firstStartShowsTheSplashThenTheDisclaimer() throws Exception {
        final List<Displayable> seen = new ArrayList<Displayable>();
        // Polls every 20 ms, up to 500 times, for an AutoDismissAlert. It counts one only while
        // app.midlet is still null, that is before start has returned and assigned it, so only a
        // screen shown during start-up is caught.
        Thread watcher = new Thread() {
            public void run() {
                for (int i = 0; i < 500; i++) {
                    AlicoMIDlet m = (AlicoMIDlet) MIDletBridge.getCurrentMIDlet();
                    if (m != null && app.midlet == null && m.getDisplay().getCurrent() instanceof AutoDismissAlert) {
                        seen.add(m.getDisplay().getCurrent());
                        return;
                    }
                    AppHarness.sleep(20);
                }
            }
        };
        watcher.start();
        app.start();
        watcher.join();
        assertEquals("the splash screen came first", 1, seen.size());
        Alert disclaimer = app.waitForAlert("By downloading");
        assertEquals("Disclaimer", disclaimer.getTitle());
        app.command("Agree");
        app.waitFor(CodeEntryCanvas.class);

        // The second start shows the disclaimer again. Disagree ends the MIDlet, which shows as
        // the bridge's current MIDlet changing.
        app.start();
        app.waitForAlert("By downloading");
        AlicoMIDlet first = app.midlet;
        app.command("Disagree");
        app.waitUntil("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != first);
    }

    @Test
    public void codeEntryTakesDigitsAndChecksBothCodes() {
        app.start();
        app.waitForAlert("By downloading");
        app.command("Agree");
        app.waitFor(CodeEntryCanvas.class);
        app.keys(FIRE);
        app.dismiss("Please insert both GRP and CRT number");
        app.waitFor(CodeEntryCanvas.class);
        // Twelve digits are pressed, and GRP keeps the first ten.
        app.keys('1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '1', '2');
        assertEquals("GRP holds at most 10 digits", "1234567890", AlicoMIDlet.getGrp(app.midlet));
        // Two CLEARs leave "12345678", DOWN moves to CRT for '7', and UP returns to GRP for '9',
        // giving the nine-digit "123456789" that FIRE rejects.
        app.keys(CLEAR, CLEAR, DOWN, '7', UP, '9');
        assertEquals("123456789", AlicoMIDlet.getGrp(app.midlet));
        assertEquals("7", AlicoMIDlet.getCrt(app.midlet));
        app.keys(FIRE);
        app.waitForAlert("GRP must be 10 digits");
    }

    @Test
    public void registrationLooksUpTheNetworkSendsTheSmsAndStoresTheContent() throws Exception {
        // Without the news file the first registration ends in the connection alert. The file is
        // put back before FIRE retries.
        Path news = app.data.resolve("LatestNewsAr_1.xml");
        byte[] newsXml = Files.readAllBytes(news);
        Files.delete(news);
        app.start();
        app.enterCodes(AppHarness.GRP, AppHarness.CRT);
        app.dismiss("check the connection");
        app.waitFor(CodeEntryCanvas.class);
        Files.write(news, newsXml);
        app.keys(FIRE);
        app.waitFor(GovernmentsPageCanvas.class);
        String out = app.output();
        // Three pieces mean two lookups, one for the failed attempt and one for the retry, so the
        // second FIRE of enterCodes added none.
        assertEquals("a second FIRE during a lookup starts none", 3, out.split("SearchNetwork.asmx").length);
        assertTrue(out.contains("SMS to sms://1122: Alico,En,1," + AppHarness.GRP + "," + AppHarness.CRT));
        assertEquals("1", app.record("netWorkNmber"));
        assertEquals("False", app.record("isFirstTimeUse"));
        assertEquals("Network 1: welcome, your provider directory is ready", app.record("Ad"));
        assertTrue(app.record("alicoContent").contains("<governmentname>Cairo</governmentname>"));
        assertEquals(2, app.midlet.governments.size());
        assertEquals("Cairo", ((CategoryItem) app.midlet.governments.elementAt(0)).getName());

        // The new harness empties the stores again and points the proxy properties at its own
        // server, so these steps talk only to it.
        AppHarness other = new AppHarness();
        try {
            other.start();
            other.enterCodes("1234567890", "9999");
            other.dismiss("Please Try Again");
            other.waitFor(CodeEntryCanvas.class);
        } finally {
            other.close();
        }
    }

    @Test
    public void registeringWithoutContentShowsNoDataAndTheNextStartRegistersAgain() throws Exception {
        // The single member line leads to network 3. Only its news file exists, so registration
        // finds no content.
        Files.write(app.data.resolve("members.txt"), "5555555555 1 3\n".getBytes("UTF-8"));
        Files.copy(app.data.resolve("LatestNewsAr_1.xml"), app.data.resolve("LatestNewsAr_3.xml"));
        app.start();
        app.enterCodes("5555555555", "1");
        app.dismiss("No Data");
        // governments stays null, and the next start asks for the codes again, so the failed
        // attempt did not count as a registration.
        assertNull(app.midlet.governments);
        app.waitFor(CodeEntryCanvas.class);
        Files.copy(app.data.resolve("EnNetwork1.xml"), app.data.resolve("EnNetwork3.xml"));
        app.start();
        app.enterCodes("5555555555", "1");
        app.waitFor(GovernmentsPageCanvas.class);
        // A third start goes straight to the governments page from the stored content.
        app.start();
        app.waitFor(GovernmentsPageCanvas.class);
        assertEquals(2, app.midlet.governments.size());
    }

    @Test
    public void laterStartOpensTheStoredGovernmentsWithoutTheDisclaimer() throws Exception {
        app.register();
        // With the server stopped, this start can only use what registration stored.
        app.server.stop(0);
        app.start();
        app.waitFor(GovernmentsPageCanvas.class);
        assertEquals(2, app.midlet.governments.size());
        assertEquals("Network 1: welcome, your provider directory is ready", app.midlet.adText);
    }

    @Test
    public void laterStartRemindsOfTheUpdateAfterAMonth() throws Exception {
        app.register();
        // A time one minute old is kept as it is. One 31 days old brings the reminder and is
        // replaced by a time no earlier than this start.
        long minuteAgo = System.currentTimeMillis() - 60000;
        storeTime(minuteAgo);
        app.start();
        app.waitFor(GovernmentsPageCanvas.class);
        assertEquals(String.valueOf(minuteAgo), app.record("firstTimeDate"));

        storeTime(System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000);
        long start = System.currentTimeMillis();
        app.start();
        app.waitUntil("the update reminder", () -> app.current() instanceof Alert
                && ((Alert) app.current()).getTitle().equals("Press the update Icon to get the latest content"));
        assertTrue(Long.parseLong(app.record("firstTimeDate")) >= start);
        app.command("OK");
        app.waitFor(GovernmentsPageCanvas.class);
    }

    /**
     * Overwrites record 1 of firstTimeDate with the time as decimal text. The store is not created
     * here, so this works only after registration has made it.
     */
    private void storeTime(long time) throws Exception {
        RecordStore rs = RecordStore.openRecordStore("firstTimeDate", false);
        byte[] data = String.valueOf(time).getBytes();
        rs.setRecord(1, data, 0, data.length);
        rs.closeRecordStore();
    }

    @Test
    public void browsingOpensEachLevelOfTheChosenEntryAndGoesBack() throws Exception {
        app.register();
        app.open(ServicesPageCanvas.class);
        app.keys(DOWN);
        app.open(SpecialtiesPageCanvas.class);
        assertEquals("Pharmacies", app.midlet.selectedService.getLabel());
        app.keys(DOWN, DOWN);
        app.open(AreasPageCanvas.class);
        assertEquals("Open 24 hours", app.midlet.selectedSpecialty.getName());
        app.open(ProvidersPageCanvas.class);
        assertEquals("Zamalek", app.midlet.selectedArea.getName());
        app.keys(DOWN);
        ProviderDetailsPageCanvas details = app.open(ProviderDetailsPageCanvas.class);
        assertEquals("صيدلية النيل", app.midlet.selectedProvider.getName());
        assertTrue(drawnText(details).contains("Phone: 0227360000"));

        // Toolbar button 1 goes back one level per page, down to the governments page.
        app.back(ProvidersPageCanvas.class, AreasPageCanvas.class, SpecialtiesPageCanvas.class, ServicesPageCanvas.class, GovernmentsPageCanvas.class);

        // Garden City has a single provider, Alexandria a single service: those pages are
        // skipped both ways. UP and DOWN first hand FIRE back from the toolbar to the list.
        app.keys(UP, DOWN);
        app.open(ServicesPageCanvas.class);
        app.keys(DOWN);
        app.open(SpecialtiesPageCanvas.class);
        app.open(AreasPageCanvas.class);
        app.keys(DOWN);
        app.open(ProviderDetailsPageCanvas.class);
        assertEquals("Garden City Pharmacy", app.midlet.selectedProvider.getName());
        app.back(AreasPageCanvas.class, SpecialtiesPageCanvas.class, ServicesPageCanvas.class, GovernmentsPageCanvas.class);
        // DOWN picks Alexandria, whose single service is skipped, so FIRE opens its specialties
        // directly.
        app.keys(DOWN);
        app.open(SpecialtiesPageCanvas.class);
        assertEquals("Laboratory", app.midlet.selectedService.getLabel());
        app.back(GovernmentsPageCanvas.class);
    }

    @Test
    public void onAWiderScreenTheToolbarArrowStopsOnTheLastButtonOfEveryPage() throws Exception {
        // The width is set before register because start passes it to the emulator.
        app.width = "320";
        app.register();
        Class<?>[] pages = {ServicesPageCanvas.class, SpecialtiesPageCanvas.class, AreasPageCanvas.class,
            ProvidersPageCanvas.class, ProviderDetailsPageCanvas.class, null};
        for (Class<?> next : pages) {
            // UP and DOWN put the arrow on button 1, as toolbar does. Nine RIGHTs are more than
            // the six needed, so the arrow must stop on button 7, at x 225.
            app.keys(UP, DOWN, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT);
            assertEquals(7, AlicoMIDlet.getSelectedButton(app.midlet));
            assertEquals(225, AlicoMIDlet.getArrowX(app.midlet));
            // The null at the end checks the details page without opening a further page.
            if (next != null) {
                app.keys(UP, DOWN);
                app.open(next);
            }
        }
    }

    @Test
    public void providerDetailsShowTheChosenAddressAndCallItsPhonesInTurn() throws Exception {
        app.register();
        app.open(ServicesPageCanvas.class);
        app.open(SpecialtiesPageCanvas.class);
        app.open(AreasPageCanvas.class);
        app.open(ProvidersPageCanvas.class);
        ProviderDetailsPageCanvas details = app.open(ProviderDetailsPageCanvas.class);
        assertEquals("Heliopolis Heart Hospital", app.midlet.selectedProvider.getName());
        String first = drawnText(details);
        // The name is drawn over two lines, as it is wrapped, and the fax of the first address is
        // 0 and not drawn.
        assertTrue(first, first.contains("Heliopolis Heart\nHospital\n") && first.contains("12 Merghany St., Heliopolis"));
        assertTrue(first, first.contains("Phone: 0224150000") && first.contains("Phone: 0224150001"));
        assertFalse("a fax of 0 is hidden", first.contains("Fax"));
        app.keys(DOWN);
        String second = drawnText(details);
        assertTrue(second, second.contains("3 Nozha St., Heliopolis") && second.contains("Fax: 0226390009"));
        app.keys(UP);

        // An address's numbers in turn; moving to another address and back starts them again.
        app.toolbar(7);
        app.keys(FIRE, FIRE);
        app.toolbar(7);
        app.keys(DOWN);
        app.toolbar(7);
        // Another provider, whose "-" placeholder is skipped.
        app.back(ProvidersPageCanvas.class);
        app.keys(DOWN);
        app.open(ProviderDetailsPageCanvas.class);
        app.toolbar(7);
        app.keys(FIRE);
        // Collects every tel: URL printed since this harness started, in order. The third call
        // goes back to 0224150000 after 0224150001, and the other provider's number repeats
        // because its placeholder is skipped.
        List<String> calls = new ArrayList<String>();
        Matcher call = Pattern.compile("tel:(\\S*)").matcher(app.output());
        while (call.find()) {
            calls.add(call.group(1));
        }
        assertEquals(Arrays.asList("0224150000", "0224150001", "0224150000", "0224150000", "0226390000",
                "0224180000", "0224180000"), calls);
    }

    @Test
    public void updateDownloadsTheNewsAndContentAgain() throws Exception {
        app.register();
        Path content = app.data.resolve("EnNetwork1.xml");
        String xml = new String(Files.readAllBytes(content), "UTF-8");
        // Renames Cairo in the served content, so the update can be seen in the parsed governments
        // and the stored XML.
        Files.write(content, xml.replace("<governmentname>Cairo</governmentname>", "<governmentname>Greater Cairo</governmentname>").getBytes("UTF-8"));
        app.toolbar(7);
        app.waitForAlert("Updated");
        assertEquals("Greater Cairo", ((CategoryItem) app.midlet.governments.elementAt(0)).getName());
        assertEquals("New dental centres joined the network in Cairo this month", app.midlet.adText);
        assertTrue(app.record("alicoContent").contains("Greater Cairo"));

        // After a restart the news stored by the update is still shown.
        app.start();
        app.waitFor(GovernmentsPageCanvas.class);
        assertEquals("New dental centres joined the network in Cairo this month", app.midlet.adText);

        // With the content file gone the update fails. The second wait, 300 ms later, finds the
        // alert still current, and the stored content keeps the earlier update.
        Files.delete(content);
        app.toolbar(7);
        app.waitForAlert("check the connection");
        AppHarness.sleep(300);
        app.waitForAlert("check the connection");
        assertTrue(app.record("alicoContent").contains("Greater Cairo"));
    }

    @Test
    public void feedbackMailChecksItsFieldsAndSendsTheMail() throws Exception {
        GovernmentsPageCanvas governments = app.register();
        app.toolbar(6);
        Form form = app.waitFor(Form.class);
        // Sending with empty fields gives the Complete the data alert and returns to the same
        // form.
        app.command("Send");
        app.dismiss("Complete the data");
        app.waitFor(Form.class);
        ((TextField) form.get(0)).setString("member@example.org");
        ((TextField) form.get(1)).setString("Opening hours");
        ((TextField) form.get(2)).setString("Please list the hours.\n.A line with a dot");
        app.command("Send");
        app.dismiss("Send Complete");
        // The governments canvas that was shown before the form comes back as the same object.
        assertSame(governments, app.waitFor(GovernmentsPageCanvas.class));
        // The receiver keeps body lines as sent, so the dot that MailSender doubled shows as
        // "\n..". The recipient address is not typed into the form.
        app.waitUntil("the mail", () -> app.mails.toString().contains("\n.."));
        String mail = app.mails.toString();
        assertTrue(mail, mail.contains("MAIL FROM:<member@example.org>") && mail.contains("RCPT TO:<feedback@mail.example>"));
        assertTrue(mail, mail.contains("From: member@example.org\nTo: feedback@mail.example\nSubject: Opening hours\n"));
        assertTrue(mail, mail.contains("Please list the hours.\n..A line with a dot\n"));

        app.toolbar(6);
        app.waitFor(Form.class);
        app.command("Back");
        assertSame(governments, app.current());
    }

    @Test
    public void aboutAndHelpOfferBackHelpAboutAndExit() throws Exception {
        GovernmentsPageCanvas governments = app.register();
        app.toolbar(4);
        AboutForm about = app.waitFor(AboutForm.class);
        assertEquals("About", about.getTitle());
        app.command("Back");
        assertSame(governments, app.current());
        app.toolbar(5);
        assertEquals("Help", app.waitFor(HelpForm.class).getTitle());
        app.command("About");
        app.waitFor(AboutForm.class);
        app.command("Help");
        app.waitFor(HelpForm.class);
        app.command("Back");
        assertSame(governments, app.current());
        app.toolbar(4);
        app.waitFor(AboutForm.class);
        AlicoMIDlet running = app.midlet;
        app.command("Exit");
        app.waitUntil("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != running);
    }

    @Test
    public void exitOnTheGovernmentsPageAsksFirst() throws Exception {
        GovernmentsPageCanvas governments = app.register();
        app.toolbar(1);
        app.waitForAlert("Are you want to exit ?");
        app.command("No");
        // After No, a new governments canvas is shown instead of the earlier one.
        assertNotSame(governments, app.waitFor(GovernmentsPageCanvas.class));
        app.toolbar(1);
        app.waitForAlert("Are you want to exit ?");
        AlicoMIDlet running = app.midlet;
        app.command("Yes");
        app.waitUntil("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != running);
    }

    /** The text that a screen draws. */
    static String drawnText(ProviderDetailsPageCanvas canvas) {
        final StringBuilder text = new StringBuilder();
        Graphics g = new Graphics() {
            private Font font = Font.getDefaultFont();

            // One line per call, so wrapped text reads as "Heliopolis Heart\nHospital\n".
            public void drawString(String s, int x, int y, int anchor) {
                text.append(s).append('\n');
            }

            public void setFont(Font f) {
                font = f;
            }

            public Font getFont() {
                return font;
            }

            public void setColor(int red, int green, int blue) {
            }

            public int getColor() {
                return 0;
            }

            public void setColor(int rgb) {
            }

            public void fillRect(int x, int y, int width, int height) {
            }

            public void drawLine(int x1, int y1, int x2, int y2) {
            }

            public void drawRegion(javax.microedition.lcdui.Image src, int xSrc, int ySrc, int width, int height,
                    int transform, int xDest, int yDest, int anchor) {
            }
        };
        canvas.paint(g);
        return text.toString();
    }
}
