/*
 * Shows one address of midlet.selectedProvider at a time. paint wraps the provider name and the
 * current address name into lines, lists the phone numbers and an optional fax, and draws a footer
 * of seven icons with a selection arrow. keyPressed drives all interaction: UP and DOWN step
 * currentIndex with wrap-around, LEFT and RIGHT move the arrow through button numbers 0 to 7, and
 * FIRE acts on the selected button. Images are loaded into fields of the shared midlet and read
 * back by paint, and the arrow position and selected button also live in the midlet, reached
 * through AlicoMIDlet's static accessors.
 */
package CynoLia;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Address;

/**
 * Canvas that shows the addresses of the selected provider one at a time with their phone
 * and fax numbers. The call button dials the numbers of the current address
 * in turn.
 */
public final class ProviderDetailsPageCanvas extends Canvas implements CommandListener {

    /**
     * Index into midlet.selectedProvider.getItems(), whose elements are cast to Address. The key
     * handlers wrap it between 0 and size - 1.
     */
    int currentIndex;//index indicate the current selected list element
    int previousIndex;// index indicate the previous selected list element
    private int rowHeight;//height of each row which containing each list elment
    private int footerY;// y position of the footer region where the screen commands are
    /**
     * Highest button number. Buttons 1 to 7 are Back, Previous page, Next page, About, Help, Mail
     * and Call in footer order, and 0 means no button is selected.
     */
    int buttonCount; //count the no. of available commands for this screen
    boolean running; // used to start and stop the banner thread
    private Image background;// the background image
    /**
     * loadImages overwrites this with the number of 35-pixel rows that fit in the height less 130,
     * so a height of 320 gives (320 - 130) / 35 = 5.
     */
    private int pageStep; //no. of list entries skipped per page
    private int textX;
    private int detailsY;
    private java.util.Vector descriptionLines;
    private java.util.Vector nameLines;
    int phoneIndex; // the number of the shown address that the call button dials next
    private final AlicoMIDlet midlet;

    /**
     * Switches to full-screen mode, sizes pageStep from the current height and starts the banner
     * thread, then loads the images. rowHeight must already be nonzero, or the division throws
     * ArithmeticException. All the loads share one try block, so a failed load leaves that image
     * and every later one unset in the midlet.
     */
    public final void loadImages() {
        running = true;
        setFullScreenMode(true);
        pageStep = (getHeight() - 130) / rowHeight;
        new Thread(new BannerRunner(this), "bannersThread1").start();
        try {
            background = Image.createImage("/Images/bg4.png");
            midlet.backImage = Image.createImage("/Images/back.png");
            midlet.nextImage = Image.createImage("/Images/next.png");
            midlet.prevImage = Image.createImage("/Images/prv.png");
            midlet.aboutImage = Image.createImage("/Images/About.png");
            midlet.helpImage = Image.createImage("/Images/Help.png");
            midlet.mailImage = Image.createImage("/Images/send_mail.png");
            midlet.callImage = Image.createImage("/Images/CallIcon.png");
            midlet.arrowImage = Image.createImage("/Images/arrow.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * constructor
     */
    public ProviderDetailsPageCanvas(AlicoMIDlet midlet) {
        this.midlet = midlet;
        currentIndex = 0;
        previousIndex = 0;
        rowHeight = 35;
        // Initial footer y. paint resets it to getHeight() - 20 before drawing the arrow with it.
        footerY = getHeight() - 30;
        buttonCount = 7;
        running = false;
        background = null;
        pageStep = 6;
        textX = 2;
        detailsY = 80;

        descriptionLines = new Vector();
        nameLines = new Vector();
        phoneIndex = 0;
        // This runs last because loadImages divides by rowHeight and replaces the pageStep of 6
        // set above.
        loadImages();
    }

    /* (non-Javadoc)
     * @see javax.microedition.lcdui.Canvas#getGameAction(int)
     */
    public final int getGameAction(int keyCode) {
        return super.getGameAction(keyCode);
    }

    /* (non-Javadoc)
     * @see javax.microedition.lcdui.Canvas#getKeyCode(int)
     */
    public final int getKeyCode(int gameAction) {
        return super.getKeyCode(gameAction);
    }

    /* (non-Javadoc)
     * @see javax.microedition.lcdui.Canvas#getKeyName(int)
     */
    public final String getKeyName(int keyCode) {
        return super.getKeyName(keyCode);
    }

    /* (non-Javadoc)
     * @see javax.microedition.lcdui.Canvas#keyRepeated(int)
     */
    protected final void keyRepeated(int keyCode) {
        // A held key repeats the same navigation as a single press, so holding DOWN keeps stepping
        // through addresses.
        keyPressed(keyCode);
    }

    /* (non-Javadoc)
     * @see javax.microedition.lcdui.Canvas#keyPressed(int)
     */
    protected final void keyPressed(int keyCode) {
        // Canvas.getGameAction maps device key codes to UP, DOWN, LEFT, RIGHT and FIRE. Any other
        // key falls to default and does nothing.
        switch (getGameAction(keyCode)) {

            case Canvas.RIGHT: {
                // The arrow steps by 30, the spacing of the footer icons. Past getWidth() - 25 it
                // is pinned at getWidth() - 15 and Call (button 7) is selected. Otherwise the
                // selection advances, and if it is already at 7 the move is undone so the arrow
                // stays put.
                AlicoMIDlet.moveArrowRight(midlet, 30);

                if (AlicoMIDlet.getArrowX(midlet) > this.getWidth() - 25) {
                    AlicoMIDlet.setArrowX(midlet, getWidth() - 15);
                    AlicoMIDlet.setSelectedButton(midlet, buttonCount);
                } else if (AlicoMIDlet.getSelectedButton(midlet) < buttonCount) {
                    AlicoMIDlet.selectNextButton(midlet);
                } else {
                    AlicoMIDlet.moveArrowLeft(midlet, 30);
                }
                this.repaint();
                break;
            }
            case Canvas.LEFT: {

                // Below x = 25 the arrow snaps back to its start of 15 and the selection to 0
                // (none). Otherwise the selection steps back one button.
                AlicoMIDlet.moveArrowLeft(midlet, 30);

                if (AlicoMIDlet.getArrowX(midlet) < 25) {
                    AlicoMIDlet.setArrowX(midlet, 15);
                    AlicoMIDlet.setSelectedButton(midlet, 0);
                } else {
                    AlicoMIDlet.selectPreviousButton(midlet);
                }
                this.repaint();
                break;
            }

            case Canvas.DOWN: {
                // Stepping past the last address wraps to the first. phoneIndex is reset so Call
                // starts at the new address's first number, and the arrow returns to x = 15 with
                // no button selected.
                if (currentIndex >= midlet.selectedProvider.getItems().size() - 1) {
                    previousIndex = currentIndex;
                    currentIndex = 0;
                } else {
                    previousIndex = currentIndex;
                    currentIndex++;
                }
                phoneIndex = 0;

                AlicoMIDlet.setArrowX(midlet, 15);
                AlicoMIDlet.setSelectedButton(midlet, 0);
                this.repaint();
                break;
            }

            case Canvas.UP: {
                // From the first address, UP wraps to the last one at size - 1.
                if (currentIndex == 0) {
                    previousIndex = currentIndex;
                    currentIndex = midlet.selectedProvider.getItems().size() - 1;
                } else {
                    previousIndex = currentIndex;
                    currentIndex--;
                }
                phoneIndex = 0;
                AlicoMIDlet.setArrowX(midlet, 15);
                AlicoMIDlet.setSelectedButton(midlet, 0);
                this.repaint();
                break;
            }

            case Canvas.FIRE:
                // Only buttons 1 to 7 act, so with button 0 selected FIRE does nothing.
                if ((AlicoMIDlet.getSelectedButton(midlet) > 0)
                        && (AlicoMIDlet.getSelectedButton(midlet) <= buttonCount)) {
                    if (AlicoMIDlet.getSelectedButton(midlet) == 1) {
                        midlet.PregetProvidersPageCanvasBack();
                    } else if (AlicoMIDlet.getSelectedButton(midlet) == 3) {
                        // Next page wraps to 0 from the last address. Otherwise it jumps pageStep
                        // addresses and clamps to the last: with 10 addresses and pageStep 5,
                        // index 7 becomes 12, clamped to 9, and the next press wraps to 0.
                        if (currentIndex >= midlet.selectedProvider.getItems().size() - 1) {
                            previousIndex = currentIndex;
                            currentIndex = 0;
                        } else {
                            previousIndex = currentIndex;

                            currentIndex += pageStep;

                            if (currentIndex >= midlet.selectedProvider.getItems().size() - 1) {
                                currentIndex = midlet.selectedProvider.getItems().size() - 1;
                            }
                        }
                        phoneIndex = 0;
                        this.repaint();
                    } else if (AlicoMIDlet.getSelectedButton(midlet) == 2) {
                        // Previous page mirrors next page. From 0 it wraps to the last address;
                        // otherwise it moves back pageStep and clamps at 0, so 3 - 5 = -2 becomes
                        // 0.
                        if (currentIndex == 0) {
                            previousIndex = currentIndex;
                            currentIndex = midlet.selectedProvider.getItems().size() - 1;
                        } else {
                            previousIndex = currentIndex;
                            currentIndex -= pageStep;

                            if (currentIndex < 0) {
                                currentIndex = 0;
                            }
                        }
                        phoneIndex = 0;
                        this.repaint();
                    } else if (AlicoMIDlet.getSelectedButton(midlet) == 4) {
                        // Buttons 4 to 6 record this canvas with maintainNavigation before
                        // switching screens, as HelpForm does.
                        midlet.maintainNavigation(this);
                        midlet.switchDisplayable(null, midlet.getAboutForm());
                    } else if (AlicoMIDlet.getSelectedButton(midlet) == 5) {
                        midlet.maintainNavigation(this);
                        midlet.switchDisplayable(null, midlet.getHelForm());
                    } else if (AlicoMIDlet.getSelectedButton(midlet) == 6) {
                        midlet.maintainNavigation(this);
                        midlet.switchDisplayable(null, midlet.getEmailForm(" "));
                    } else if (AlicoMIDlet.getSelectedButton(midlet) == 7) {// call button

                        // The numbers are called in turn from phoneIndex on, skipping a "-" placeholder.
                        Vector phones = ((Address) midlet.selectedProvider.getItems().elementAt(currentIndex)).getItems();
                        for (int tempx = 0; tempx < phones.size(); tempx++) {

                            // The modulo wraps the scan, so each number is tried once starting at
                            // phoneIndex. For numbers [111, -, 333] with phoneIndex 1, the "-" at
                            // 1 is skipped, 333 at 2 is dialled and phoneIndex becomes (1 + 1 + 1)
                            // % 3 = 0, so the next press dials 111. With no numbers the loop body
                            // never runs, so the modulo by zero is never reached.
                            String s = phones.elementAt((phoneIndex + tempx) % phones.size()).toString();

                            if (!s.equals("-")) {

                                try {

                                    // MIDlet.platformRequest with a tel: URL asks the device to
                                    // start a call. It throws ConnectionNotFoundException when the
                                    // platform cannot handle the request.
                                    midlet.platformRequest("tel:" + s);

                                    // phoneIndex advances only after a successful request, so a
                                    // failed dial leaves it unchanged.
                                    phoneIndex = (phoneIndex + tempx + 1) % phones.size();
                                } catch (ConnectionNotFoundException ex) {
                                    ex.printStackTrace();
                                }
                                // The break runs whether or not the request succeeded, so one
                                // press dials at most one number.
                                break;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    // Breaks the title into display lines which are collected in nameLines
    private String wrapName(String name) {
        // Recursively splits name at the first space at or after maxLen characters and appends
        // each trimmed piece to nameLines. The caller must clear nameLines first, as paint does.
        // maxLen scales with width: portrait 240 gives 240 * 7 / 100 = 16, and landscape 320 gives
        // (320 - 100) * 9 / 100 = 19.
        String brokenName = "";

        // Blank input ends the recursion without adding a line.
        if (name.trim().equals("")) {
            return "0";
        }
        String trimmed = name.trim();

        int maxLen;
        if (this.getWidth() > this.getHeight()) { //landscape mode
            maxLen = (this.getWidth() - 100) * 9 / 100;
        } else { //portrait
            maxLen = this.getWidth() * 7 / 100;
        }
        int space = trimmed.indexOf(" ", maxLen); //the first space at or after maxLen

        // With no later space the rest becomes the last line, but if name is more than maxLen + 12
        // characters only the first maxLen are kept. With maxLen 16, a 20-character rest is kept
        // whole and a 30-character one is cut to 16.
        if (space == -1) //no spaces after maxLen
        {
            if ((name.length() - 12) > maxLen){
                brokenName = trimmed.substring(0, maxLen);
            }else{
                brokenName = name.trim();
            }
            nameLines.addElement(brokenName);

        } else {
            if (space >= name.length()) {
                brokenName = trimmed.substring(0, name.length() - 1);
                nameLines.addElement(brokenName);
                return "0";
            }
            // With maxLen 16, "Alpha Beta Gamma Delta Epsilon" has its first space at or after 16
            // at index 16. So "Alpha Beta Gamma" becomes a line, and the recursion continues on
            // "Delta Epsilon", which has no later space and is kept whole.
            brokenName = trimmed.substring(0, (space + 1) >= name.length() ? space : space + 1);
            nameLines.addElement(brokenName.trim());
            // The rest is found with indexOf on the untrimmed name, so it starts right after the
            // first occurrence of the piece just taken.
            wrapName(name.substring(name.indexOf(brokenName) + brokenName.length(), name.length()));
        }
        return brokenName;
    }

    // Breaks the provider name into display lines which are collected in descriptionLines
    private String wrapDescription(String name) {
        // Uses the same splitting as wrapName with a wider limit, filling descriptionLines
        // instead. Portrait 240 gives 240 * 8 / 100 = 19 characters, and landscape 320 gives (320
        // - 100) * 10 / 100 = 22.
        String brokenName = "";

        if (name.trim().equals("")) {
            return "0";
        }
        String trimmed = name.trim();

        int maxLen;

        if (this.getWidth() > this.getHeight()) {//landscape
            maxLen = (this.getWidth() - 100) * 10 / 100;
        } else { //portrait
            maxLen = this.getWidth() * 8 / 100;
        }
        int space = trimmed.indexOf(" ", maxLen); //the first space at or after maxLen

        if (space == -1) {//no spaces after maxLen
            if ((name.length() - 12) > maxLen) {
                brokenName = trimmed.substring(0, maxLen);
            } else {
                brokenName = name.trim();
            }
            descriptionLines.addElement(brokenName);

        } else {

            if (space >= name.length()) {
                brokenName = trimmed.substring(0, name.length() - 1);
                descriptionLines.addElement(brokenName);
                return "0";
            }
            brokenName = trimmed.substring(0, (space + 1) >= name.length() ? space : space + 1);
            descriptionLines.addElement(brokenName.trim());
            wrapDescription(name.substring(name.indexOf(brokenName) + brokenName.length(), name.length()));
        }
        return brokenName;
    }

    // display the list of providers
    protected final void paint(Graphics g) {
        // Draws top to bottom, with y carrying the next line position between sections. The
        // provider name starts at y = 40 in 20-pixel steps and the address name at detailsY + 40 =
        // 120 in 19-pixel steps. Each phone follows an 11-pixel gap in 15-pixel steps, then comes
        // the fax. Each section has its own try, so if elementAt throws for the current index the
        // footer is still drawn.
        try {
            // Anchor 20 is Graphics.TOP | Graphics.LEFT (16 | 4), so the background's top-left
            // corner sits at the screen's origin.
            g.drawRegion(background, 0, 0, this.getWidth(), this.getHeight(),
                    0, 0, 0, 20);
            int y; //the y value for painting
            g.setColor(255, 255, 255);
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            //displaying the list title in the first screen location
            try {
                y = 40;
                // nameLines is cleared on every repaint because wrapName only appends to it.
                nameLines = new Vector();

                wrapName(midlet.selectedProvider.getName());
                Enumeration ee =
                        nameLines.elements();
                while (ee.hasMoreElements()) {
                    String s = ee.nextElement().toString();
                    g.drawString(s, 5, y, Graphics.TOP
                            | Graphics.LEFT);
                    y += 20;
                }
            } catch (Exception ex) {
            }

            //displaying the selected provider desciption
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.setColor(75, 112, 210);
            g.setColor(255, 255, 255);
            y = detailsY + 40;
            try {
                // descriptionLines is rebuilt on each repaint for the same reason as nameLines.
                descriptionLines = new Vector();

                wrapDescription(((Address) midlet.selectedProvider.getItems().elementAt(currentIndex)).getName());

                Enumeration ee1 = descriptionLines.elements();
                while (ee1.hasMoreElements()) {
                    String s = ee1.nextElement().toString();
                    g.drawString(s, textX + 2, y, Graphics.TOP
                            | Graphics.LEFT);
                    y += 19;
                }
            } catch (Exception ex) {
            }
            y += 2;

            y += 9;
            try {
                Enumeration e = ((Address) midlet.selectedProvider.getItems().elementAt(currentIndex)).getItems().elements();
                while (e.hasMoreElements()) {
                    String s = e.nextElement().toString();
                    g.drawString(
                            "Phone: " + s, textX + 10, y, Graphics.TOP
                            | Graphics.LEFT);
                    y += 15;
                }
            } catch (Exception ex) {
            }
            y += 2;
            try {
                // The fax line is skipped when the address value is "0" or "-", which mean no fax
                // here.
                if ((!((Address) midlet.selectedProvider.getItems().elementAt(currentIndex)).getValue().equals("0")) && (!((Address) midlet.selectedProvider.getItems().elementAt(currentIndex)).getValue().equals("-"))) {
                    y += 9;

                    g.drawString(
                            "Fax: " + ((Address) midlet.selectedProvider.getItems().elementAt(currentIndex)).getValue(),
                            textX + 10, y, Graphics.TOP | Graphics.LEFT);
                }
            } catch (Exception ex) {
            }
            Graphics g2 = g;

            try {

                int oldClr = g2.getColor();
                // A 30-pixel black bar, with white lines along its top and bottom edges, forms the
                // footer behind the icons.
                g2.setColor(0, 0, 0); // paint with black the rectangle where
                //the pic will appear
                g2.fillRect(0, this.getHeight() - 30, this.getWidth(), 30);
                g2.setColor(255, 255, 255);

                g2.drawLine(0, this.getHeight() - 31, this.getWidth(), this.getHeight() - 31);
                g2.drawLine(0, this.getHeight() - 1, this.getWidth(), this.getHeight() - 1);

                g2.setColor(oldClr);
                // The icons sit 30 pixels apart from x = 32 to 212, in the order of the button
                // numbers 1 to 7 that keyPressed acts on.
                g2.drawRegion(midlet.backImage, 0, 0, midlet.backImage.getWidth(),
                        midlet.backImage.getHeight(), 0, 32, this.getHeight() - 30, 20);

                g2.drawRegion(midlet.prevImage, 0, 0, midlet.prevImage.getWidth(),
                        midlet.prevImage.getHeight(), 0, 62, this.getHeight() - 30, 20);

                g2.drawRegion(midlet.nextImage, 0, 0, midlet.nextImage.getWidth(),
                        midlet.nextImage.getHeight(), 0, 92, this.getHeight() - 30, 20);
                g2.drawRegion(midlet.aboutImage, 0, 0, midlet.aboutImage.getWidth(),
                        midlet.aboutImage.getHeight(), 0, 122, this.getHeight() - 30, 20);
                g2.drawRegion(midlet.helpImage, 0, 0, midlet.helpImage.getWidth(),
                        midlet.helpImage.getHeight(), 0, 152, this.getHeight() - 30, 20);
                g2.drawRegion(midlet.mailImage, 0, 0, midlet.mailImage.getWidth(),
                        midlet.mailImage.getHeight(), 0, 182, this.getHeight() - 30, 20);
                g2.drawRegion(midlet.callImage, 0, 0, midlet.callImage.getWidth(),
                        midlet.callImage.getHeight(), 0, 212, this.getHeight() - 30, 20);

                // The arrow is drawn 10 pixels below the top of the icon row, at the x kept in the
                // midlet.
                footerY = this.getHeight() - 20;
                g2.drawRegion(midlet.arrowImage, 0, 0, midlet.arrowImage.getWidth(),
                        midlet.arrowImage.getHeight(), 0, AlicoMIDlet.getArrowX(midlet), footerY, 20);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /* (non-Javadoc)
     * @see javax.microedition.lcdui.CommandListener#commandAction(
         * javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
     */
    public final void commandAction(Command c, Displayable s) {
        throw new UnsupportedOperationException("Not supported yet."); 
	}
}
