/*
 * Shows the areas of the selected specialty as a scrolling list on a full-screen canvas, with a
 * banner, a title line, a search bar and a bottom bar of seven icons under a movable arrow. The
 * constructor sets the layout fields and calls loadImages, which sizes the list, starts the
 * AreasAdRotator and MarqueeRunner threads with this canvas, and loads images into the owner's
 * fields, where paint reads them. keyPressed moves the highlight with Up and Down and moves the
 * arrow with Left and Right. On Fire it either runs the option under the arrow or opens the
 * providers of the highlighted area, and digit keys 2 to 9 type letters into owner.searchText.
 * Most shared state lives in the owner (images, arrowX, selectedOption, searchText, key timing),
 * so these methods read and write it in place.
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

import unnamed.Area;

public final class AreasPageCanvas extends Canvas implements CommandListener {

    /**
     * Index of the highlighted area; every move in keyPressed keeps it between 0 and
     * owner.areas.size() - 1, wrapping at both ends.
     */
    int currentIndex;
    /**
     * Index held before the most recent move; each move assigns it just before changing
     * currentIndex.
     */
    int previousIndex;
    /**
     * Pixel height per row, used only to derive visibleRows in loadImages, so it must be nonzero
     * and set before that call.
     */
    private int cellHeight;
    private int bottomBarY;
    /**
     * Number of bottom-bar options; selectedOption runs from 0 (the list has focus) up to this
     * value.
     */
    int optionCount;
    /**
     * Resource path of the banner image, which paint loads again on every repaint.
     */
    String bannerPath;
    private String titleText;
    /**
     * Right edge of the title, because paint draws it with a RIGHT anchor; starting at the screen
     * width makes the text end at the right edge.
     */
    int titleX;
    /**
     * Pixel width of titleText in the current font, measured again on each paint.
     */
    int titleWidth;
    boolean fullScreenSet;
    private Image backgroundImage;
    /**
     * Extra shift for rows below the highlighted one: with rowHeight 39 they move down 45 - 39 = 6
     * pixels to clear the taller highlighted row.
     */
    private int itemTextOffset;
    private int rowHeight;
    /**
     * Rows shown before the list scrolls; loadImages replaces the constructor's value with one
     * derived from the screen height.
     */
    private int visibleRows;
    private int marginX;
    private int listTop;
    /**
     * Top y of the list, starting equal to listTop.
     */
    private int listY;
    /**
     * Set only after every image has loaded; while false, each call to loadImages starts its two
     * threads again.
     */
    private boolean imagesLoaded;
    /**
     * Lines produced by wrapText; it only appends, so each caller resets the vector first.
     */
    private Vector wrappedLines;
    private final AlicoMIDlet owner;

    /**
     * Switching to full screen can change getHeight, so visibleRows is derived after it: on a
     * 320-pixel screen (320 - 130) / 35 = 5 rows. An IOException stops loading at the failing
     * image, leaves the later images unset and keeps imagesLoaded false.
     */
    public final void loadImages() {
        fullScreenSet = true;
        setFullScreenMode(fullScreenSet);
        visibleRows = (getHeight() - 130) / cellHeight;
        if (!imagesLoaded) {
            new Thread(new AreasAdRotator(this), "bannersThread1").start();
            new Thread(new MarqueeRunner(this)).start();
        }
        try {
            backgroundImage = Image.createImage("/Images/bg4.png");
            owner.backImage = Image.createImage("/Images/back.png");
            owner.nextImage = Image.createImage("/Images/next.png");
            owner.prevImage = Image.createImage("/Images/prv.png");

            owner.aboutImage = Image.createImage("/Images/About.png");
            owner.helpImage = Image.createImage("/Images/Help.png");
            owner.mailImage = Image.createImage("/Images/send_mail.png");
            owner.newsImage = Image.createImage("/Images/News.png");

            owner.arrowImage = Image.createImage("/Images/arrow.png");
            owner.cursorImage = Image.createImage("/Images/CursorOver.png");
            // The cursor is the highlight drawn behind the selected row, stretched to the screen
            // width less 20 and 40 pixels high.
            owner.cursorImage = owner.scaleImage(owner.cursorImage, getWidth() - 20, 40);
            owner.storeTitleImage = Image.createImage("/Images/StoreTitle.png");
            // The title image is shortened by 10 pixels and keeps its width.
            owner.storeTitleImage = owner.scaleImage(owner.storeTitleImage, owner.storeTitleImage.getWidth(), owner.storeTitleImage.getHeight() - 10);
            // itemBackgroundImage is scaled from the already shortened title image, so this must stay after
            // the rescale above.
            owner.itemBackgroundImage = owner.scaleImage(owner.storeTitleImage, getWidth() - 20, 34);
            owner.searchBarImage = Image.createImage("/Images/SearchBar.png");
            // Scaled 13 pixels wider than the screen; paint draws it at x -8, so it spans from -8
            // to width + 5 and covers the whole width.
            owner.searchBarImage = owner.scaleImage(owner.searchBarImage, getWidth() + 13, 25);

            imagesLoaded = true;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The fields are set before loadImages because it divides by cellHeight and scales images to
     * the screen size.
     */
    public AreasPageCanvas(AlicoMIDlet parent2) {
        owner = parent2;
        currentIndex = 0;
        previousIndex = 0;
        cellHeight = 35;
        // Taken before full-screen mode; paint assigns getHeight() - 20 before the value is used.
        bottomBarY = getHeight() - 30;
        optionCount = 7;
        bannerPath = "/Images/adv3.png";
        // Copied once from owner.adText; nothing in this class assigns it again.
        titleText = owner.adText;
        titleX = getWidth();
        titleWidth = 0;
        fullScreenSet = false;
        backgroundImage = null;
        itemTextOffset = 45;
        rowHeight = 39;
        visibleRows = 6;
        marginX = 2;
        listTop = 85;
        listY = listTop;
        imagesLoaded = false;
        wrappedLines = new Vector();
        loadImages();
    }

    @Override
    public final int getGameAction(int keyCode) {
        return super.getGameAction(keyCode);
    }

    @Override
    public final int getKeyCode(int id) {
        return super.getKeyCode(id);
    }

    @Override
    public final String getKeyName(int keyCode) {
        return super.getKeyName(keyCode);
    }

    @Override
    protected final void keyRepeated(int keyCode) {
        // A held key counts as repeated presses, so holding Down keeps scrolling and a held digit
        // cycles letters while repeats come less than a second apart.
        keyPressed(keyCode);
    }

    @Override
    protected final void keyPressed(int keyCode) {
        // The digit keys 2 to 9 only type, even where the device maps them to game actions.
        switch (keyCode >= KEY_NUM2 && keyCode <= KEY_NUM9 ? 0 : getGameAction(keyCode)) {
            // Fire (game action 8): with an option under the arrow it runs that option; with
            // selectedOption 0 it opens the highlighted area.
            case 8:
                // Options follow the icon order in the bottom bar: 1 back, 2 previous page, 3 next
                // page, 4 about, 5 help, 6 mail, 7 the last icon, which starts the update.
                if (owner.selectedOption > 0 && owner.selectedOption <= optionCount) {
                    if (owner.selectedOption == 1) {
                        owner.PregetspSpecialtiesPageCanvasBack();
                    } else if (owner.selectedOption == 3) {
                        // Next page: with 10 areas and 5 visible rows, index 7 becomes 12, which
                        // clamps to 9; the following press wraps to 0.
                        if (currentIndex >= owner.areas.size() - 1) {
                            previousIndex = currentIndex;
                            currentIndex = 0;
                        } else {
                            previousIndex = currentIndex;
                            currentIndex += visibleRows;
                            if (currentIndex >= owner.areas.size() - 1) {
                                currentIndex = owner.areas.size() - 1;
                            }
                        }
                        repaint();
                    } else if (owner.selectedOption == 2) {
                        // Previous page: index 3 with 5 rows gives -2, which clamps to 0; from 0
                        // the next press jumps to the last area.
                        if (currentIndex == 0) {
                            previousIndex = currentIndex;
                            currentIndex = owner.areas.size() - 1;
                        } else {
                            previousIndex = currentIndex;
                            currentIndex -= visibleRows;
                            if (currentIndex < 0) {
                                currentIndex = 0;
                            }
                        }
                        repaint();
                    } else if (owner.selectedOption == 4) {
                        // Options 4 to 6 record this canvas with maintainNavigation before leaving
                        // it.
                        owner.maintainNavigation(this);
                        owner.switchDisplayable(null, owner.getAboutForm());
                    } else if (owner.selectedOption == 5) {
                        owner.maintainNavigation(this);
                        owner.switchDisplayable(null, owner.getHelForm());
                    } else if (owner.selectedOption == 6) {
                        owner.maintainNavigation(this);
                        owner.switchDisplayable(null, owner.getEmailForm(" "));
                    } else if (owner.selectedOption == 7) {
                        // The alert returns to this canvas, and the update runs on its own thread
                        // so key handling and painting go on meanwhile.
                        owner.switchDisplayable(new Alert("Alert", "The update process starts", null, AlertType.INFO), this);
                        new Thread(new AreasContentUpdater(this)).start();
                    }
                } else {
                    // The area is taken at currentIndex from the selected specialty's list, the
                    // same list paint draws from.
                    owner.selectedArea = (Area) owner.selectedSpecialty.getAreas().elementAt(currentIndex);
                    owner.providers = owner.selectedArea.getProviders();
                    if (owner.providers.size() > 0) {
                        try {
                            owner.PregetProvidersPageCanvasNext();
                        } catch (Exception ex) {
                            owner.switchDisplayable(new Alert("Alert", "No data exist", null, AlertType.ALARM), this);
                        }
                    } else {
                        owner.switchDisplayable(new Alert("Alert", "No data exist", null, AlertType.ALARM), this);
                    }
                }
                break;
            case 1:
                // Up wraps from the first area to the last and puts the arrow back at 15 with
                // option 0, giving focus back to the list.
                if (currentIndex == 0) {
                    previousIndex = currentIndex;
                    currentIndex = owner.areas.size() - 1;
                } else {
                    previousIndex = currentIndex;
                    currentIndex--;
                }
                owner.arrowX = 15;
                owner.selectedOption = 0;
                repaint();
                break;
            case 6:
                // Down wraps from the last area to the first, with the same arrow reset as Up.
                if (currentIndex >= owner.areas.size() - 1) {
                    previousIndex = currentIndex;
                    currentIndex = 0;
                } else {
                    previousIndex = currentIndex;
                    currentIndex++;
                }
                owner.arrowX = 15;
                owner.selectedOption = 0;
                repaint();
                break;
            case 2:
                // The arrow sits at 15 + 30 × option: from option 1 at 45 a step left gives 15,
                // which is below 25, so option 0 is set and x stays 15.
                owner.arrowX -= 30;

                if (owner.arrowX < 25) {
                    owner.arrowX = 15;
                    owner.selectedOption = 0;
                } else {
                    owner.selectedOption--;
                }
                repaint();
                break;
            case 5:
                owner.arrowX += 30;

                // Past the right edge the arrow clamps to width - 15 and the last option. On a
                // 240-px screen the seventh press from x 15 reaches 225, passes 215 and stays at
                // 225 with option 7. On a wider screen the arrow stops on the last option.
                if (owner.arrowX > getWidth() - 25) {
                    owner.arrowX = getWidth() - 15;
                    owner.selectedOption = optionCount;
                } else if (owner.selectedOption < optionCount) {
                    owner.selectedOption++;
                } else {
                    // Already on the last option: the step is undone so the arrow stays put.
                    owner.arrowX -= 30;
                }
                repaint();
                break;
        }
        // Key code -8 removes the last search character; on empty text substring throws, the
        // exception is ignored and the text stays empty.
        if (keyCode == -8) {
            try {
                owner.searchText = owner.searchText.substring(0, owner.searchText.length() - 1);
            } catch (Exception ex) {
            }
            repaint();
        } else if (keyCode >= 50 && keyCode <= 57) {
            // multi-tap letter entry: a quick repeat of the same key cycles its letters
            if (keyCode == owner.lastKeyCode) {
                // The long difference divided by 1000 is 0 only below 1000 ms, so a press counts
                // as a repeat only within one second of the last one.
                if ((System.currentTimeMillis() - owner.lastKeyTime) / 1000 < 1) {
                    owner.keyPressCount++;
                    // Keys 7 (55) and 9 (57) cycle four letters and the others three: pressing 2
                    // four times quickly gives a, b, c, then a again.
                    if (owner.keyPressCount > 3) {
                        owner.keyPressCount = 0;
                    }
                    if (owner.keyPressCount > 2 && keyCode != 55 && keyCode != 57) {
                        owner.keyPressCount = 0;
                    }
                    try {
                        // The letter from the previous press is removed before the next one in the
                        // cycle is appended, so a cycle replaces one letter rather than adding.
                        owner.searchText = owner.searchText.substring(0, owner.searchText.length() - 1);
                    } catch (Exception ex) {
                    }
                    if (keyCode == 50) {
                        if (owner.keyPressCount == 0) {
                            owner.searchText = owner.searchText.concat("a");
                        } else if (owner.keyPressCount == 1) {
                            owner.searchText = owner.searchText.concat("b");
                        } else if (owner.keyPressCount == 2) {
                            owner.searchText = owner.searchText.concat("c");
                        }
                    } else if (keyCode == 51) {
                        if (owner.keyPressCount == 0) {
                            owner.searchText = owner.searchText.concat("d");
                        } else if (owner.keyPressCount == 1) {
                            owner.searchText = owner.searchText.concat("e");
                        } else if (owner.keyPressCount == 2) {
                            owner.searchText = owner.searchText.concat("f");
                        }
                    } else if (keyCode == 52) {
                        if (owner.keyPressCount == 0) {
                            owner.searchText = owner.searchText.concat("g");
                        } else if (owner.keyPressCount == 1) {
                            owner.searchText = owner.searchText.concat("h");
                        } else if (owner.keyPressCount == 2) {
                            owner.searchText = owner.searchText.concat("i");
                        }
                    } else if (keyCode == 53) {
                        if (owner.keyPressCount == 0) {
                            owner.searchText = owner.searchText.concat("j");
                        } else if (owner.keyPressCount == 1) {
                            owner.searchText = owner.searchText.concat("k");
                        } else if (owner.keyPressCount == 2) {
                            owner.searchText = owner.searchText.concat("l");
                        }
                    } else if (keyCode == 54) {
                        if (owner.keyPressCount == 0) {
                            owner.searchText = owner.searchText.concat("m");
                        } else if (owner.keyPressCount == 1) {
                            owner.searchText = owner.searchText.concat("n");
                        } else if (owner.keyPressCount == 2) {
                            owner.searchText = owner.searchText.concat("o");
                        }
                    } else if (keyCode == 55) {
                        if (owner.keyPressCount == 0) {
                            owner.searchText = owner.searchText.concat("p");
                        } else if (owner.keyPressCount == 1) {
                            owner.searchText = owner.searchText.concat("q");
                        } else if (owner.keyPressCount == 2) {
                            owner.searchText = owner.searchText.concat("r");
                        } else if (owner.keyPressCount == 3) {
                            owner.searchText = owner.searchText.concat("s");
                        }
                    } else if (keyCode == 56) {
                        if (owner.keyPressCount == 0) {
                            owner.searchText = owner.searchText.concat("t");
                        } else if (owner.keyPressCount == 1) {
                            owner.searchText = owner.searchText.concat("u");
                        } else if (owner.keyPressCount == 2) {
                            owner.searchText = owner.searchText.concat("v");
                        }
                    } else if (keyCode == 57) {
                        if (owner.keyPressCount == 0) {
                            owner.searchText = owner.searchText.concat("w");
                        } else if (owner.keyPressCount == 1) {
                            owner.searchText = owner.searchText.concat("x");
                        } else if (owner.keyPressCount == 2) {
                            owner.searchText = owner.searchText.concat("y");
                        } else if (owner.keyPressCount == 3) {
                            owner.searchText = owner.searchText.concat("z");
                        }
                    }
                } else {

                    // The same key after a second or more starts a new letter at the start of its
                    // cycle; lastKeyCode already equals keyCode.
                    owner.keyPressCount = 0;
                    if (keyCode == 50) {
                        owner.searchText = owner.searchText.concat("a");

                    } else if (keyCode == 51) {
                        owner.searchText = owner.searchText.concat("d");
                    } else if (keyCode == 52) {
                        owner.searchText = owner.searchText.concat("g");
                    } else if (keyCode == 53) {
                        owner.searchText = owner.searchText.concat("j");
                    } else if (keyCode == 54) {
                        owner.searchText = owner.searchText.concat("m");
                    } else if (keyCode == 55) {
                        owner.searchText = owner.searchText.concat("p");
                    } else if (keyCode == 56) {
                        owner.searchText = owner.searchText.concat("t");
                    } else if (keyCode == 57) {
                        owner.searchText = owner.searchText.concat("w");
                    }
                }

                // Refreshed on each quick press, so the one-second window counts from the latest
                // press, not from the first.
                owner.lastKeyTime = System.currentTimeMillis();

            } else {
                // A different digit appends its first letter and becomes the key that later
                // presses are compared with.
                if (keyCode == 50) {
                    owner.searchText = owner.searchText.concat("a");
                } else if (keyCode == 51) {
                    owner.searchText = owner.searchText.concat("d");
                } else if (keyCode == 52) {
                    owner.searchText = owner.searchText.concat("g");
                } else if (keyCode == 53) {
                    owner.searchText = owner.searchText.concat("j");
                } else if (keyCode == 54) {
                    owner.searchText = owner.searchText.concat("m");
                } else if (keyCode == 55) {
                    owner.searchText = owner.searchText.concat("p");
                } else if (keyCode == 56) {
                    owner.searchText = owner.searchText.concat("t");
                } else if (keyCode == 57) {
                    owner.searchText = owner.searchText.concat("w");
                }

                owner.keyPressCount = 0;
                owner.lastKeyCode = keyCode;
                owner.lastKeyTime = System.currentTimeMillis();
            }
            repaint();
        }
    }

    // Splits the text at word boundaries and collects the lines in wrappedLines.
    private String wrapText(String text) {
        // Blank text adds no lines and returns "0".
        if (text.trim().equals("")) {
            return "0";
        }
        String str1;
        int wrapPosition;
        String trimmedText = text.trim();
        // Break column: in landscape 10 × (width - 100) / 100, so 320 pixels gives 22; in portrait
        // 7 × width / 100, so 240 pixels gives 16.
        if (getWidth() > getHeight()) {
            wrapPosition = (10 * (getWidth() - 100)) / 100;
        } else {
            wrapPosition = (7 * getWidth()) / 100;
        }

        str1 = null;
        String remainingText = null;
        String wrappedText = null;

        // The line breaks at the first space at or after the break column. With column 16,
        // "Internal Medicine and Pediatrics" has its first such space at 17, giving "Internal
        // Medicine" and then "and Pediatrics".
        int nextSpaceIndex = trimmedText.indexOf(" ", wrapPosition);
        if (nextSpaceIndex == -1) // This is the last line
        {
            // With no space left, text more than 12 characters longer than the column is cut to
            // the column and the rest is dropped: a 30-character word with column 16 keeps 16
            // characters, since 30 - 12 = 18 > 16.
            if (text.length() - 12 > wrapPosition) {
                str1 = trimmedText.substring(0, wrapPosition);
            } else {
                str1 = text.trim();
            }
            wrappedLines.addElement(str1);
        } else if (nextSpaceIndex >= text.length()) // If the next space comes after length of text
        {
            remainingText = trimmedText.substring(0, text.length() - 1);
            wrappedLines.addElement(remainingText);
            return "0";
        } else {
            if (nextSpaceIndex + 1 >= text.length()) {
                wrappedText = trimmedText.substring(0, nextSpaceIndex);
            } else {
                // The chunk keeps its trailing space so the remaining text starts at the next
                // word; the stored line is trimmed.
                wrappedText = trimmedText.substring(0, nextSpaceIndex + 1);
            }
            str1 = wrappedText;
            wrappedLines.addElement(wrappedText.trim());
            // The rest is cut after the chunk's first occurrence in the untrimmed text, and the
            // recursion goes on until no space is found past the column.
            remainingText = text.substring(text.indexOf(wrappedText) + wrappedText.length(), text.length());
            wrapText(remainingText);
        }
        return str1;
    }

    @Override
    protected final void paint(Graphics g) {
        Font UntQuFont;
        UntQuFont = null;
        Font UnTxtFont;
        UnTxtFont = null;
        try {
            int i, Vpos;
            // The background goes first; everything after draws over it.
            g.drawRegion(backgroundImage, 0, 0, getWidth(), getHeight(), 0, 0, 0,
                    Graphics.TOP | Graphics.LEFT);

            g.setColor(75, 112, 210);
            // Once currentIndex reaches the last visible row the cursor stays on that row and the
            // list scrolls under it instead.
            if (currentIndex >= visibleRows - 1) {
                g.drawRegion(owner.cursorImage, 0, 0, owner.cursorImage.getWidth(),
                        owner.cursorImage.getHeight(), 0,
                        marginX + 8, listY + rowHeight * (visibleRows - 1),
                    Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawRegion(owner.cursorImage, 0, 0, owner.cursorImage.getWidth(),
                        owner.cursorImage.getHeight(), 0,
                        marginX + 8, listY + rowHeight * currentIndex,
                    Graphics.TOP | Graphics.LEFT);
            }

            g.setColor(0xffffff);
            // First row drawn: with 5 visible rows and currentIndex 7 it is 3, so areas 3 to 7
            // fill rows 0 to 4 and area 7 sits at 85 + 39 × 4 = 241.
            int endCount = (currentIndex - visibleRows + 1 < 0) ? 0 : currentIndex - visibleRows + 1;
            // The loop runs to the end of the list; rows past the screen fall outside it, and the
            // bottom bar painted later covers rows that reach it.
            for (i = endCount; i < owner.areas.size(); i++) {
                // Both branches for rows after the current one add the 6-pixel shift; rows up to
                // the current one use plain row spacing.
                if (i == currentIndex + 1) {
                    Vpos = listY + (rowHeight * (i - endCount)) + itemTextOffset - rowHeight;
                } else if (i > currentIndex) {
                    Vpos = listY + (rowHeight * (i - endCount)) + itemTextOffset - rowHeight;
                } else {
                    Vpos = listY + (rowHeight * (i - endCount));
                }

                UnTxtFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
                UntQuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
                if (i == currentIndex) {
                    g.setFont(UntQuFont);
                    g.setColor(0xffffff);
                    String quest = ((Area) owner.selectedSpecialty.getAreas().elementAt(i)).getName().toString();

                    // Reset here because wrapText only appends to this vector.
                    wrappedLines = new Vector();
                    wrapText(quest);
                    // Two or three wrapped lines are stacked at Vpos + 5, + 19 and + 30; one line,
                    // or more than three, shows the whole name on one line at Vpos + 14.
                    if (wrappedLines.size() == 1) {
                        g.drawString(quest, marginX + 5 + 15, Vpos + 14,
                                Graphics.TOP | Graphics.LEFT);
                    } else if (wrappedLines.size() == 2) {
                        g.drawString(wrappedLines.elementAt(0).toString(), marginX + 5 + 15, Vpos + 5,
                                Graphics.TOP | Graphics.LEFT);
                        g.drawString(wrappedLines.elementAt(1).toString(), marginX + 5 + 15, Vpos + 5 + 14,
                                Graphics.TOP | Graphics.LEFT);
                    } else if (wrappedLines.size() == 3) {
                        g.drawString(wrappedLines.elementAt(0).toString(), marginX + 5 + 15, Vpos + 5,
                                Graphics.TOP | Graphics.LEFT);
                        g.drawString(wrappedLines.elementAt(1).toString(), marginX + 5 + 15, Vpos + 5 + 14,
                                Graphics.TOP | Graphics.LEFT);
                        g.drawString(wrappedLines.elementAt(2).toString(), marginX + 5 + 15, Vpos + 30,
                                Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawString(quest, marginX + 5 + 15, Vpos + 14,
                                Graphics.TOP | Graphics.LEFT);
                    }
                    g.setFont(UnTxtFont);
                    g.setColor(0xffffff);
                } else {
                    g.setFont(UnTxtFont);
                    g.setColor(0xffffff);
                    g.drawRegion(owner.itemBackgroundImage, 0, 0, owner.itemBackgroundImage.getWidth(),
                            owner.itemBackgroundImage.getHeight(), 0,
                            marginX + 8, Vpos, Graphics.TOP | Graphics.LEFT);
                    String question = ((Area) owner.selectedSpecialty.getAreas().elementAt(i)).getName().toString();
                    // Other rows show at most 20 characters plus " ...", so a 25-character name is
                    // drawn as 24 characters.
                    if (question.length() > 20) {
                        question = question.substring(0, 20) + " " + "...";
                    }
                    g.drawString(question, marginX + 5 + 10, Vpos + 5,
                            Graphics.TOP | Graphics.LEFT);
                }
            }
            // draw banner
            try {
                // A banner narrower than the screen is stretched to the full width; a wider one is
                // drawn from the left edge and cut at the right.
                Image image = Image.createImage(bannerPath);
                if (image.getWidth() < getWidth()) {
                    image = owner.scaleImage(image, getWidth(), image.getHeight());
                }
                g.drawRegion(image, 0, 0, image.getWidth(),
                        image.getHeight(), 0,
                        0, 1, Graphics.TOP | Graphics.LEFT);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            g.setColor(0xffffff);

            char[] arr = titleText.toCharArray();
            // Measured with the font set last: the medium bold after any list row, otherwise the
            // context's default font.
            titleWidth = g.getFont().charsWidth(arr, 0, arr.length);

            // draw search bar and title
            g.drawRegion(owner.searchBarImage, 0, 0, owner.searchBarImage.getWidth(),
                    owner.searchBarImage.getHeight(), 0,
                    -8, 52, Graphics.TOP | Graphics.LEFT);
            // Anchored at its right end at titleX, at y 56, inside the search bar drawn from y 52.
            g.drawString(titleText, titleX, 56,
                    Graphics.TOP | Graphics.RIGHT);

            g.drawLine(0, 75, getWidth(), 75);
            // now draw bottom bar
            Graphics g2 = g;
            try {
                int oldColor = g2.getColor();
                g2.setColor(0x000000);
                // A 30-pixel black strip at the bottom, with white lines along its top and bottom
                // edges.
                g2.fillRect(0, getHeight() - 30, getWidth(), 30);
                g2.setColor(0xffffff);
                g2.drawLine(0, getHeight() - 31, getWidth(), getHeight() - 31);
                g2.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
                g2.setColor(oldColor);

                // Icons sit at x 2 + 30 × option (32, 62 and so on up to 212), so the arrow at 15
                // + 30 × option lands 13 pixels into the chosen icon.
                g2.drawRegion(owner.backImage, 0, 0, owner.backImage.getWidth(),
                        owner.backImage.getHeight(), 0,
                        32, getHeight() - 30, Graphics.TOP | Graphics.LEFT);

                g2.drawRegion(owner.prevImage, 0, 0,
                        owner.prevImage.getWidth(),
                        owner.prevImage.getHeight(), 0, 62,
                        getHeight() - 30, Graphics.TOP | Graphics.LEFT);

                g2.drawRegion(owner.nextImage, 0, 0,
                        owner.nextImage.getWidth(),
                        owner.nextImage.getHeight(), 0, 92,
                        getHeight() - 30, Graphics.TOP | Graphics.LEFT);

                g2.drawRegion(owner.aboutImage, 0, 0, owner.aboutImage.getWidth(),
                        owner.aboutImage.getHeight(), 0, 122, getHeight() - 30,
                        Graphics.TOP | Graphics.LEFT);

                g2.drawRegion(owner.helpImage, 0, 0, owner.helpImage.getWidth(),
                        owner.helpImage.getHeight(), 0, 152, getHeight() - 30,
                        Graphics.TOP | Graphics.LEFT);
                g2.drawRegion(owner.mailImage, 0, 0, owner.mailImage.getWidth(),
                        owner.mailImage.getHeight(), 0, 182, getHeight() - 30,
                        Graphics.TOP | Graphics.LEFT);
                g2.drawRegion(owner.newsImage, 0, 0, owner.newsImage.getWidth(),
                        owner.newsImage.getHeight(), 0, 212, getHeight() - 30,
                        Graphics.TOP | Graphics.LEFT);
                // The arrow is drawn 10 pixels down into the 30-pixel bar.
                bottomBarY = getHeight() - 20;

                g2.drawRegion(owner.arrowImage, 0, 0, owner.arrowImage.getWidth(),
                        owner.arrowImage.getHeight(), 0, owner.arrowX, bottomBarY,
                        Graphics.TOP | Graphics.LEFT);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void commandAction(Command cmnd, Displayable dsplybl) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Package access to the private owner field.
     */
    static AlicoMIDlet getMidlet(AreasPageCanvas canvas) {
        return canvas.owner;
    }
}
