package CynoLia;

final class ContentUpdater implements Runnable {

    private final GovernmentsPageCanvas owner;

    ContentUpdater(GovernmentsPageCanvas owner) {
        this.owner = owner;
    }

    public final void run() {
        GovernmentsPageCanvas.getMidlet(owner).updateContent();
    }
}
