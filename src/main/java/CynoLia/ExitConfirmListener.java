package CynoLia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class ExitConfirmListener implements CommandListener {

    private final AlicoMIDlet midlet;
    ExitConfirmListener(AlicoMIDlet midlet)
    { this.midlet=midlet; }

    public final void commandAction(Command command, Displayable displayable) {
       
        // Commands are matched by their label text. "No" opens a new GovernmentsPageCanvas, not the screen
        // shown before.
        if (command.getLabel().equals("Yes")) {
            midlet.notifyDestroyed();
        }
        if (command.getLabel().equals("No")) {
            midlet.switchDisplayable(null, new GovernmentsPageCanvas(midlet));
        }
    }
}
