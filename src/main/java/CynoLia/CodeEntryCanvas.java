/*
 * Draws a numeric entry screen with two code fields and a submit button, and turns key presses
 * into edits of the two code strings held on the AlicoMIDlet rather than on the canvas. keyPressed
 * moves a selection index across the fields and the button, appends or removes digits, and on FIRE
 * checks the codes and starts a DataLoadThread. paint then redraws from that index and the
 * MIDlet's strings. Because the codes live on the MIDlet, a fresh canvas built after a validation
 * alert still shows them. The constructor also rescales images shared on the MIDlet.
 */
package CynoLia;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen for entering the GRP and CRT codes.
 */
public final class CodeEntryCanvas extends Canvas implements CommandListener {

    /**
     * The MIDlet to which this canvas belongs.
     */
    private final AlicoMIDlet midlet;
    /**
     * selectedField is 0 for the GRP field, 1 for CRT and 2 for the submit button. Navigation
     * wraps within 0..2. status is 1 while a DataLoadThread started here runs, else 0.
     */
    int status;
    private int selectedField;
    /**
     * Images are loaded once in the constructor; textField and textFieldOver are scaled to half
     * the screen width and 25 pixels high, while both submit images keep their resource size.
     */
    private Image background;
    private Image submitButtonOver;
    private Image submitButton;
    private Image textField; //txt_field.png
    private Image textFieldOver;//txt_field_over.png


    public CodeEntryCanvas(AlicoMIDlet midlet) {

        this.midlet = midlet;
        this.status = 0;
        selectedField = 0;
        background = null;
        submitButtonOver = null;
        submitButton = null;
        textField = null;
        textFieldOver = null;

        try {

            // Full-screen mode is switched on first so that getWidth, used below for scaling,
            // returns the full-screen width.
            this.setFullScreenMode(true);

            // These writes replace the search bar, submit and header images held on the shared
            // MIDlet, so they change state other screens read, and each new CodeEntryCanvas does
            // them again.
            midlet.searchBar = Image.createImage("/Images/SearchBar.png");
            midlet.searchBar = AlicoMIDlet.scaleImage(midlet.searchBar, this.getWidth() / 2, 25);
            Image im = Image.createImage("/Images/bg4.png");
            AlicoMIDlet.setSubmitImage(midlet, Image.createImage("/Images/submit_btn_over.png"));
            AlicoMIDlet.setSubmitImage(midlet, AlicoMIDlet.scaleImage(AlicoMIDlet.getSubmitImage(midlet), 60, 30));
            AlicoMIDlet.setHeaderImage(midlet, AlicoMIDlet.scaleImage(AlicoMIDlet.getImage(midlet, 0), this.getWidth(), 50));
            this.background = Image.createImage("/Images/Disclaimer_Page_bg.png");
            this.submitButtonOver = Image.createImage("/Images/submit_btn_over.png");
            this.submitButton = Image.createImage("/Images/submit_btn.png");
            this.textField = Image.createImage("/Images/txt_field.png");
            this.textField = AlicoMIDlet.scaleImage(textField, this.getWidth() / 2, 25);
            this.textFieldOver = Image.createImage("/Images/txt_field_over.png");
            this.textFieldOver = AlicoMIDlet.scaleImage(textFieldOver, this.getWidth() / 2, 25);
        } catch (IOException ex) {
            // An IOException stops the remaining loads, so any image after the failing one keeps
            // the null assigned above.
            ex.printStackTrace();
        }
    }

    /**
     * A held key repeats its action, so holding a digit keeps appending it up to the length limit
     * and holding a direction keeps cycling the selection.
     */
    public void keyRepeated(int keyCode) {
        keyPressed(keyCode);
    }

    public void keyPressed(int keyCode) {

        char key;
        int digit = 0;

        // Key code -8 deletes the last character of the selected field; with the button selected
        // it changes nothing but still repaints.
        if (keyCode == -8) {

            try {
                // On an empty field substring(0, -1) throws, and the empty catch below leaves the
                // field unchanged.
                if (selectedField == 0) {
                    AlicoMIDlet.setGrp(midlet, AlicoMIDlet.getGrp(midlet).substring(0, AlicoMIDlet.getGrp(midlet).length() - 1));
                }
                if (selectedField == 1) {
                    AlicoMIDlet.setCrt(midlet, AlicoMIDlet.getCrt(midlet).substring(0, AlicoMIDlet.getCrt(midlet).length() - 1));
                }

            } catch (Exception e) {
            }

            repaint();
            return;
        } else if ((keyCode >= KEY_NUM0) && (keyCode <= KEY_NUM9)) {
            // MIDP number-key codes equal the character codes of '0' to '9', so subtracting '0'
            // gives the digit; KEY_NUM7 (55) gives 7, which is appended as the text "7".
            key = (char) keyCode;
            digit = key - '0';
            if (selectedField == 0) {

                // Each field takes at most 10 digits; an eleventh press returns without
                // repainting.
                if (AlicoMIDlet.getGrp(midlet).length() >= 10) {

                    return;
                }
                AlicoMIDlet.setGrp(midlet, AlicoMIDlet.getGrp(midlet) + digit);

            }



            if (selectedField == 1) {

                if (AlicoMIDlet.getCrt(midlet).length() >= 10) {

                    return;
                }
                AlicoMIDlet.setCrt(midlet, AlicoMIDlet.getCrt(midlet) + digit);

            }
            // With the button selected a digit key changes no field but still repaints.
            repaint();
            return;
        }

        // Other keys are mapped to game actions: UP and LEFT move back, DOWN and RIGHT move
        // forward, and all wrap over 0..2, so UP from GRP (0) goes to the button (2) and DOWN from
        // the button goes to GRP.
        switch (getGameAction(keyCode)) {

            case UP:
                if (selectedField == 0) {
                    selectedField = 2;
                } else {
                    selectedField = selectedField - 1;
                }
                repaint();

                break;
            case DOWN:
                if (selectedField >= 2) {

                    selectedField = 0;
                } else {
                    selectedField = selectedField + 1;
                }
                repaint();

                break;
            case LEFT:
                if (selectedField == 0) {
                    selectedField = 2;
                } else {
                    selectedField = selectedField - 1;
                }
                repaint();

                break;
            case RIGHT:
                if (selectedField >= 2) {

                    selectedField = 0;
                } else {
                    selectedField = selectedField + 1;
                }
                repaint();
                break;
            case FIRE:
                // FIRE while the codes are being looked up starts no second load.
                if (status > 0) {

                    break;
                }
                // The button is selected before the checks, so it shows highlighted whether the
                // submit is rejected or accepted.
                selectedField = 2;
                repaint();
                // Both fields must be non-empty, and GRP must also have 10 digits; CRT needs only
                // one digit.
                if ((AlicoMIDlet.getGrp(midlet).length() == 0) || (AlicoMIDlet.getCrt(midlet).length() == 0)) {
                    // A new CodeEntryCanvas is shown after the alert. The entered codes are kept
                    // because they live on the MIDlet.
                    midlet.switchDisplayable(new Alert("Alert", "Please insert both GRP and CRT number", null, AlertType.ERROR),
                            new CodeEntryCanvas(midlet));
                    break;
                }
                // A GRP of 9 digits is rejected here; since the append limit stops entry at 10,
                // only exactly 10 digits typed on this screen pass.
                if (AlicoMIDlet.getGrp(midlet).length() < 10) {
                    midlet.switchDisplayable(new Alert("Alert", "GRP must be 10 digits", null, AlertType.ERROR),
                            new CodeEntryCanvas(midlet));
                    break;
                }

                try {
                    // status is set before the thread starts, so a FIRE arriving while it runs is
                    // turned away by the check above.
                    status = 1;
                    new DataLoadThread(this).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
        }
    }

    /**
     * Positions are relative to the screen centre plus a fixed 40-pixel downward shift: with
     * height 320 and a 25-pixel field, the GRP field top is 160-25-4+40 = 171, CRT 160+4+40 = 204
     * and the button 160+25+20+40 = 245.
     */
    protected void paint(final Graphics g) {
        // The background is drawn first, unscaled at the top-left, so everything after it draws on
        // top.
        g.drawRegion(background, 0, 0, background.getWidth(), background.getHeight(), 0, 0, 0, Graphics.LEFT | Graphics.TOP);

        g.setColor(255, 255, 255);
        g.drawString("Please insert Alico Codes", 5, 100, Graphics.LEFT | Graphics.TOP);
        g.drawString("( On your Alico ID Card )", 5, 120, Graphics.LEFT | Graphics.TOP);

        int gap = this.getHeight() / 2 - this.textField.getHeight() - 4;
        gap += 40;
        // draw the text field
        final int t = g.getColor(); // Save the current color
        final Font f = g.getFont(); // Save the current font

        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        g.setColor(255, 255, 255); // White
        int t1 = gap;
        g.drawString("GRP", 5, t1 + 4, Graphics.LEFT | Graphics.TOP);
        // The field x is w - tw - (w - tw)/2, which centres it: width 240 and field 120 give
        // 240-120-60 = 60. The entered text starts 6 pixels right of that edge and 4 below the
        // field top.
        g.drawRegion(textField, 0, 0, textField.getWidth(), textField.getHeight(), 0, this.getWidth() - this.textField.getWidth() - ((this.getWidth() - this.textField.getWidth()) / 2), gap, Graphics.LEFT | Graphics.TOP);
        g.setColor(255, 255, 255);
        g.drawString(AlicoMIDlet.getGrp(midlet), this.getWidth() - this.textField.getWidth() - ((this.getWidth() - this.textField.getWidth()) / 2) + 10 - 4, t1 + 4, Graphics.LEFT | Graphics.TOP);
        g.setColor(t); // reset color
        g.setFont(f);

        gap = this.getHeight() / 2 + 4;
        gap += 40;
        final int t2 = g.getColor(); // Save the current color
        g.setColor(255, 255, 255); // White

        final Font f1 = g.getFont(); // Save the current font

        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        g.drawString("CRT", 5, gap + 4, Graphics.LEFT | Graphics.TOP);
        g.drawRegion(textField, 0, 0, textField.getWidth(), textField.getHeight(), 0, this.getWidth() - this.textField.getWidth() - ((this.getWidth() - this.textField.getWidth()) / 2), gap, Graphics.LEFT | Graphics.TOP);
        g.setColor(255, 255, 255);
        g.drawString(AlicoMIDlet.getCrt(midlet), this.getWidth() - this.textField.getWidth() - ((this.getWidth() - this.textField.getWidth()) / 2) + 10 - 4, gap + 4, Graphics.LEFT | Graphics.TOP);



        g.setColor(t2); // reset color
        g.setFont(f1);
        gap = this.getHeight() / 2 + this.textField.getHeight() + 20;
        gap += 40;
        g.drawRegion(this.submitButton, 0, 0, this.submitButton.getWidth(), this.submitButton.getHeight(), 0, this.getWidth() / 2 - this.submitButton.getWidth() / 2, gap, Graphics.LEFT | Graphics.TOP);

        final Font f2;
        // The highlight recomputes the GRP and CRT tops with the same formulas used above, so a
        // layout change must be made in both places; the rectangle starts one pixel left of the
        // field and reaches past its right and bottom edges.
        if (selectedField == 0) {
            g.setColor(255, 255, 255);
            f2 = g.getFont(); // Save the current font
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
            g.drawRect(this.getWidth() - this.textField.getWidth() - ((this.getWidth() - this.textField.getWidth()) / 2) - 1, this.getHeight() / 2 - this.textField.getHeight() - 4 + 40, this.textField.getWidth() + 2, this.textField.getHeight() + 2);
            g.setFont(f2);
        } else if (selectedField == 1) {
            g.setColor(255, 255, 255);
            f2 = g.getFont(); // Save the current font
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
            g.drawRect(this.getWidth() - this.textField.getWidth() - ((this.getWidth() - this.textField.getWidth()) / 2) - 1, this.getHeight() / 2 + 4 + 40, this.textField.getWidth() + 2, this.textField.getHeight() + 2);
            g.setFont(f2);

        } else if (selectedField == 2) {
            // The highlighted button is drawn after the normal one and at the same position, so it
            // covers it.
            g.drawRegion(this.submitButtonOver, 0, 0, this.submitButtonOver.getWidth(), this.submitButtonOver.getHeight(), 0, this.getWidth() / 2 - this.submitButtonOver.getWidth() / 2, gap, Graphics.LEFT | Graphics.TOP);
        }

    }

    public void commandAction(Command arg0, Displayable arg1) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Static accessor that gives other classes in the package the canvas's private midlet.
     */
    static AlicoMIDlet getMidlet(CodeEntryCanvas canvas) {
        return canvas.midlet;
    }
}
