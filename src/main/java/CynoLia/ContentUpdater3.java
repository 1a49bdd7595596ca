package CynoLia;

final class ContentUpdater3 implements Runnable {

    private final ItemListCanvas2 canvas;

    ContentUpdater3(final ItemListCanvas2 canvas) {
	this.canvas = canvas;
    }

    /**
     * The update runs on whatever thread calls run, not necessarily the UI thread.
     */
    public final void run() {
	ItemListCanvas2.ownerOf(canvas).updateContent();
    }
}
