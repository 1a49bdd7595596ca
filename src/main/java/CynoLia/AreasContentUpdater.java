/*
 * Runnable that asks the canvas's MIDlet, obtained through a static accessor, to update content.
 */
package CynoLia;

final class AreasContentUpdater implements Runnable {

    private final AreasPageCanvas canvas;

    AreasContentUpdater(final AreasPageCanvas canvas) {
	this.canvas = canvas;
    }

    public final void run() {
	AreasPageCanvas.getMidlet(canvas).updateContent();
    }
}
