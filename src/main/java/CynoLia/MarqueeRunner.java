/*
 * Scrolls the title left one pixel every 50 ms while fullScreenSet holds, repainting only the band
 * from y 50 to 80.
 */
package CynoLia;

final class MarqueeRunner implements Runnable {

    private final AreasPageCanvas canvas;

    MarqueeRunner(final AreasPageCanvas canvas) {
	this.canvas = canvas;
    }

    public final void run() {
	while (canvas.fullScreenSet) {
	    canvas.titleX--;
	    // Example: with width 240 and titleWidth 100, the title is reset at -51 to 340.
	    if (canvas.titleX < (-1 * canvas.titleWidth) / 2) {
		canvas.titleX = canvas.getWidth() + canvas.titleWidth;
	    }
	    canvas.repaint(0, 50, canvas.getWidth(), 30);
	    try {
		Thread.sleep(50);
	    } catch (Exception e) {
	    }
	}
	
    }
}
