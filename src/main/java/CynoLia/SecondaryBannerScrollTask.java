/*
 * Runs the same scroll loop for the providers canvas on titleX and titleWidth, for as long as
 * fullScreenMode is true. It moves one pixel every 50 ms, wraps past minus half the width, and
 * repaints only y 50 to 80.
 */
package CynoLia;

final class SecondaryBannerScrollTask implements Runnable {

    private final ProvidersPageCanvas canvas;

    SecondaryBannerScrollTask(ProvidersPageCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        while (canvas.fullScreenMode) {
            canvas.titleX--;
            if (canvas.titleX < -1 * canvas.titleWidth / 2) {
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
