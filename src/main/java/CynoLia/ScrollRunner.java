/*
 * Moves the title one pixel left every 50 ms while the owner is running, and repaints only the
 * 30-pixel strip that starts at y 50. Once titleX drops below minus half of titleWidth (below -50
 * for a width of 100), it wraps to the canvas width plus titleWidth.
 */
package CynoLia;

final class ScrollRunner implements Runnable {

    private final GovernmentsPageCanvas owner;

    ScrollRunner(GovernmentsPageCanvas owner) {
        this.owner = owner;
    }

    public final void run() {
        while (owner.running) {
            owner.titleX--;
            if (owner.titleX < -1 * owner.titleWidth / 2) {
                owner.titleX = owner.getWidth() + owner.titleWidth;
            }
            owner.repaint(0, 50, owner.getWidth(), 30);
            try {
                Thread.sleep(50);
            } catch (Exception e) {
            }
        }
    }
}
