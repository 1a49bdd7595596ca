package CynoLia;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

/**
 * Runs the MIDlet in MicroEmulator's Headless host in this JVM, against the content server
 * stand-in on a free port of this machine (every http request goes to it through the proxy
 * settings) and a small SMTP receiver, and presses its keys and commands.
 */
final class AppHarness {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, CLEAR = -8;

    static final String GRP = "1234567890", CRT = "4455";

    final Path data;
    final HttpServer server;
    final ServerSocket smtp;
    final StringBuffer mails = new StringBuffer();
    /** All that this JVM prints, from the first harness on (MicroEmulator's log keeps its stream). */
    private static final ByteArrayOutputStream output = new ByteArrayOutputStream();

    static {
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                synchronized (output) {
                    output.write(b);
                }
                console.write(b);
            }
        }, true));
    }

    private final File jad;
    private final int outputStart;
    AlicoMIDlet midlet;
    /** The width of the phone screen. */
    String width = "240";

    /** Starts the stand-ins; the record stores are emptied, so the next start is a first run. */
    AppHarness() throws IOException {
        synchronized (output) {
            outputStart = output.size();
        }
        File stores = new File(System.getProperty("user.home"), ".microemulator/test");
        File[] suites = stores.listFiles();
        for (int i = 0; suites != null && i < suites.length; i++) {
            for (File f : suites[i].listFiles()) {
                Files.delete(f.toPath());
            }
        }
        data = Files.createTempDirectory("content");
        for (File f : new File("stubs/data").listFiles()) {
            Files.copy(f.toPath(), data.resolve(f.getName()), StandardCopyOption.REPLACE_EXISTING);
        }
        server = ContentServer.start(0, data.toFile());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        smtp = new ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"));
        Thread receiver = new Thread(this::receiveMail);
        receiver.setDaemon(true);
        receiver.start();
        jad = File.createTempFile("AlicoMIDlet", ".jad");
        String descriptor = new String(Files.readAllBytes(new File("src/main/jad/AlicoMIDlet.jad").toPath()), "UTF-8");
        descriptor = descriptor.replace("127.0.0.1:2525", "127.0.0.1:" + smtp.getLocalPort());
        try (OutputStream out = new FileOutputStream(jad)) {
            out.write(descriptor.getBytes("UTF-8"));
        }
    }

    /** Starts the MIDlet; record stores last between starts of the same harness. */
    AlicoMIDlet start() {
        Headless.main(new String[] {"--resizableDevice", width, "320", "--rms", "file", "--id", "test",
            "--appclassloader", "system", "--logCallLocation", "false", "--propertiesjad", jad.getPath(),
            "CynoLia.AlicoMIDlet"});
        midlet = (AlicoMIDlet) MIDletBridge.getCurrentMIDlet();
        return midlet;
    }

    void close() {
        server.stop(0);
        try {
            smtp.close();
        } catch (IOException ignore) {
        }
    }

    Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Waits until the current screen is of the given class, and returns it. */
    <T> T waitFor(Class<T> type) {
        waitUntil("a " + type.getSimpleName(), () -> type.isInstance(current()));
        return type.cast(current());
    }

    /** Waits for an alert with the given text or title. */
    Alert waitForAlert(String text) {
        waitUntil("an alert \"" + text + "\"", () -> current() instanceof Alert
                && (((Alert) current()).getTitle() + ((Alert) current()).getString()).contains(text));
        return (Alert) current();
    }

    /** Waits for an alert with the given text or title and closes it with its command. */
    void dismiss(String text) {
        waitForAlert(text);
        Vector commands = access().getCurrentUI().getCommandsUI();
        access().commandAction(((CommandUI) commands.elementAt(0)).getCommand(), current());
        sleep(100);
    }

    /** Presses FIRE and waits for the screen that it opens. */
    <T> T open(Class<T> type) {
        keys(FIRE);
        return waitFor(type);
    }

    static String describe(Displayable d) {
        return d instanceof Alert ? "Alert " + ((Alert) d).getTitle() + ": " + ((Alert) d).getString() : String.valueOf(d);
    }

    DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    void keys(int... codes) {
        for (int code : codes) {
            access().keyPressed(code);
            access().keyReleased(code);
        }
        sleep(100);
    }

    /** Presses the labelled command of the current screen, as its soft key would. */
    void command(String label) {
        Displayable d = current();
        Vector commands = access().getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command c = ((CommandUI) commands.elementAt(i)).getCommand();
            if (c.getLabel().equals(label)) {
                access().commandAction(c, d);
                sleep(100);
                return;
            }
        }
        fail("No command " + label + " on " + describe(d));
    }

    /** Moves the toolbar arrow from the list to the given button (1 to 7) and presses FIRE. */
    void toolbar(int button) {
        int[] codes = new int[button + 3];
        codes[0] = UP;
        codes[1] = DOWN;
        java.util.Arrays.fill(codes, 2, button + 2, RIGHT);
        codes[button + 2] = FIRE;
        keys(codes);
    }

    /** Goes back with toolbar button 1, once for each page given, and waits for that page. */
    void back(Class<?>... pages) {
        for (Class<?> page : pages) {
            toolbar(1);
            waitFor(page);
        }
    }

    /** From a first start: agrees, enters the codes and submits them with two quick FIREs. */
    void enterCodes(String grp, String crt) {
        waitForAlert("By downloading");
        command("Agree");
        waitFor(CodeEntryCanvas.class);
        for (char c : grp.toCharArray()) {
            keys(c);
        }
        keys(DOWN);
        for (char c : crt.toCharArray()) {
            keys(c);
        }
        keys(FIRE, FIRE);
    }

    /** A first start that registers the member of network 1 and reaches the governments page. */
    GovernmentsPageCanvas register() {
        start();
        enterCodes(GRP, CRT);
        return waitFor(GovernmentsPageCanvas.class);
    }

    /** What was printed since this harness started. */
    String output() {
        synchronized (output) {
            return new String(output.toByteArray(), outputStart, output.size() - outputStart);
        }
    }

    String record(String store) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(store, false);
        try {
            return new String(rs.getRecord(1), "UTF-8");
        } finally {
            rs.closeRecordStore();
        }
    }

    /** Waits up to 15 s for the condition; the failure names the screen shown at the end. */
    void waitUntil(String what, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("Timed out waiting for " + what + "; the screen is " + describe(current()),
                    System.currentTimeMillis() < end);
            sleep(50);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** A minimal SMTP receiver: answers each command and keeps what arrives after DATA. */
    private void receiveMail() {
        while (!smtp.isClosed()) {
            try (Socket s = smtp.accept()) {
                InputStream in = s.getInputStream();
                OutputStream out = s.getOutputStream();
                out.write("220 test\r\n".getBytes());
                boolean inData = false;
                StringBuilder message = new StringBuilder();
                for (String line = readLine(in); line != null; line = readLine(in)) {
                    if (inData) {
                        if (line.equals(".")) {
                            inData = false;
                            synchronized (mails) {
                                mails.append(message);
                            }
                            out.write("250 queued\r\n".getBytes());
                        } else {
                            message.append(line).append('\n');
                        }
                    } else if (line.equals("DATA")) {
                        inData = true;
                        out.write("354 go on\r\n".getBytes());
                    } else if (line.equals("QUIT")) {
                        out.write("221 bye\r\n".getBytes());
                        break;
                    } else {
                        message.append(line).append('\n');
                        out.write("250 ok\r\n".getBytes());
                    }
                }
            } catch (IOException e) {
                // closed
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c == -1) {
                return null;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), "UTF-8");
    }
}
