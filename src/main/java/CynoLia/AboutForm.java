package CynoLia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Form that shows one message and offers Back, Help and Exit. Its returnScreen is the screen
 * that Back returns to.
 */
public final class AboutForm extends Form implements CommandListener {

    private Command backCommand;

    private Command helpCommand;

    private Command exitCommand;

    private Displayable previousScreen;
    
    private final AlicoMIDlet midlet;

    public AboutForm(final AlicoMIDlet midlet, String title, String message, Displayable returnScreen) {
	super(title);
	this.midlet = midlet;
	
	append(message);
	// Store the previous screen to go back to
	previousScreen = returnScreen;
	backCommand = new Command("Back", Command.BACK, 2);
	new Command("Recommend to friend", Command.ITEM, 3);
	helpCommand = new Command("Help", Command.ITEM, 6);
	new Command("More Applications", Command.ITEM, 4);
	exitCommand = new Command("Exit", Command.ITEM, 7);
	addCommand(backCommand);
	addCommand(helpCommand);
	addCommand(exitCommand);
	
	setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
	// Commands are matched by identity, so only the instances built in the constructor match here.
	// Back and Help record this form through maintainNavigation before switching away; Exit leaves
	// without recording it.
	if (c == backCommand) {
	    midlet.maintainNavigation(this);
	    midlet.switchDisplayable(null, previousScreen);
	} else if (c == helpCommand) {
	    midlet.maintainNavigation(this);
	    midlet.switchDisplayable(null, midlet.getHelForm());
	} else if (c == exitCommand) {
	    midlet.exitMIDlet();
	}
    }
}
