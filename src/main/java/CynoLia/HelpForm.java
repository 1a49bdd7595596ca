/*
 * Shows a fixed text message with Back, About and Exit commands and handles them itself, passing
 * every screen change to the shared AlicoMIDlet. Back and About first pass this form to
 * maintainNavigation, then switch either to the screen given at construction or to the midlet's
 * About form, while Exit ends the MIDlet through exitMIDlet.
 */
package CynoLia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Form that shows a text message with Back, About and Exit commands; Back
 * returns to the given screen.
 */
public final class HelpForm extends Form implements CommandListener {

    private Command backCommand;
    private Command aboutCommand;
    private Command exitCommand;
    private Displayable returnScreen;
    private final AlicoMIDlet midlet;

    public HelpForm(AlicoMIDlet midlet, String title, String message, Displayable returnScreen) {
        super(title);
        this.midlet = midlet;
        this.append(message);
        this.returnScreen = returnScreen;
        // The priorities 2, 6 and 7 order the commands, and in MIDP a lower number marks a more
        // important command, so Back ranks ahead of About and Exit.
        backCommand = new Command("Back", Command.BACK, 2);
        aboutCommand = new Command("About", Command.ITEM, 6);
        exitCommand = new Command("Exit", Command.ITEM, 7);
        this.addCommand(backCommand);
        this.addCommand(aboutCommand);
        this.addCommand(exitCommand);
        this.setCommandListener(this);
    }

    /* (non-Javadoc)
     * @see javax.microedition.lcdui.CommandListener#commandAction(
         * javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
    **/
    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            midlet.maintainNavigation(this);
            midlet.switchDisplayable(null, returnScreen);
        } else if (c == aboutCommand) {
            midlet.maintainNavigation(this);
            midlet.switchDisplayable(null, midlet.getAboutForm());
        } else if (c == null) { // Help
            midlet.maintainNavigation(this);
            midlet.switchDisplayable(null, midlet.getHelForm());
        } else if (c == exitCommand) {
            midlet.exitMIDlet();
        }
    }

}
