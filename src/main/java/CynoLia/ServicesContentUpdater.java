/*
 * Calls the MIDlet's updateContent for a ServicesPageCanvas, reaching the MIDlet through the
 * canvas's static getMidlet accessor, so the update can run on its own thread.
 */
package CynoLia;

final class ServicesContentUpdater implements Runnable {

    /** The canvas whose content is updated */
    private final ServicesPageCanvas canvas;

    ServicesContentUpdater(ServicesPageCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        AlicoMIDlet mdl = ServicesPageCanvas.getMidlet(canvas);
        mdl.updateContent();
    }
}
