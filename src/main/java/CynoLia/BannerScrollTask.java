/*
 * Scrolls the canvas title left one pixel every 50 ms while running stays true. When scrollX drops
 * below minus half of textWidth, it jumps to the screen width plus textWidth. Only the strip from
 * y 50 to 80 is repainted.
 */
package CynoLia;

final class BannerScrollTask implements Runnable {

    private final SpecialtiesPageCanvas canvas;

    BannerScrollTask(SpecialtiesPageCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        while (canvas.running) {
            canvas.scrollX--;
            if (canvas.scrollX < -1 * canvas.textWidth / 2) {
                canvas.scrollX = canvas.getWidth() + canvas.textWidth;
            }
            canvas.repaint(0, 50, canvas.getWidth(), 30);

            try {
                Thread.sleep(50);
            } catch (Exception e) {
            }
        }
    }
}
