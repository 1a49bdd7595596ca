/*
 * Command listener that reacts by label text rather than by Command identity: Agree opens a new
 * code-entry canvas, Disagree exits the MIDlet, and any other label does nothing.
 */
package CynoLia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class AgreeListener implements CommandListener {

    private final AlicoMIDlet midlet;

    AgreeListener(final AlicoMIDlet midlet) {
	this.midlet = midlet;
    }

    public final void commandAction(final Command c, final Displayable d) {
	if (c.getLabel().equals("Agree")) {
	    midlet.switchDisplayable(null, new CodeEntryCanvas(midlet));
	}
	
	if (c.getLabel().equals("Disagree")) {
	    midlet.exitMIDlet();
	}
	
    }
}
