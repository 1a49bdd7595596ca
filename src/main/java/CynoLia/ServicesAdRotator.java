/*
 * Runs as its own thread, cycling the advert image path of a ServicesPageCanvas through six
 * resources and repainting only the top 50-pixel strip after each change. started is checked only
 * before each full pass, so after it is cleared the current pass still runs to its end, which can
 * take up to 18 seconds.
 */
package CynoLia;

/**
 * Cycles the advert of a ServicesPageCanvas through six images, three seconds each, giving an
 * 18-second cycle.
 */
final class ServicesAdRotator implements Runnable {

    /** The canvas whose advert image is rotated */
    private final ServicesPageCanvas canvas;

    ServicesAdRotator(ServicesPageCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        while (canvas.started) {
            canvas.adImagePath = "/Images/adv5.png";
            // The path is set before the repaint so the redrawn strip shows the new image; only
            // the 50-pixel advert area is redrawn.
            canvas.repaint(0, 0, canvas.getWidth(), 50);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                // An interrupt is only logged; the loop moves on to the next image rather than
                // stopping.
                e.printStackTrace();
            }
            canvas.adImagePath = "/Images/adv3.png";
            canvas.repaint(0, 0, canvas.getWidth(), 50);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            canvas.adImagePath = "/Images/adv6.png";
            canvas.repaint(0, 0, canvas.getWidth(), 50);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            canvas.adImagePath = "/Images/adv7.png";
            canvas.repaint(0, 0, canvas.getWidth(), 50);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            canvas.adImagePath = "/Images/adv8.png";
            canvas.repaint(0, 0, canvas.getWidth(), 50);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            canvas.adImagePath = "/Images/adv9.png";
            canvas.repaint(0, 0, canvas.getWidth(), 50);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
