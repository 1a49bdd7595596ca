/*
 * Runs the midlet's updateContent, reached through SpecialtiesPageCanvas.getMidlet, on whatever
 * thread runs this task.
 */
package CynoLia;

final class SpecialtiesContentUpdater implements Runnable {

    private final SpecialtiesPageCanvas canvas;

    SpecialtiesContentUpdater(SpecialtiesPageCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        SpecialtiesPageCanvas.getMidlet(canvas).updateContent();
    }
}
