/*
 * Calls the MIDlet's updateContent for a ProvidersPageCanvas, reaching the MIDlet through the
 * canvas's static getMidlet accessor, so the update can run on its own thread.
 */
package CynoLia;

final class ProvidersContentUpdater implements Runnable {

    /** The canvas whose content is updated */
    private final ProvidersPageCanvas canvas;

    ProvidersContentUpdater(ProvidersPageCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        AlicoMIDlet mdl = ProvidersPageCanvas.getMidlet(canvas);
        mdl.updateContent();
    }
}
