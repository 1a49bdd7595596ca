/*
 * Runs the MIDlet's updateContent on its own thread, started by the canvas's update tray button.
 */
package CynoLia;

final class GovernmentsContentUpdater implements Runnable {

    private final GovernmentsPageCanvas owner;

    GovernmentsContentUpdater(GovernmentsPageCanvas owner) {
        this.owner = owner;
    }

    public final void run() {
        GovernmentsPageCanvas.getMidlet(owner).updateContent();
    }
}
