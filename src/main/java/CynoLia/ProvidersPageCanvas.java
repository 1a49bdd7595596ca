/*
 * Shows a full-screen list of the selected area's providers, with a search bar, an advert banner
 * and a footer of seven icon buttons. The constructor sets the layout numbers and then calls
 * initialize. initialize loads the shared images onto the AlicoMIDlet and, when not yet
 * initialized, starts two background threads. keyPressed moves selectedIndex through the list and
 * moves the footer arrow, whose position and selected button live in AlicoMIDlet. FIRE runs the
 * selected button or opens the selected provider, and the digit keys build the midlet's search
 * text by multi-tap. paint redraws everything from this state on every repaint.
 */
package CynoLia;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Category;

/**
 * This full-screen canvas lists the providers of the selected area under a search bar. It takes
 * multi-tap letter input and shows a seven-button footer that an arrow moves across.
 */
public final class ProvidersPageCanvas extends Canvas implements CommandListener {

    /** The selected index of this canvas*/
    int selectedIndex;
    /**
     * Set to the old selectedIndex before each list move; this class only writes it.
     */
    int previousIndex;
    /** The vertical position of the arrow drawn over the footer buttons*/
    private int footerY;
    /**
     * Highest footer button number: FIRE acts on buttons 1 to buttonCount, and RIGHT pins the
     * selection to it at the screen edge.
     */
    int buttonCount;
    /**
     * paint reloads the image from this resource path on every repaint, so a new path shows at the
     * next repaint.
     */
    String advertImagePath;
    /**
     * Text taken from midlet.adText, drawn right-aligned at titleX inside the search bar row.
     */
    private String title;
    /**
     * The title is drawn with its right edge at this x, so the starting value of getWidth() puts
     * it flush against the right side.
     */
    int titleX;
    /**
     * Pixel width of title in the current font, measured again on every paint.
     */
    int titleWidth;

    /** Set once the canvas switched to full screen mode*/
    boolean fullScreenMode;
    /**
     * The background image used for this canvas
     */
    private Image backgroundImage;
    /**
     * Height given to the selected row; rows after it are pushed down by selectedOffset -
     * rowHeight, which is 45 - 39 = 6 pixels.
     */
    private int selectedOffset;
    /**
     * Vertical step between list rows, used both for placing rows and for computing visibleRows.
     */
    private int rowHeight;
    /**
     * Starts at 6 but initialize recomputes it from the screen height before any paint, and page
     * up and page down jump by it.
     */
    private int visibleRows;
    /**
     * Left margin; rows, cursor and names are drawn at offsets from it.
     */
    private int marginX;
    /**
     * Top of the first list row, 85, which leaves room for the banner and the search bar above.
     */
    private int baseY;
    /**
     * y of the first visible row; it starts equal to baseY and this class never changes it.
     */
    private int scrollY;
    private final AlicoMIDlet midlet;
    /**
     * used to indicate initializing was done once
     */
    private boolean initialized;

    /**
     * Must run after selectedOffset and rowHeight are set, since it reads them. Example for a
     * height of 320: (320 - 80 - 40 - 6) / 39 = 194 / 39 = 4 visible rows.
     */
    public final void initialize() {
        fullScreenMode = true;
        setFullScreenMode(true);
        visibleRows = (this.getHeight() - 80 - 40 - (selectedOffset - rowHeight)) / (rowHeight);
        if (!initialized) {
            // The threads start only while initialized is false. The flag is set only after every
            // image below loads, so a failed load lets a later call start both threads again.
            Thread t = new Thread(new ProvidersAdRotator(this), "bannersThread1");
            t.start();
            Thread checkinput = new Thread(new SecondaryBannerScrollTask(this));
            checkinput.start();
        }

        try {

            // Every image except the background goes onto the midlet, where paint and possibly
            // other screens read it; the footer drawing depends on all seven icons and the arrow.
            backgroundImage = Image.createImage("/Images/bg4.png");
            midlet.backImage = Image.createImage("/Images/back.png");
            midlet.nextImage = Image.createImage("/Images/next.png");
            midlet.prevImage = Image.createImage("/Images/prv.png");

            midlet.aboutImage = Image.createImage("/Images/About.png");
            midlet.helpImage = Image.createImage("/Images/Help.png");

            midlet.mailImage = Image.createImage("/Images/send_mail.png");

            midlet.newsImage = Image.createImage("/Images/News.png");

            midlet.arrowImage = Image.createImage("/Images/arrow.png");

            midlet.cursorImage = Image.createImage("/Images/CursorOver.png");
            // The cursor is stretched to width - 20 by 40 pixels, close to the item background's
            // width - 20 by 34.
            midlet.cursorImage = AlicoMIDlet.scaleImage(midlet.cursorImage, this.getWidth() - 20, 40);

            midlet.storeTitleImage = Image.createImage("/Images/StoreTitle.png");
            // The title image loses 10 pixels of height before itemBackgroundImage is built from it, so these
            // two lines must stay in this order.
            midlet.storeTitleImage = AlicoMIDlet.scaleImage(midlet.storeTitleImage, midlet.storeTitleImage.getWidth(), midlet.storeTitleImage.getHeight() - 10);
            midlet.itemBackgroundImage = AlicoMIDlet.scaleImage(midlet.storeTitleImage, this.getWidth() - 20, 34);

            midlet.searchBarImage = Image.createImage("/Images/SearchBar.png");
            // The search bar is 13 pixels wider than the screen because paint draws it at x -8.
            midlet.searchBarImage = AlicoMIDlet.scaleImage(midlet.searchBarImage, this.getWidth() + 13, 25);

            initialized = true;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Field values are assigned before initialize is called last, because initialize reads
     * getHeight, selectedOffset and rowHeight.
     */
    public ProvidersPageCanvas(AlicoMIDlet midlet) {
        this.midlet = midlet;
        selectedIndex = 0;
        previousIndex = 0;
        // paint overwrites this with getHeight() - 20 each time, so this starting value is never
        // drawn.
        footerY = this.getHeight() - 30;
        buttonCount = 7;// number of footer buttons

        advertImagePath = "/Images/adv3.png";
        title = this.midlet.adText;
        titleX = this.getWidth();
        titleWidth = 0;
        fullScreenMode = false;
        backgroundImage = null;
        selectedOffset = 45;
        rowHeight = 39;
        visibleRows = 6;
        marginX = 2;
        baseY = 40 + 45;
        scrollY = baseY;
        initialized = false;
        // Created here so that wrappedLines is never null; paint replaces it before each wrap of
        // the selected name.
        wrappedLines = new Vector();
        initialize();
    }

    /**
     * This override and the next two only call the Canvas versions; keyPressed relies on
     * getGameAction to map keys to UP, DOWN, LEFT, RIGHT and FIRE.
     */
    public final int getGameAction(int i) {

        return super.getGameAction(i);
    }

    public final int getKeyCode(int i) {

        return super.getKeyCode(i);
    }

    public final String getKeyName(int i) {

        return super.getKeyName(i);
    }

    /**
     * A held key repeats keyPressed, so holding a digit key cycles its letters as long as each
     * repeat comes within a second of the last.
     */
    protected final void keyRepeated(int i) {
        this.keyPressed(i);
    }

    /**
     * Runs the game-action switch first and then, independently, the delete and typing section, so
     * a key can count in both only if it falls in both ranges.
     */
    protected final void keyPressed(int keyCode) {

        // The digit keys 2 to 9 only type, even where the device maps them to game actions.
        switch (keyCode >= KEY_NUM2 && keyCode <= KEY_NUM9 ? 0 : getGameAction(keyCode)) {

            case UP: {

                // Wraps from the first provider to the last. With an empty list this sets
                // selectedIndex to -1.
                if (selectedIndex == 0) {
                    this.previousIndex = selectedIndex;
                    selectedIndex = midlet.providers.size() - 1;
                } else {
                    this.previousIndex = selectedIndex;
                    selectedIndex--;

                }

                // Any list move parks the footer arrow at x 15 with button 0, so a following FIRE
                // opens the provider rather than a footer button.
                AlicoMIDlet.setArrowX(midlet, 15);
                AlicoMIDlet.setSelectedButton(midlet, 0);
                repaint();

                break;
            }
            case LEFT: {

                // Buttons are 30 pixels apart, and button n has its arrow at x 15 + 30n. Example:
                // from 75 (button 2) the arrow goes to 45 and selectPreviousButton gives 1; from
                // 45 it goes to 15, which is below 25, so it is clamped to 15 with button 0.
                AlicoMIDlet.moveArrowLeft(midlet, 30);
                if (AlicoMIDlet.getArrowX(midlet) < 25) {
                    AlicoMIDlet.setArrowX(midlet, 15);
                    AlicoMIDlet.setSelectedButton(midlet, 0);
                } else {

                    AlicoMIDlet.selectPreviousButton(midlet);
                    // Prints the new button number to standard error.
                    System.err.println(AlicoMIDlet.getSelectedButton(midlet));
                }
                repaint();
                break;
            }
            case RIGHT: {

                AlicoMIDlet.moveArrowRight(midlet, 30);
                // Past width - 25 the arrow is pinned at width - 15 and button buttonCount (7) is
                // selected. Example: width 240 pins it at 225, which equals 15 + 30 * 7. On a wider
                // screen the arrow stops on the last button.
                if (AlicoMIDlet.getArrowX(midlet) > (this.getWidth() - 25)) {
                    AlicoMIDlet.setArrowX(midlet, this.getWidth() - 15);
                    AlicoMIDlet.setSelectedButton(midlet, buttonCount);
                } else if (AlicoMIDlet.getSelectedButton(midlet) < buttonCount) {

                    // Example: from x 15 with button 0 the arrow moves to 45 and the button
                    // becomes 1.
                    AlicoMIDlet.selectNextButton(midlet);

                } else {
                    // With the last button already selected, the arrow is moved back so that it
                    // stays over that button.
                    AlicoMIDlet.moveArrowLeft(midlet, 30);
                }

                repaint();
                break;
            }
            case DOWN: {

                // Wraps from the last provider to the first. An empty list gives size - 1 = -1, so
                // selectedIndex is reset to 0.
                if (selectedIndex >= midlet.providers.size() - 1) {
                    this.previousIndex = selectedIndex;
                    selectedIndex = 0;
                } else {
                    this.previousIndex = selectedIndex;
                    selectedIndex++;
                }
                AlicoMIDlet.setArrowX(midlet, 15);
                AlicoMIDlet.setSelectedButton(midlet, 0);
                repaint();
                break;
            }
            case FIRE: {

                // Footer buttons 1 to 7 are back, previous page, next page, about, help, mail and
                // update, in the order paint draws their icons. Button 0 falls through to open the
                // selected provider.
                if (AlicoMIDlet.getSelectedButton(midlet) > 0 && AlicoMIDlet.getSelectedButton(midlet) <= buttonCount) {
                    if (AlicoMIDlet.getSelectedButton(midlet) == 1) {

                        midlet.PregetAreasPageCanvasBack();
                        break;
                    } else if (AlicoMIDlet.getSelectedButton(midlet) == 3) {

                        // Next page wraps to 0 from the last item, otherwise it jumps by
                        // visibleRows and clamps to the last index. Example: 10 providers, 4
                        // visible rows, index 7 gives 11, which is clamped to 9.
                        if (selectedIndex >= midlet.providers.size() - 1) {
                            this.previousIndex = selectedIndex;
                            selectedIndex = 0;
                        } else {
                            this.previousIndex = selectedIndex;
                            selectedIndex += visibleRows;
                            if (selectedIndex >= midlet.providers.size() - 1) {
                                selectedIndex = midlet.providers.size() - 1;
                            }
                        }

                        repaint();
                        break;
                    } else if (AlicoMIDlet.getSelectedButton(midlet) == 2) {
                        // Previous page wraps from 0 to the last item, otherwise it jumps back by
                        // visibleRows and clamps at 0. Example: index 2 with 4 visible rows gives
                        // -2, which becomes 0.
                        if (selectedIndex == 0) {

                            this.previousIndex = selectedIndex;
                            selectedIndex = midlet.providers.size() - 1;
                        } else {
                            this.previousIndex = selectedIndex;
                            selectedIndex -= visibleRows;
                            if (selectedIndex < 0) {
                                selectedIndex = 0;
                            }

                        }

                        repaint();
                        break;
                    } else if (AlicoMIDlet.getSelectedButton(midlet) == 4) {
                        // Buttons 4 to 6 pass this canvas to maintainNavigation before switching
                        // to the about, help or email form. Buttons 1 and 7 don't.
                        midlet.maintainNavigation(this);
                        midlet.switchDisplayable(null, midlet.getAboutForm());
                        break;
                    } else if (AlicoMIDlet.getSelectedButton(midlet) == 5) {
                        midlet.maintainNavigation(this);
                        midlet.switchDisplayable(null, midlet.getHelForm());
                        break;
                    } else if (AlicoMIDlet.getSelectedButton(midlet) == 6) {
                        midlet.maintainNavigation(this);
                        midlet.switchDisplayable(null, midlet.getEmailForm(" "));
                        break;
                    } else if (AlicoMIDlet.getSelectedButton(midlet) == 7) {
                        // The alert is shown over this canvas while ProvidersContentUpdater runs
                        // on its own thread, so the key handler returns at once.
                        Alert alert = new Alert("Alert", "The update process starts", null, AlertType.INFO);
                        midlet.switchDisplayable(alert, this);

                        Thread t = new Thread(new ProvidersContentUpdater(this));
                        t.start();

                        break;
                    }

                    break;
                }
                // The provider is read from selectedArea.getProviders() at selectedIndex, while
                // the bounds used for moving come from midlet.providers. It is opened only if it
                // has items, and any exception from opening it gives the same "No data exist"
                // alert over this canvas.
                midlet.selectedProvider = (Category) midlet.selectedArea.getProviders().elementAt(selectedIndex);
                if (midlet.selectedProvider.getItems().size() > 0) {
                    try {
                        midlet.PregetProviderDetailsPageCanvasNext();
                    } catch (Exception ex) {
                        Alert alert = new Alert("Alert", "No data exist", null, AlertType.ALARM);
                        midlet.switchDisplayable(alert, this);
                    }
                } else {
                    Alert alert = new Alert("Alert", "No data exist", null, AlertType.ALARM);
                    midlet.switchDisplayable(alert, this);
                }
                break;
            }
        }

        // Key code -8 removes the last search character. On empty text, substring(0, -1) throws,
        // and the empty catch keeps the text empty.
        if (keyCode == -8) {
            try {
                AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).substring(0, AlicoMIDlet.getSearchText(midlet).length() - 1));
            } catch (Exception ex) {
            }
            repaint();
        } else if ((keyCode >= '2') && (keyCode <= '9')) {
            // The last key code is stored only when a different key is pressed, and it is the same
            // key in this branch anyway.
            if ((keyCode == AlicoMIDlet.getLastKeyCode(midlet)) == true) {
                long now = System.currentTimeMillis();

                // If the last-pressed key is the same as this one and was
                // pressed in less than a second, move to the next letter of
                // that key and replace the last typed letter with it.
                if (((now - AlicoMIDlet.getLastKeyTime(midlet)) / 1000) < 1) {

                    // The letter index advances and wraps. Above 3 it returns to 0, and above 2 it
                    // returns to 0 except for 55 and 57 ('7' and '9'), so those keys cycle four
                    // letters and the rest cycle three. Example: '7' tapped five times quickly
                    // gives p, q, r, s, then p.
                    AlicoMIDlet.incrementCharIndex(midlet);
                    if (AlicoMIDlet.getCharIndex(midlet) > 3) {

                        AlicoMIDlet.setCharIndex(midlet, 0);
                    }
                    if (AlicoMIDlet.getCharIndex(midlet) > 2) {
                        if ((keyCode != 55) && (keyCode != 57)) {
                            AlicoMIDlet.setCharIndex(midlet, 0);
                        }
                    }
                    try {
                        // The letter typed by the previous tap is removed before its replacement
                        // is appended. If the text is already empty, the exception is swallowed
                        // and only the new letter is added.
                        AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).substring(0, AlicoMIDlet.getSearchText(midlet).length() - 1));
                    } catch (Exception ex) {
                    }

                    // Each key maps its letter index to a letter in order, with index 3 used only
                    // by '7' (s) and '9' (z).
                    if (keyCode == '2') {

                        if (AlicoMIDlet.getCharIndex(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("a"));


                        } else if (AlicoMIDlet.getCharIndex(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("b"));


                        } else if (AlicoMIDlet.getCharIndex(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("c"));


                        }
                    } else if (keyCode == '3') {
                        if (AlicoMIDlet.getCharIndex(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("d"));


                        } else if (AlicoMIDlet.getCharIndex(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("e"));


                        } else if (AlicoMIDlet.getCharIndex(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("f"));


                        }
                    } else if (keyCode == '4') {
                        if (AlicoMIDlet.getCharIndex(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("g"));


                        } else if (AlicoMIDlet.getCharIndex(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("h"));


                        } else if (AlicoMIDlet.getCharIndex(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("i"));


                        }
                    } else if (keyCode == '5') {
                        if (AlicoMIDlet.getCharIndex(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("j"));


                        } else if (AlicoMIDlet.getCharIndex(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("k"));


                        } else if (AlicoMIDlet.getCharIndex(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("l"));


                        }
                    } else if (keyCode == '6') {
                        if (AlicoMIDlet.getCharIndex(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("m"));


                        } else if (AlicoMIDlet.getCharIndex(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("n"));


                        } else if (AlicoMIDlet.getCharIndex(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("o"));


                        }
                    } else if (keyCode == '7') {
                        if (AlicoMIDlet.getCharIndex(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("p"));


                        } else if (AlicoMIDlet.getCharIndex(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("q"));


                        } else if (AlicoMIDlet.getCharIndex(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("r"));


                        } else if (AlicoMIDlet.getCharIndex(midlet) == 3) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("s"));


                        }
                    } else if (keyCode == '8') {
                        if (AlicoMIDlet.getCharIndex(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("t"));


                        } else if (AlicoMIDlet.getCharIndex(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("u"));


                        } else if (AlicoMIDlet.getCharIndex(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("v"));


                        }
                    } else if (keyCode == '9') {
                        if (AlicoMIDlet.getCharIndex(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("w"));


                        } else if (AlicoMIDlet.getCharIndex(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("x"));


                        } else if (AlicoMIDlet.getCharIndex(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("y"));


                        } else if (AlicoMIDlet.getCharIndex(midlet) == 3) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("z"));

                        }
                    }
                } else {

                    // The same key after a second or more starts a new letter at index 0 rather
                    // than replacing the last one.
                    AlicoMIDlet.setCharIndex(midlet, 0);
                    if (keyCode == '2') {

                        AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("a"));

                    } else if (keyCode == '3') {
                        AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("d"));
                    } else if (keyCode == '4') {
                        AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("g"));
                    } else if (keyCode == '5') {
                        AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("j"));
                    } else if (keyCode == '6') {
                        AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("m"));
                    } else if (keyCode == '7') {
                        AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("p"));
                    } else if (keyCode == '8') {
                        AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("t"));
                    } else if (keyCode == '9') {
                        AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("w"));
                    }
                }
                // The time is updated on both same-key paths, so a chain of taps keeps cycling as
                // long as each one comes within a second of the one before.
                AlicoMIDlet.setLastKeyTime(midlet, System.currentTimeMillis());
            } else {
                // A different key always appends its first letter and becomes the key that the
                // next tap is compared against.
                if (keyCode == '2') {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("a"));

                } else if (keyCode == '3') {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("d"));

                } else if (keyCode == '4') {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("g"));

                } else if (keyCode == '5') {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("j"));

                } else if (keyCode == '6') {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("m"));

                } else if (keyCode == '7') {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("p"));

                } else if (keyCode == '8') {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("t"));

                } else if (keyCode == '9') {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("w"));

                }

                AlicoMIDlet.setCharIndex(midlet, 0);
                AlicoMIDlet.setLastKeyCode(midlet, keyCode);
                AlicoMIDlet.setLastKeyTime(midlet, System.currentTimeMillis());
            }
            repaint();

        }
    }
    /**
     * Filled by wrapText with the lines of the selected provider's name; paint reads its size to
     * choose the layout.
     */
    private Vector wrappedLines;

    /**
     * Splits text into lines appended to wrappedLines by recursing on the remainder; paint uses
     * only this effect, not the returned string. Blank input adds nothing and returns "0". The
     * break point is the first space at or after a width-based index, which is 11 for a portrait
     * width of 240: (5 * 240 - 20) / 100. Example: "Alpha Beta Gamma Delta Omega" breaks at the
     * space at index 16, giving "Alpha Beta Gamma", and then "Delta Omega" has no space at or
     * after 11, giving 2 lines.
     */
    private String wrapText(String text1) {
        if (text1.trim().equals("")) {
            return "0";
        }

        String text = text1.trim();
        String result = "";
        int number = 0;
        if (this.getWidth() > this.getHeight()) {
            // Landscape screens use 10 * (width - 100) / 100; for example, width 320 gives 22.
            number = ((10 * (this.getWidth() - 100)) / 100);
        } else {
            number = ((5 * this.getWidth()) - 20) / 100;
        }


        int spaceIndex = text.indexOf(" ", number);

        if (spaceIndex == -1) {
            // With no space left, the text is cut to number characters only when it is more than
            // 12 characters longer than number; otherwise the whole trimmed text becomes the line.
            // Text beyond the cut is not added.
            if (text1.length() - 12 > number) {
                result = (text.substring(0, number));
            } else {
                result = text1.trim();
            }

            wrappedLines.addElement(result);
        } else {
            if (spaceIndex >= text1.length()) {

                String temp = text.substring(0, text1.length() - 1);
                wrappedLines.addElement(temp);

                return "0";
            } else {

                if (spaceIndex + 1 >= text1.length()) {
                    result = (text.substring(0, spaceIndex));
                } else {
                    result = (text.substring(0, spaceIndex + 1));
                }

                wrappedLines.addElement(result.trim());

                // The remainder is taken from text1 after the first occurrence of the line just
                // taken, and it is wrapped the same way.
                wrapText(text1.substring(text1.indexOf(result) + result.length(), text1.length()));
            }
        }


        return result;
    }

    /**
     * Drawing order matters: background, cursor, list rows, advert, search bar and title, divider,
     * then the footer on top. Each later layer covers the earlier ones where they overlap.
     */
    protected final void paint(Graphics grphcs) {
        try {
            //draw background image
            grphcs.drawRegion(backgroundImage, 0, 0,
                    getWidth(), getHeight(), 0, 0, 0, grphcs.TOP | grphcs.LEFT);
            grphcs.setColor(75, 112, 210);
            //if scrolling is required fix the cursor coordinates on the last visible selectable item
            if (selectedIndex >= visibleRows - 1) {
                // Example: 4 visible rows and selectedIndex 6 put the cursor on the last slot at y
                // 85 + 39 * 3 = 202.
                grphcs.drawRegion(midlet.cursorImage, 0, 0,
                        midlet.cursorImage.getWidth(), midlet.cursorImage.getHeight(), 0, marginX + 8, scrollY + rowHeight * (visibleRows - 1), grphcs.TOP | grphcs.LEFT);
            } else {
                grphcs.drawRegion(midlet.cursorImage, 0, 0,
                        midlet.cursorImage.getWidth(), midlet.cursorImage.getHeight(), 0, marginX + 8, scrollY + rowHeight * (selectedIndex), grphcs.TOP | grphcs.LEFT);
            }


            grphcs.setColor(255, 255, 255);



            int y;
            String name;
            // The first drawn row is selectedIndex - visibleRows + 1, clamped to 0, which keeps
            // the selected row in the last visible slot. Rows after the window are still drawn
            // further down, and the footer painted later covers the bottom 30 pixels.
            int first = selectedIndex - visibleRows + 1 < 0 ? 0 : selectedIndex - visibleRows + 1;
            for (int i = first; i < midlet.providers.size(); i++) {

                // This branch and the next give the same y; every row after the selected one is
                // shifted down by selectedOffset - rowHeight. Example: with first row 3 and
                // selection 6, row 7 lands at 85 + 39 * 4 + 6 = 247, and row 6 lands at 202.
                if (i == (selectedIndex + 1)) {
                    y = scrollY + rowHeight * ((i - (selectedIndex - visibleRows + 1 < 0 ? 0 : selectedIndex - visibleRows + 1))) + selectedOffset - rowHeight;
                } else if (i > (selectedIndex)) {
                    y = scrollY + rowHeight * ((i - (selectedIndex - visibleRows + 1 < 0 ? 0 : selectedIndex - visibleRows + 1))) + selectedOffset - rowHeight;
                } else {

                    y = scrollY + rowHeight * ((i - (selectedIndex - visibleRows + 1 < 0 ? 0 : selectedIndex - visibleRows + 1)));
                }
                // Small bold is used for ordinary rows and medium bold for the selected row.
                Font font1 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
                Font font2 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

                if (i == selectedIndex) {
                    grphcs.setFont(font2);
                    grphcs.setColor(0xffffff);

                    String text = ((Category) midlet.selectedArea.getProviders().elementAt(i)).getName().toString();

                    // A fresh Vector is made before wrapping, so lines from an earlier paint don't
                    // add to the count.
                    wrappedLines = new Vector();
                    wrapText(text);
                    // Two or three lines are drawn at y + 2, y + 19 and y + 35. A single line or
                    // any other count, including 0 for a blank name, draws the full name once at y
                    // + 14.
                    if (wrappedLines.size() != 1) {
                        if (wrappedLines.size() == 2) {
                            grphcs.drawString(wrappedLines.elementAt(0).toString(), marginX + 5 + 15, y + 2, Graphics.TOP | Graphics.LEFT);
                            grphcs.drawString(wrappedLines.elementAt(1).toString(), marginX + 5 + 15, y + 19, Graphics.TOP | Graphics.LEFT);
                        } else if (wrappedLines.size() == 3) {
                            grphcs.drawString(wrappedLines.elementAt(0).toString(), marginX + 5 + 15, y + 2, Graphics.TOP | Graphics.LEFT);
                            grphcs.drawString(wrappedLines.elementAt(1).toString(), marginX + 5 + 15, y + 19, Graphics.TOP | Graphics.LEFT);
                            grphcs.drawString(wrappedLines.elementAt(2).toString(), marginX + 5 + 15, y + 35, Graphics.TOP | Graphics.LEFT);
                        } else {
                            grphcs.drawString(text, marginX + 5 + 15, y + 14, Graphics.TOP | Graphics.LEFT);
                        }
                    } else {
                        grphcs.drawString(text, marginX + 5 + 15, y + 14, Graphics.TOP | Graphics.LEFT);
                    }
                    grphcs.setFont(font1);
                    grphcs.setColor(255, 255, 255);


                } else {
                    grphcs.setFont(font1);
                    grphcs.setColor(255, 255, 255);
                    // Unselected rows get the item background, and names longer than 20 characters
                    // are cut to 20 with " ..." appended.
                    grphcs.drawRegion(midlet.itemBackgroundImage, 0, 0,
                            midlet.itemBackgroundImage.getWidth(), midlet.itemBackgroundImage.getHeight(), 0, marginX + 8, y, grphcs.TOP | grphcs.LEFT);
                    name = ((Category) midlet.selectedArea.getProviders().elementAt(i)).getName().toString();
                    if (name.length() > 20) {
                        name = name.substring(0, 20) + " ...";

                    }

                    grphcs.drawString(name, marginX + 5 + 10, y + 7, Graphics.TOP | Graphics.LEFT);
                }

            }






            try {
                // The advert is reloaded on every paint, stretched to the screen width when it is
                // narrower, and drawn at y 1. A load failure is printed, and the rest of paint
                // continues.
                Image image = Image.createImage(advertImagePath);
                if (image.getWidth() < this.getWidth()) {
                    image = AlicoMIDlet.scaleImage(image, this.getWidth(), image.getHeight());
                }
                grphcs.drawRegion(image, 0, 0,
                        image.getWidth(), image.getHeight(), 0, 0, 1, Graphics.TOP | Graphics.LEFT);

            } catch (IOException ex) {
                ex.printStackTrace();
            }

            grphcs.setColor(255, 255, 255);
            // Measured with whatever font is current, which is the small bold font once any list
            // row has been drawn.
            titleWidth = grphcs.getFont().charsWidth(title.toCharArray(), 0, title.toCharArray().length);
            // The search bar is drawn at x -8 and y 52, and the title goes inside it at y 56.
            grphcs.drawRegion(midlet.searchBarImage, 0, 0, midlet.searchBarImage.getWidth(), midlet.searchBarImage.getHeight(), 0, -8, 52, grphcs.TOP | grphcs.LEFT);
            grphcs.drawString(title, titleX, 56, grphcs.TOP | grphcs.RIGHT);



            // Divider line at y 75, under the search bar.
            grphcs.drawLine(0, 75, this.getWidth(), 75);






            //draw the footer bar with its buttons and the arrow over the selected button
            try {
                // The color is saved and restored around the black 30-pixel strip and its two
                // white edge lines. The icons follow at x 32 + 30k, so button n's icon starts at 2
                // + 30n; the back button's icon is at 32 and its arrow at 45.
                int color = grphcs.getColor();
                grphcs.setColor(0, 0, 0);
                grphcs.fillRect(0, this.getHeight() - 30, this.getWidth(), 30);
                grphcs.setColor(255, 255, 255);
                grphcs.drawLine(0, this.getHeight() - 31, this.getWidth(), this.getHeight() - 31);
                grphcs.drawLine(0, this.getHeight() - 1, this.getWidth(), this.getHeight() - 1);
                grphcs.setColor(color);
                grphcs.drawRegion(midlet.backImage, 0, 0, midlet.backImage.getWidth(), midlet.backImage.getHeight(), 0, 32,
                        this.getHeight() - 30, Graphics.TOP | Graphics.LEFT);
                grphcs.drawRegion(midlet.prevImage, 0, 0, midlet.prevImage.getWidth(), midlet.prevImage.getHeight(), 0, 62,
                        this.getHeight() - 30, Graphics.TOP | Graphics.LEFT);
                grphcs.drawRegion(midlet.nextImage, 0, 0, midlet.nextImage.getWidth(), midlet.nextImage.getHeight(), 0, 92,
                        this.getHeight() - 30, Graphics.TOP | Graphics.LEFT);
                grphcs.drawRegion(midlet.aboutImage, 0, 0, midlet.aboutImage.getWidth(), midlet.aboutImage.getHeight(), 0, 122,
                        this.getHeight() - 30, Graphics.TOP | Graphics.LEFT);
                grphcs.drawRegion(midlet.helpImage, 0, 0, midlet.helpImage.getWidth(), midlet.helpImage.getHeight(), 0, 152,
                        this.getHeight() - 30, Graphics.TOP | Graphics.LEFT);
                grphcs.drawRegion(midlet.mailImage, 0, 0, midlet.mailImage.getWidth(), midlet.mailImage.getHeight(), 0, 182,
                        this.getHeight() - 30, Graphics.TOP | Graphics.LEFT);
                grphcs.drawRegion(midlet.newsImage, 0, 0, midlet.newsImage.getWidth(), midlet.newsImage.getHeight(), 0, 212,
                        this.getHeight() - 30, Graphics.TOP | Graphics.LEFT);
                // The arrow is drawn 10 pixels below the top of the footer, at its x stored in
                // AlicoMIDlet.
                footerY = this.getHeight() - 20;
                grphcs.drawRegion(midlet.arrowImage, 0, 0, midlet.arrowImage.getWidth(), midlet.arrowImage.getHeight(), 0,
                        AlicoMIDlet.getArrowX(midlet), footerY, Graphics.TOP | Graphics.LEFT);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            // Any exception before this point stops the rest of the drawing for this paint, and it
            // is only printed.
            ex.printStackTrace();
        }
    }

    @Override
    public final void commandAction(Command command, Displayable dspbl) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Gives code elsewhere in the package access to the private midlet reference of a canvas.
     */
    static AlicoMIDlet getMidlet(ProvidersPageCanvas canvas) {
        return canvas.midlet;
    }
}
