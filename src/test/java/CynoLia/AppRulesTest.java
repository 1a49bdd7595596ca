/*
 * Drives the running MIDlet through one AppHarness shared by every test, checking three behaviours
 * the app relies on. Each test first replaces the alicoContent record store with generated XML and
 * has the MIDlet read it, so what a test sees depends only on its own store call. Pages are opened
 * in the order governments, services, specialties, areas, providers and provider details. The
 * generated content nests every level under the first entry of the level above, so a test brings
 * the selection back to entry 0 (UP then DOWN) before it opens the next page.
 */
package CynoLia;

import static CynoLia.AppHarness.DOWN;
import static CynoLia.AppHarness.LEFT;
import static CynoLia.AppHarness.RIGHT;
import static CynoLia.AppHarness.UP;
import static org.junit.Assert.assertEquals;

import java.util.function.IntSupplier;

import javax.microedition.rms.RecordStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.CategoryItem;

/**
 * The rules that the jobs rest on: parseTags stopping at a parse error in the stored content, the
 * list and toolbar arithmetic of every page, and the multi-tap letters of its search.
 */
public class AppRulesTest {

    /**
     * Created and registered once before all tests and closed after them, so the MIDlet's state,
     * such as its search text, carries over from one test to the next.
     */
    private static AppHarness app;

    @BeforeClass
    public static void register() throws Exception {
        app = new AppHarness();
        app.register();
    }

    @AfterClass
    public static void close() {
        app.close();
    }

    /** Replaces the stored content and reads it in as the app does. */
    private static void store(String xml) throws Exception {
        // The store is deleted, not appended to, so the new document is its only record when
        // updateDataFromXML reads it.
        RecordStore.deleteRecordStore("alicoContent");
        RecordStore rs = RecordStore.openRecordStore("alicoContent", true);
        byte[] data = xml.getBytes("UTF-8");
        rs.addRecord(data, 0, data.length);
        rs.closeRecordStore();
        app.midlet.updateDataFromXML();
    }

    /** A list element of count named entries, the first holding the children. */
    private static String names(String list, String tag, String prefix, int count, String children) {
        // For example names("areas", "area", "A", 2, "") gives
        // <areas><area><areaname>A0</areaname>\n</area><area><areaname>A1</areaname>\n</area></areas>.
        StringBuilder sb = new StringBuilder("<" + list + ">");
        for (int i = 0; i < count; i++) {
            sb.append("<" + tag + "><" + tag + "name>" + prefix + i + "</" + tag + "name>\n");
            sb.append(i == 0 ? children : "").append("</" + tag + ">");
        }
        return sb.append("</" + list + ">").toString();
    }

    @Test
    public void aParseErrorStopsTheReadingAndKeepsWhatWasAttachedBeforeIt() throws Exception {
        // &nbsp; is not one of XML's predefined entities, so reading fails inside the second
        // government (see TagReaderTest); only G0, attached before the failure, stays in the list.
        store(names("governments", "government", "G", 2, "").replace("G1", "G1 &nbsp;"));
        assertEquals(1, app.midlet.governments.size());
        assertEquals("G0", ((CategoryItem) app.midlet.governments.elementAt(0)).getName());
    }

    @Test
    public void everyPageWrapsAndPagesItsListAndTheToolbarStopsAtBothEnds() throws Exception {
        // Each address gains one phone and a fax; the seven addresses go only under provider 0 and
        // form the list of 7 that the provider details page is checked on.
        String addresses = names("addresses", "address", "D", 7, "")
                .replace("</addressname>", "</addressname><phones><phone>1</phone></phones><fax>0</fax>");
        String xml = names("governments", "government", "G", 7, names("services", "service", "S", 7,
                names("specialties", "specialty", "P", 7, names("areas", "area", "A", 7,
                names("providers", "provider", "R", 7, addresses)))));
        store(xml);
        app.midlet.PregetGovernmentsPageCanvasNext();
        final GovernmentsPageCanvas governments = app.waitFor(GovernmentsPageCanvas.class);
        // MicroEmulator's resizable device lays a page out for 176x176 until it is first shown:
        // each page is visited once, so that it has the 240x320 screen when it is measured.
        Class<?>[] pages = {ServicesPageCanvas.class, SpecialtiesPageCanvas.class, AreasPageCanvas.class,
            ProvidersPageCanvas.class, ProviderDetailsPageCanvas.class};
        for (Class<?> page : pages) {
            app.open(page);
        }
        // Back from the details page to governments one page at a time, so the checks below start
        // on the governments page.
        app.back(ProvidersPageCanvas.class, AreasPageCanvas.class, SpecialtiesPageCanvas.class, ServicesPageCanvas.class, GovernmentsPageCanvas.class);

        // From button 0, seven RIGHTs reach button 7, and the eighth shows that the toolbar stops
        // there; seven LEFTs then bring it back to 0. The arrow's x runs from 15 to 225, which is
        // 30 per button.
        app.keys(UP, DOWN, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT);
        assertEquals(225, AlicoMIDlet.getArrowX(app.midlet));
        assertEquals(7, AlicoMIDlet.getSelectedButton(app.midlet));
        app.keys(LEFT);
        assertEquals(6, AlicoMIDlet.getSelectedButton(app.midlet));
        app.keys(LEFT, LEFT, LEFT, LEFT, LEFT, LEFT);
        assertEquals(15, AlicoMIDlet.getArrowX(app.midlet));
        assertEquals(0, AlicoMIDlet.getSelectedButton(app.midlet));

        // The page size is the number of entries that fit on the 240x320 screen: five here, and
        // four on the providers page.
        assertWrapsAndPages(() -> governments.selectedIndex, 5);
        final ServicesPageCanvas services = app.open(ServicesPageCanvas.class);
        assertWrapsAndPages(() -> services.selectedIndex, 5);
        final SpecialtiesPageCanvas specialties = app.open(SpecialtiesPageCanvas.class);
        assertWrapsAndPages(() -> specialties.selected, 5);
        final AreasPageCanvas areas = app.open(AreasPageCanvas.class);
        assertWrapsAndPages(() -> areas.currentIndex, 5);
        final ProvidersPageCanvas providers = app.open(ProvidersPageCanvas.class);
        assertWrapsAndPages(() -> providers.selectedIndex, 4);
        final ProviderDetailsPageCanvas details = app.open(ProviderDetailsPageCanvas.class);
        assertWrapsAndPages(() -> details.currentIndex, 5);
    }

    @Test
    public void everyListPageStartsEachNewLetterFromTheFirstOfItsKey() throws Exception {
        store(names("governments", "government", "G", 2, names("services", "service", "S", 2,
                names("specialties", "specialty", "P", 2, names("areas", "area", "A", 2,
                names("providers", "provider", "R", 2, ""))))));
        app.midlet.PregetGovernmentsPageCanvasNext();
        app.waitFor(GovernmentsPageCanvas.class);
        Class<?>[] pages = {ServicesPageCanvas.class, SpecialtiesPageCanvas.class, AreasPageCanvas.class,
            ProvidersPageCanvas.class, null};
        // The null entry ends the loop on the providers page without opening another page.
        for (Class<?> next : pages) {
            // The expected text is built on whatever search text the page already holds, not on an
            // empty string.
            String before = AlicoMIDlet.getSearchText(app.midlet);
            // 2 2 gives b; after a pause, 2 2 gives b again; then 3 3 gives e.
            app.keys('2', '2');
            // The pause closes the letter, so the next 2 2 starts again from a; pressing a
            // different key, 3, closes the b at once.
            AppHarness.sleep(1100);
            app.keys('2', '2', '3', '3');
            assertEquals(before + "bbe", AlicoMIDlet.getSearchText(app.midlet));
            if (next != null) {
                app.keys(UP, DOWN);
                app.open(next);
            }
        }
    }

    /** On a list of 7, from the first entry; ends on the first entry, the list focused. */
    private static void assertWrapsAndPages(IntSupplier index, int page) {
        app.keys(UP);
        assertEquals("UP wraps to the last", 6, index.getAsInt());
        app.keys(DOWN);
        assertEquals("DOWN wraps to the first", 0, index.getAsInt());
        // Next page jumps ahead by a page but stops at the last entry, and wraps from the last
        // entry to the first. With a page of 5: 0 gives 5, 5 gives 6 (not 10), and 6 gives 0.
        int[] next = {page, 6, 0};
        for (int expected : next) {
            app.toolbar(3);
            assertEquals("next page", expected, index.getAsInt());
        }
        // Previous page mirrors this: 0 wraps to 6, and 6 gives 6 - page (1 for a page of 5, 2 for
        // a page of 4). From there it stops at 0 rather than going below it.
        int[] previous = {6, 6 - page, 0};
        for (int expected : previous) {
            app.toolbar(2);
            assertEquals("previous page", expected, index.getAsInt());
        }
        // Leaves the selection on entry 0, where the caller opens the next page.
        app.keys(UP, DOWN);
    }
}
