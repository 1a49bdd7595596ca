package CynoLia;

/**
 * Wraps the MIDlet's updateContent call as a Runnable.
 */
final class ContentUpdater2 implements Runnable {

    /** The canvas whose content is updated */
    private final ItemListCanvas canvas;

    ContentUpdater2(ItemListCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        // The MIDlet is reached through the canvas's static accessor.
        AlicoMIDlet mdl = ItemListCanvas.getMidlet(canvas);
        mdl.updateContent();
    }
}
