package CynoLia;

/**
 * Ticker task object
 */
final class TickerTask implements Runnable {

    /** The canvas whose ticker is scrolled */
    private final ServicesPageCanvas canvas;

    /**
     * Scrolls the header ticker of a ServicesPageCanvas while it is started.
     */
    TickerTask(ServicesPageCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        while (canvas.started) {

            // Moving one pixel every 50 ms gives about 20 pixels per second.
            canvas.headerX -= 1;
            // Once half the header has left on the left, it restarts off the right edge. For width
            // 240 and headerWidth 200, it wraps below -100 back to 440.
            if (canvas.headerX < -1 * canvas.headerWidth / 2) {
                canvas.headerX = canvas.getWidth() + canvas.headerWidth;
            }

            // Only the 30-row band starting at y=50, below the advert strip, is repainted.
            canvas.repaint(0, 50, canvas.getWidth(), 30);
            try {
                Thread.sleep(50);
            } catch (Exception e) {
            }
        }

    }
}
