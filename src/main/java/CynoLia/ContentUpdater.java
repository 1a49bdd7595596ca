package CynoLia;

final class ContentUpdater implements Runnable {

    private final AdCanvas owner;

    ContentUpdater(AdCanvas owner) {
        this.owner = owner;
    }

    public final void run() {
        AdCanvas.getMidlet(owner).updateContent();
    }
}
