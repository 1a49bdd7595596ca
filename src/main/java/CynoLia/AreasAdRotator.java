/*
 * Cycles a fixed sequence of six banner images on the canvas while its fullScreenSet flag stays
 * true. It writes the canvas's bannerPath field and repaints only the top 50-pixel band, so the
 * rest of the screen is left alone.
 */
package CynoLia;

final class AreasAdRotator implements Runnable {
    
    private final AreasPageCanvas canvas;

    AreasAdRotator(final AreasPageCanvas canvas) {
	this.canvas = canvas;
    }

    public final void run() {
	// The flag is read only here, so after it goes false the loop still finishes its current pass.
	// With six 3000 ms waits, that can take up to 18 seconds.
	while(canvas.fullScreenSet){
	    canvas.bannerPath = "/Images/adv5.png";
	    canvas.repaint(0, 0, canvas.getWidth(), 50);
	    try {
		Thread.sleep(3000);
	    } catch (InterruptedException e) {
		e.printStackTrace();
	    }
	    canvas.bannerPath = "/Images/adv3.png";
	    canvas.repaint(0, 0, canvas.getWidth(), 50);
	    try {
		Thread.sleep(3000);
	    } catch (InterruptedException e) {
		e.printStackTrace();
	    }
	    canvas.bannerPath = "/Images/adv6.png";
	    canvas.repaint(0, 0, canvas.getWidth(), 50);
	    try {
		Thread.sleep(3000);
	    } catch (InterruptedException e) {
		e.printStackTrace();
	    }
	    canvas.bannerPath = "/Images/adv7.png";
	    canvas.repaint(0, 0, canvas.getWidth(), 50);
	    try {
		Thread.sleep(3000);
	    } catch (InterruptedException e) {
		e.printStackTrace();
	    }
	    canvas.bannerPath = "/Images/adv8.png";
	    canvas.repaint(0, 0, canvas.getWidth(), 50);
	    try {
		Thread.sleep(3000);
	    } catch (InterruptedException e) {
		e.printStackTrace();
	    }
	    canvas.bannerPath = "/Images/adv9.png";
	    canvas.repaint(0, 0, canvas.getWidth(), 50);
	    try {
		Thread.sleep(3000);
	    } catch (InterruptedException e) {
		e.printStackTrace();
	    }
	}
    }
}
