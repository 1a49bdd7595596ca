package CynoLia;

final class ContentUpdateTask implements Runnable {

    private final SecondAdCanvas canvas;

    ContentUpdateTask(SecondAdCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        // Runs the content update of the canvas's midlet on whatever thread starts this task.
        SecondAdCanvas.getMidlet(canvas).updateContent();
    }
}
