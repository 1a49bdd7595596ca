/*
 * Cycles the banner of a GovernmentsPageCanvas: while its running flag is true, it sets its
 * imagePath to six banner images in turn, 3 seconds each, and repaints the top 50-pixel band,
 * where the canvas's paint loads and draws the current path.
 */
package CynoLia;

final class GovernmentsAdRotator implements Runnable {

    private final GovernmentsPageCanvas owner;

    GovernmentsAdRotator(GovernmentsPageCanvas owner) {
        this.owner = owner;
    }

    public final void run() {
        // running is checked only once per full cycle, so after it turns false the loop can go on
        // for up to six more 3-second waits, about 18 seconds.
        while (owner.running) {
            owner.imagePath = "/Images/adv5.png";
            // Only the top 50 px are repainted, the band where the banner is drawn.
            owner.repaint(0, 0, owner.getWidth(), 50);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException exp) {
                exp.printStackTrace();
            }

            owner.imagePath = "/Images/adv3.png";
            owner.repaint(0, 0, owner.getWidth(), 50);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException exp) {
                exp.printStackTrace();
            }

            owner.imagePath = "/Images/adv6.png";
            owner.repaint(0, 0, owner.getWidth(), 50);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException exp) {
                exp.printStackTrace();
            }

            owner.imagePath = "/Images/adv7.png";
            owner.repaint(0, 0, owner.getWidth(), 50);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException exp) {
                exp.printStackTrace();
            }

            owner.imagePath = "/Images/adv8.png";
            owner.repaint(0, 0, owner.getWidth(), 50);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException exp) {
                exp.printStackTrace();
            }

            owner.imagePath = "/Images/adv9.png";
            owner.repaint(0, 0, owner.getWidth(), 50);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException exp) {
                exp.printStackTrace();
            }

        }
    }
}
