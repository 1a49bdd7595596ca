package CynoLia;

/**
 * Wraps the MIDlet's updateContent call as a Runnable for this canvas.
 */
final class ContentUpdaterC implements Runnable {

    /** The canvas whose content is updated */
    private final SpecialtyBrowserCanvas canvas;

    ContentUpdaterC(SpecialtyBrowserCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        AlicoMIDlet mdl = SpecialtyBrowserCanvas.getMidlet(canvas);
        mdl.updateContent();
    }
}
