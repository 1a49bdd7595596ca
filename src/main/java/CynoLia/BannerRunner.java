/*
 * Repaints the top 50-pixel strip of the canvas across its full width, then sleeps three seconds,
 * for as long as the canvas's running flag stays true. The loop body repeats this
 * repaint-and-sleep pair six times, so the flag is checked only once every eighteen seconds, and
 * clearing it can leave the thread alive for up to that long.
 */
package CynoLia;

/**
* Repaints the banner area of the provider list every three seconds while the
* canvas is running.
*/
final class BannerRunner implements Runnable {

    private final ProviderDetailsPageCanvas canvas;

    BannerRunner(ProviderDetailsPageCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        while (canvas.running) {
            canvas.repaint(0, 0, canvas.getWidth(), 50);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ex) {
                // An interrupt is only printed; the loop carries on, so the running flag is the
                // only thing that ends it.
                ex.printStackTrace();
            }
            canvas.repaint(0, 0, canvas.getWidth(), 50);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            canvas.repaint(0, 0, canvas.getWidth(), 50);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            canvas.repaint(0, 0, canvas.getWidth(), 50);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            canvas.repaint(0, 0, canvas.getWidth(), 50);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            canvas.repaint(0, 0, canvas.getWidth(), 50);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
}
