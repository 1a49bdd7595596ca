package CynoLia;

/**
 * Wraps the MIDlet's updateContent call as a Runnable for this canvas.
 */
final class ContentUpdaterC implements Runnable {

    /** The canvas whose content is updated */
    private final ServicesPageCanvas canvas;

    ContentUpdaterC(ServicesPageCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        AlicoMIDlet mdl = ServicesPageCanvas.getMidlet(canvas);
        mdl.updateContent();
    }
}
