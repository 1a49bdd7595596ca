/*
 * Draws and drives a full-screen list of the sections of the midlet's selected government. Around
 * the list it draws a banner image, a header text, a search bar and a bottom toolbar of seven
 * image buttons. The constructor sets the layout numbers, then calls loadImages, which loads the
 * shared images onto the midlet, derives the page size from the screen height and starts a banner
 * thread and a ticker thread. keyPressed moves the list selection or the toolbar arrow, acts on
 * FIRE and builds search text by multi-tap. The selection lives in this canvas, while the arrow
 * position, selected button, search text and tap state are kept through the midlet's static
 * helpers. paint reads all of this state again on every frame.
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

import unnamed.Section;

/**
 * Canvas listing the services of the selected government with a search bar and a bottom toolbar.
 */
public final class ServicesPageCanvas extends Canvas implements CommandListener {

    /**
     * The owning midlet. It holds the service list, the selected government and the shared images,
     * and its static helpers keep the arrow, selected button, search text and tap state.
     */
    private final AlicoMIDlet midlet;
    /**
     * Zero-based index of the highlighted row, package-visible. The key handlers keep it between 0
     * and services.size() - 1 while the list is non-empty.
     */
    int selectedIndex;
    /**
     * Gets the old selectedIndex just before each list move.
     */
    int previousIndex;
    /**
     * Used only to derive pageSize in loadImages; the drawn rows are spaced by rowHeight instead.
     */
    private int itemHeight;
    /**
     * Top of the toolbar arrow; paint sets it to the canvas height minus 20 on every frame.
     */
    private int barY;
    /**
     * Highest toolbar button index. The FIRE handler numbers the seven drawn buttons 1 to 7, and
     * button 0 means focus is on the list.
     */
    int toolbarButtonCount;
    /**
     * Resource path of the top banner. It is package-visible and loaded again every frame, so
     * changing it and repainting swaps the banner.
     */
    String adImagePath;
    /**
     * Text drawn beside the search bar, copied from the midlet's adText at construction.
     */
    private String headerText;
    /**
     * Right edge of the header text. It starts at the canvas width and is package-visible, so
     * moving it and repainting slides the text sideways.
     */
    int headerX;
    /**
     * Pixel width of the header text in the font current when it is drawn; paint measures it again
     * on every frame.
     */
    int headerWidth;
    /**
     * Becomes true once loadImages has run.
     */
    boolean started;
    /**
     * Full-screen backdrop, drawn first on each frame.
     */
    private Image backgroundImage;
    /**
     * Vertical step from the selected row to the next row: 45 against a rowHeight of 39, so rows
     * below the selection sit 6 px lower to fit the taller cursor.
     */
    private int selectedOffset;
    /**
     * Spacing between list rows in pixels.
     */
    private int rowHeight;
    /**
     * Number of rows that fit on one screen; it is also the jump size of the page buttons.
     */
    private int pageSize;
    private int marginX;
    /**
     * Y of the first list row, 10 px below the header line at 75; the constructor copies it to
     * listStartY.
     */
    private int listTop;
    private int listStartY;
    /**
     * Set only after every image in loadImages has loaded; until then each call to loadImages
     * starts the banner and ticker threads.
     */
    private boolean imagesLoaded;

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
     * A held key repeats the full press handling, so a held arrow key keeps moving and a held
     * digit key counts as repeated taps.
     */
    protected final void keyRepeated(int i) {
        keyPressed(i);
    }

    /**
     * Handles a key code in three stages. First, game actions move the list selection, move the
     * toolbar arrow or act on FIRE. Next, the Clear code -8 deletes one character and returns.
     * Last, codes 50 to 57 (the digit keys 2 to 9) add letters to the search text by multi-tap.
     * Each branch that changes state calls repaint.
     */
    protected final void keyPressed(int i) {
        // The switch does not return, so every key also reaches the Clear and digit checks below.
        // The digit keys 2 to 9 skip the switch: on a device that maps them to game actions too,
        // they still only type.
        switch (i >= KEY_NUM2 && i <= KEY_NUM9 ? 0 : getGameAction(i)) {
            // Up wraps from the first row to the last row; any other row steps back by one.
            case Canvas.UP:
                if (selectedIndex == 0) {
                    previousIndex = selectedIndex;
                    selectedIndex = midlet.services.size() - 1;
                } else {
                    previousIndex = selectedIndex;
                    selectedIndex--;
                }
                // Any list move parks the arrow at x 15 with button 0, so the next FIRE opens the
                // highlighted section and not a toolbar action.
                AlicoMIDlet.setArrowX(midlet, 15);
                AlicoMIDlet.setSelectedButton(midlet, 0);
                repaint();
                break;

            case Canvas.DOWN:
                // Down wraps from the last row to the first. With an empty list size() - 1 is -1,
                // so this branch keeps the index at 0.
                if (selectedIndex >= midlet.services.size() - 1) {
                    previousIndex = selectedIndex;
                    selectedIndex = 0;
                } else {
                    previousIndex = selectedIndex;
                    selectedIndex++;
                }
                AlicoMIDlet.setArrowX(midlet, 15);
                AlicoMIDlet.setSelectedButton(midlet, 0);
                repaint();
                break;

            case Canvas.LEFT: {
                // The arrow moves 30 px per button. Below x 25 it snaps back to 15 with button 0:
                // from 45, over button 1, one press gives 15 and returns focus to the list.
                // Otherwise selectPreviousButton is called.
                AlicoMIDlet.moveArrowLeft(midlet, 30);
                if (AlicoMIDlet.getArrowX(midlet) < 25) {
                    AlicoMIDlet.setArrowX(midlet, 15);
                    AlicoMIDlet.setSelectedButton(midlet, 0);
                } else {
                    AlicoMIDlet.selectPreviousButton(midlet);
                    System.err.println(AlicoMIDlet.getSelectedButton(midlet));
                }
                repaint();
                break;
            }
            case Canvas.RIGHT:
                // Past width - 25, the arrow is clamped to width - 15 and the index to
                // toolbarButtonCount. From x 15, one press gives 45 and index 1, over the button
                // at x = 32. On a wider screen the arrow stops on the last button.
                AlicoMIDlet.moveArrowRight(midlet, 30);
                if (AlicoMIDlet.getArrowX(midlet) > getWidth() - 25) {
                    AlicoMIDlet.setArrowX(midlet, getWidth() - 15);
                    AlicoMIDlet.setSelectedButton(midlet, toolbarButtonCount);
                } else if (AlicoMIDlet.getSelectedButton(midlet) < toolbarButtonCount) {
                    AlicoMIDlet.selectNextButton(midlet);
                } else {
                    AlicoMIDlet.moveArrowLeft(midlet, 30);
                }
                repaint();
                break;

            case Canvas.FIRE:
                // A button of 0, or a value above the count, means focus is on the list, so FIRE
                // opens the highlighted section.
                if (AlicoMIDlet.getSelectedButton(midlet) <= 0 || AlicoMIDlet.getSelectedButton(midlet) > toolbarButtonCount) {
                    // The section is read from selectedGovernment's items at an index kept against
                    // services, so the two lists must line up.
                    midlet.selectedService = (Section) midlet.selectedGovernment.getItems().elementAt(selectedIndex);
                    midlet.specialties = midlet.selectedService.getChildren();
                    // A section with no children gets an alert and nothing opens. An exception
                    // from PregetspSpecialtiesPageCanvasNext also becomes an alert, and this
                    // canvas is passed as the screen that follows it.
                    if (midlet.specialties.size() > 0) {
                        try {
                            midlet.PregetspSpecialtiesPageCanvasNext();
                        } catch (Exception ex2) {
                            midlet.switchDisplayable(new Alert("Alert", "No data exist", null, AlertType.ALARM), this);
                        }
                    } else {
                        midlet.switchDisplayable(new Alert("Alert", "No data available", null, AlertType.ALARM), this);
                    }
                } else if (AlicoMIDlet.getSelectedButton(midlet) == 1) {
                    // Button 1, the back image at x 32, shows the governments canvas.
                    midlet.switchDisplayable(null, midlet.getGovernmentsPageCanvas());
                } else if (AlicoMIDlet.getSelectedButton(midlet) == 3) {
                    // Button 3, drawn with the next image, pages down. From the last row it wraps
                    // to 0; otherwise it jumps pageSize rows and clamps to the last row. With 10
                    // rows and pageSize 5, index 7 becomes 12 and is clamped to 9, and the next
                    // press wraps to 0.
                    if (selectedIndex >= midlet.services.size() - 1) {
                        previousIndex = selectedIndex;
                        selectedIndex = 0;
                    } else {
                        previousIndex = selectedIndex;
                        selectedIndex += pageSize;
                        if (selectedIndex >= midlet.services.size() - 1) {
                            selectedIndex = midlet.services.size() - 1;
                        }
                    }
                    repaint();
                } else if (AlicoMIDlet.getSelectedButton(midlet) == 2) {
                    // Button 2, drawn with the previous image, pages up the same way. From row 0
                    // it wraps to the last row; otherwise it steps back pageSize rows and clamps
                    // at 0. With pageSize 5, index 3 gives -2, which is clamped to 0.
                    if (selectedIndex == 0) {
                        previousIndex = selectedIndex;
                        selectedIndex = midlet.services.size() - 1;
                    } else {
                        previousIndex = selectedIndex;
                        selectedIndex -= pageSize;
                        if (selectedIndex < 0) {
                            selectedIndex = 0;
                        }
                    }
                    repaint();
                } else if (AlicoMIDlet.getSelectedButton(midlet) == 4) {
                    // Buttons 4 to 6 pass this canvas to maintainNavigation before showing the
                    // about, help or email form.
                    midlet.maintainNavigation(this);
                    midlet.switchDisplayable(null, midlet.getAboutForm());
                } else if (AlicoMIDlet.getSelectedButton(midlet) == 5) {
                    midlet.maintainNavigation(this);
                    midlet.switchDisplayable(null, midlet.getHelForm());
                } else if (AlicoMIDlet.getSelectedButton(midlet) == 6) {
                    midlet.maintainNavigation(this);
                    midlet.switchDisplayable(null, midlet.getEmailForm(" "));
                } else if (AlicoMIDlet.getSelectedButton(midlet) == 7) {
                    // Button 7 shows an info alert, then runs ServicesContentUpdater on a new
                    // thread with this canvas, so the update does not hold up key handling.
                    midlet.switchDisplayable(
                            new Alert("Alert", "The update process starts", null, AlertType.INFO),
                            this
                    );
                    new Thread(new ServicesContentUpdater(this)).start();
                }
                break;
        }

        // Clear key removes the last character of the search text
        if (i == -8) {
            // On empty search text, substring throws, the empty catch drops the exception and the
            // text stays as it was. The early return keeps the Clear code out of the digit
            // handling below.
            try {
                AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).substring(0, AlicoMIDlet.getSearchText(midlet).length() - 1));
            } catch (Exception ex) {
            }
            repaint();
            return;
        }

        // Multi-tap text entry on keys 2-9
        if (i >= 50 && i <= 57) {
            // Pressing the same digit key again may cycle the letter it just typed. A different
            // key always appends that key's first letter and becomes the new last key.
            if (i == AlicoMIDlet.getLastKeyCode(midlet)) {
                long currentTimeMillis = System.currentTimeMillis();
                // Integer division makes the window whole seconds: a gap of 999 ms gives 0 and
                // cycles the letter, while 1000 ms gives 1 and starts a new letter.
                long elapsed = currentTimeMillis - AlicoMIDlet.getLastKeyTime(midlet);
                long seconds = elapsed / 1000L;
                // After a pause the key starts a new letter, counted from its first.
                if (seconds >= 1L) {
                    AlicoMIDlet.setKeyTapCount(midlet, 0);
                }

                if (seconds < 1L) {
                    // The tap count picks the letter: 0, 1 or 2, and also 3 for keys 55 and 57,
                    // which carry four letters.
                    AlicoMIDlet.incrementKeyTapCount(midlet);
                    // Counts past a key's last letter wrap to 0. Key 50 gives a, b, c and then a
                    // again, because count 3 is reset on keys other than 55 and 57. Key 55 gives
                    // p, q, r, s and then p.
                    if (AlicoMIDlet.getKeyTapCount(midlet) > 3) {
                        AlicoMIDlet.setKeyTapCount(midlet, 0);
                    }
                    if (AlicoMIDlet.getKeyTapCount(midlet) > 2 && i != 55 && i != 57) {
                        AlicoMIDlet.setKeyTapCount(midlet, 0);
                    }
                    try {
                        // The letter from the previous tap is removed before the new one is added,
                        // so cycling replaces a letter rather than adding one. If the text is
                        // empty, the removal throws and is skipped.
                        AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).substring(0, AlicoMIDlet.getSearchText(midlet).length() - 1));
                    } catch (Exception ex) {
                    }

                    if (i == 50) {
                        if (AlicoMIDlet.getKeyTapCount(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("a"));
                        } else if (AlicoMIDlet.getKeyTapCount(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("b"));
                        } else if (AlicoMIDlet.getKeyTapCount(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("c"));
                        }
                    } else if (i == 51) {
                        if (AlicoMIDlet.getKeyTapCount(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("d"));
                        } else if (AlicoMIDlet.getKeyTapCount(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("e"));
                        } else if (AlicoMIDlet.getKeyTapCount(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("f"));
                        }
                    } else if (i == 52) {
                        if (AlicoMIDlet.getKeyTapCount(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("g"));
                        } else if (AlicoMIDlet.getKeyTapCount(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("h"));
                        } else if (AlicoMIDlet.getKeyTapCount(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("i"));
                        }
                    } else if (i == 53) {
                        if (AlicoMIDlet.getKeyTapCount(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("j"));
                        } else if (AlicoMIDlet.getKeyTapCount(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("k"));
                        } else if (AlicoMIDlet.getKeyTapCount(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("l"));
                        }
                    } else if (i == 54) {
                        if (AlicoMIDlet.getKeyTapCount(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("m"));
                        } else if (AlicoMIDlet.getKeyTapCount(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("n"));
                        } else if (AlicoMIDlet.getKeyTapCount(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("o"));
                        }
                    } else if (i == 55) {
                        if (AlicoMIDlet.getKeyTapCount(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("p"));
                        } else if (AlicoMIDlet.getKeyTapCount(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("q"));
                        } else if (AlicoMIDlet.getKeyTapCount(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("r"));
                        } else if (AlicoMIDlet.getKeyTapCount(midlet) == 3) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("s"));
                        }
                    } else if (i == 56) {
                        if (AlicoMIDlet.getKeyTapCount(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("t"));
                        } else if (AlicoMIDlet.getKeyTapCount(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("u"));
                        } else if (AlicoMIDlet.getKeyTapCount(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("v"));
                        }
                    } else if (i == 57) {
                        if (AlicoMIDlet.getKeyTapCount(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("w"));
                        } else if (AlicoMIDlet.getKeyTapCount(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("x"));
                        } else if (AlicoMIDlet.getKeyTapCount(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("y"));
                        } else if (AlicoMIDlet.getKeyTapCount(midlet) == 3) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("z"));
                        }
                    }
                } else if (i == 50) {
                    // Same key after the pause: its first letter is appended and nothing is
                    // removed, so it starts a new letter.
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("a"));
                } else if (i == 51) {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("d"));
                } else if (i == 52) {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("g"));
                } else if (i == 53) {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("j"));
                } else if (i == 54) {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("m"));
                } else if (i == 55) {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("p"));
                } else if (i == 56) {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("t"));
                } else if (i == 57) {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("w"));
                }

                // The time is updated on every tap, so each one-second window runs from the
                // previous tap, not from the first.
                AlicoMIDlet.setLastKeyTime(midlet, System.currentTimeMillis());
            } else {
                // A key that differs from the last one appends its first letter.
                if (i == 50) {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("a"));
                } else if (i == 51) {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("d"));
                } else if (i == 52) {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("g"));
                } else if (i == 53) {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("j"));
                } else if (i == 54) {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("m"));
                } else if (i == 55) {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("p"));
                } else if (i == 56) {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("t"));
                } else if (i == 57) {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("w"));
                }

                // Resets the cycle and stores this key and time for the next press.
                AlicoMIDlet.setKeyTapCount(midlet, 0);
                AlicoMIDlet.setLastKeyCode(midlet, i);
                AlicoMIDlet.setLastKeyTime(midlet, System.currentTimeMillis());
            }
            repaint();
        }
    }

    /**
     * Draws one frame from back to front: backdrop, cursor, list rows, banner, header and search
     * bar, then the toolbar and arrow. The loop draws every row from startIndex to the end of the
     * list, and the header and toolbar are drawn later so they cover rows that spill past the list
     * area. An exception ends the frame through the outer catch, but the banner load and the
     * toolbar have their own catches, so a failure there skips only that part.
     */
    protected final void paint(Graphics graphics) {
        try {
            // drawRegion throws IllegalArgumentException when the region is larger than the source
            // image, so the backdrop must be at least as large as the canvas. Otherwise the outer
            // catch ends the frame here.
            graphics.drawRegion(backgroundImage, 0, 0, getWidth(), getHeight(), 0, 0, 0, Graphics.TOP | Graphics.LEFT);
            graphics.setColor(75, 112, 210);

            // Once selectedIndex reaches pageSize - 1 the list scrolls and the selection stays on
            // the last visible row, so the cursor is pinned there. With pageSize 5 and index 8,
            // the cursor sits at 85 + 39 * 4 = 241.
            if (selectedIndex >= pageSize - 1) {
                graphics.drawRegion(midlet.cursorImage, 0, 0, midlet.cursorImage.getWidth(), midlet.cursorImage.getHeight(), 0, marginX + 8, listStartY + rowHeight * (pageSize - 1), Graphics.LEFT | Graphics.TOP);
            } else {
                graphics.drawRegion(midlet.cursorImage, 0, 0, midlet.cursorImage.getWidth(), midlet.cursorImage.getHeight(), 0, marginX + 8, listStartY + rowHeight * selectedIndex, Graphics.LEFT | Graphics.TOP);
            }

            graphics.setColor(255, 255, 255);
            // First visible row, chosen so the selection lands on the last row on screen. With
            // pageSize 5, index 8 starts at row 4, and any index below 4 starts at 0.
            int startIndex = selectedIndex - pageSize + 1;
            if (startIndex < 0) {
                startIndex = 0;
            }

            // Rows are counted against services, but labels come from selectedGovernment's items,
            // so the loop expects both lists to have the same length.
            for (int i = startIndex; i < midlet.services.size(); i++) {
                int yPos;
                // Rows after the selection are shifted down by selectedOffset - rowHeight = 6 px.
                // With startIndex 0 and the selection on row 2, rows 0 to 2 sit at 85, 124 and
                // 163, and row 3 sits at 85 + 117 + 6 = 208.
                if (i == selectedIndex + 1) {
                    yPos = listStartY + rowHeight * (i - startIndex) + selectedOffset - rowHeight;
                } else if (i > selectedIndex) {
                    yPos = listStartY + rowHeight * (i - startIndex) + selectedOffset - rowHeight;
                } else {
                    yPos = listStartY + rowHeight * (i - startIndex);
                }

                Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
                Font medFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
                Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);

                // The selected row draws no item background, because the cursor drawn earlier lies
                // under it. Its label uses the medium font at x 67, 12 px below the row top.
                if (i == selectedIndex) {
                    graphics.setFont(medFont);
                    graphics.setColor(255, 255, 255);
                    graphics.drawString(((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().toString(), marginX + 50 + 15, yPos + 12, Graphics.LEFT | Graphics.TOP);

                    // X of the large icon to the left of the label: marginX + 17 = 19, drawn 4 px
                    // below the row top.
                    int iconYOffset = marginX + 2 + 15;
                    int iconY = yPos + 4;

                    // The icon is chosen by comparing the label, ignoring case, with a fixed set
                    // of names for each category. A label that matches none of them is drawn
                    // without an icon.
                    if (((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("Hospitals") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("المستشفيات")) {
                        graphics.drawRegion(AlicoMIDlet.getHospitalsIcon(midlet), 0, 0, AlicoMIDlet.getHospitalsIcon(midlet).getWidth(), AlicoMIDlet.getHospitalsIcon(midlet).getHeight(), 0, iconYOffset, iconY, Graphics.LEFT | Graphics.TOP);
                    } else if (((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("Pharmacies") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("الصيدليات")) {
                        graphics.drawRegion(AlicoMIDlet.getPharmaciesIcon(midlet), 0, 0, AlicoMIDlet.getPharmaciesIcon(midlet).getWidth(), AlicoMIDlet.getPharmaciesIcon(midlet).getHeight(), 0, iconYOffset, iconY, Graphics.LEFT | Graphics.TOP);
                    } else if (((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("Laboratory") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("المعامل")) {
                        graphics.drawRegion(AlicoMIDlet.getLaboratoryIcon(midlet), 0, 0, AlicoMIDlet.getLaboratoryIcon(midlet).getWidth(), AlicoMIDlet.getLaboratoryIcon(midlet).getHeight(), 0, iconYOffset, iconY, Graphics.LEFT | Graphics.TOP);
                    } else if (((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("Medical board") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("هيئة الأطباء")) {
                        graphics.drawRegion(AlicoMIDlet.getMedicalBoardIcon(midlet), 0, 0, AlicoMIDlet.getMedicalBoardIcon(midlet).getWidth(), AlicoMIDlet.getMedicalBoardIcon(midlet).getHeight(), 0, iconYOffset, iconY, Graphics.LEFT | Graphics.TOP);
                    } else if (((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("Alico doctor") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("طبيب اليكو")) {
                        graphics.drawRegion(AlicoMIDlet.getCompanyDoctorIcon(midlet), 0, 0, AlicoMIDlet.getCompanyDoctorIcon(midlet).getWidth(), AlicoMIDlet.getCompanyDoctorIcon(midlet).getHeight(), 0, iconYOffset, iconY, Graphics.LEFT | Graphics.TOP);
                    } else if (((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("Teeth") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("Dental") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("أسنان")) {
                        graphics.drawRegion(AlicoMIDlet.getTeethIcon(midlet), 0, 0, AlicoMIDlet.getTeethIcon(midlet).getWidth(), AlicoMIDlet.getTeethIcon(midlet).getHeight(), 0, iconYOffset, iconY, Graphics.LEFT | Graphics.TOP);
                    } else if (((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("Ophthalmic Centers") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("مراكز البصريات")) {
                        graphics.drawRegion(AlicoMIDlet.getOphthalmicIcon(midlet), 0, 0, AlicoMIDlet.getOphthalmicIcon(midlet).getWidth(), AlicoMIDlet.getOphthalmicIcon(midlet).getHeight(), 0, iconYOffset, iconY, Graphics.LEFT | Graphics.TOP);
                    } else if (((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("Physiotherapy") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("علاج طبيعى")) {
                        graphics.drawRegion(AlicoMIDlet.getPhysiotherapyIcon(midlet), 0, 0, AlicoMIDlet.getPhysiotherapyIcon(midlet).getWidth(), AlicoMIDlet.getPhysiotherapyIcon(midlet).getHeight(), 0, iconYOffset, iconY, Graphics.LEFT | Graphics.TOP);
                    } else if (((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("ray centers") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("scan center") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("مراكز الأشعة")) {
                        graphics.drawRegion(AlicoMIDlet.getRayCenterIcon(midlet), 0, 0, AlicoMIDlet.getRayCenterIcon(midlet).getWidth(), AlicoMIDlet.getRayCenterIcon(midlet).getHeight(), 0, iconYOffset, iconY, Graphics.LEFT | Graphics.TOP);
                    } else if (((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("Alico clinic") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("عيادة اليكو")) {
                        graphics.drawRegion(AlicoMIDlet.getClinicIcon(midlet), 0, 0, AlicoMIDlet.getClinicIcon(midlet).getWidth(), AlicoMIDlet.getClinicIcon(midlet).getHeight(), 0, iconYOffset, iconY, Graphics.LEFT | Graphics.TOP);
                    }

                    graphics.setColor(255, 255, 255);
                    graphics.setFont(medFont);
                } else {
                    // Other rows draw the 34 px item background at x 10, then the label in the
                    // small font at x 55, then the small icon at x 9.
                    graphics.setFont(smallFont);
                    graphics.setColor(255, 255, 255);
                    graphics.drawRegion(midlet.itemBackgroundImage, 0, 0, midlet.itemBackgroundImage.getWidth(), midlet.itemBackgroundImage.getHeight(), 0, marginX + 8, yPos, Graphics.LEFT | Graphics.TOP);
                    graphics.drawString(((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().toString(), marginX + 5 + 8 + 40, yPos + 5, Graphics.LEFT | Graphics.TOP);

                    int iconYOffset = marginX + 2 + 5;
                    int iconY = yPos;

                    if (((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("Hospitals") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("المستشفيات")) {
                        graphics.drawRegion(AlicoMIDlet.getHospitalsSmallIcon(midlet), 0, 0, AlicoMIDlet.getHospitalsSmallIcon(midlet).getWidth(), AlicoMIDlet.getHospitalsSmallIcon(midlet).getHeight(), 0, iconYOffset, iconY, Graphics.LEFT | Graphics.TOP);
                    } else if (((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("Pharmacies") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("الصيدليات")) {
                        graphics.drawRegion(AlicoMIDlet.getPharmaciesSmallIcon(midlet), 0, 0, AlicoMIDlet.getPharmaciesSmallIcon(midlet).getWidth(), AlicoMIDlet.getPharmaciesSmallIcon(midlet).getHeight(), 0, iconYOffset, iconY, Graphics.LEFT | Graphics.TOP);
                    } else if (((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("Laboratory") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("المعامل")) {
                        graphics.drawRegion(AlicoMIDlet.getLaboratorySmallIcon(midlet), 0, 0, AlicoMIDlet.getLaboratorySmallIcon(midlet).getWidth(), AlicoMIDlet.getLaboratorySmallIcon(midlet).getHeight(), 0, iconYOffset, iconY, Graphics.LEFT | Graphics.TOP);
                    } else if (((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("Medical board") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("هيئة الأطباء")) {
                        graphics.drawRegion(AlicoMIDlet.getMedicalBoardSmallIcon(midlet), 0, 0, AlicoMIDlet.getMedicalBoardSmallIcon(midlet).getWidth(), AlicoMIDlet.getMedicalBoardSmallIcon(midlet).getHeight(), 0, iconYOffset, iconY, Graphics.LEFT | Graphics.TOP);
                    } else if (((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("Alico doctor") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("طبيب اليكو")) {
                        graphics.drawRegion(AlicoMIDlet.getCompanyDoctorSmallIcon(midlet), 0, 0, AlicoMIDlet.getCompanyDoctorSmallIcon(midlet).getWidth(), AlicoMIDlet.getCompanyDoctorSmallIcon(midlet).getHeight(), 0, iconYOffset, iconY, Graphics.LEFT | Graphics.TOP);
                    } else if (((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("Teeth") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("Dental") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("أسنان")) {
                        graphics.drawRegion(AlicoMIDlet.getTeethSmallIcon(midlet), 0, 0, AlicoMIDlet.getTeethSmallIcon(midlet).getWidth(), AlicoMIDlet.getTeethSmallIcon(midlet).getHeight(), 0, iconYOffset, iconY, Graphics.LEFT | Graphics.TOP);
                    } else if (((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("Ophthalmic Centers") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("مراكز البصريات")) {
                        graphics.drawRegion(AlicoMIDlet.getOphthalmicSmallIcon(midlet), 0, 0, AlicoMIDlet.getOphthalmicSmallIcon(midlet).getWidth(), AlicoMIDlet.getOphthalmicSmallIcon(midlet).getHeight(), 0, iconYOffset, iconY, Graphics.LEFT | Graphics.TOP);
                    } else if (((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("Physiotherapy") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("علاج طبيعى")) {
                        graphics.drawRegion(AlicoMIDlet.getPhysiotherapySmallIcon(midlet), 0, 0, AlicoMIDlet.getPhysiotherapySmallIcon(midlet).getWidth(), AlicoMIDlet.getPhysiotherapySmallIcon(midlet).getHeight(), 0, iconYOffset, iconY, Graphics.LEFT | Graphics.TOP);
                    } else if (((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("ray centers") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("scan center") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("مراكز الأشعة")) {
                        graphics.drawRegion(AlicoMIDlet.getRayCenterSmallIcon(midlet), 0, 0, AlicoMIDlet.getRayCenterSmallIcon(midlet).getWidth(), AlicoMIDlet.getRayCenterSmallIcon(midlet).getHeight(), 0, iconYOffset, iconY, Graphics.LEFT | Graphics.TOP);
                    } else if (((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("Alico clinic") || ((Section) midlet.selectedGovernment.getItems().elementAt(i)).getLabel().equalsIgnoreCase("عيادة اليكو")) {
                        graphics.drawRegion(AlicoMIDlet.getClinicSmallIcon(midlet), 0, 0, AlicoMIDlet.getClinicSmallIcon(midlet).getWidth(), AlicoMIDlet.getClinicSmallIcon(midlet).getHeight(), 0, iconYOffset, iconY, Graphics.LEFT | Graphics.TOP);
                    }
                }
            }

            // The banner is loaded again from adImagePath on every frame, so a new path takes
            // effect on the next repaint.
            String path = adImagePath;
            Graphics g2 = graphics;
            ServicesPageCanvas g2Canvas = this;
            Image adImage;
            try {
                adImage = Image.createImage(path);
                // A banner narrower than the canvas is stretched to full width at its own height;
                // a wider one is drawn unchanged from x 0 and clipped at the edge.
                if (adImage.getWidth() < g2Canvas.getWidth()) {
                    adImage = AlicoMIDlet.scaleImage(adImage, g2Canvas.getWidth(), adImage.getHeight());
                }
                g2.drawRegion(adImage, 0, 0, adImage.getWidth(), adImage.getHeight(), 0, 0, 1, Graphics.LEFT | Graphics.TOP);
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            graphics.setColor(255, 255, 255);
            // Measured in the font left by the last drawn row: medium, small, or the default if no
            // row was drawn. The header is drawn in that same font, so the width matches the text.
            headerWidth = graphics.getFont().charsWidth(headerText.toCharArray(), 0, headerText.toCharArray().length);
            // The search bar is scaled to width + 13 and drawn from x -8, so it overhangs both
            // screen edges.
            graphics.drawRegion(midlet.searchBarImage, 0, 0, midlet.searchBarImage.getWidth(), midlet.searchBarImage.getHeight(), 0, -8, 52, Graphics.LEFT | Graphics.TOP);
            // The text is right-anchored at headerX, so it ends flush with the right edge while
            // headerX equals the canvas width.
            graphics.drawString(headerText, headerX, 56, Graphics.TOP | Graphics.RIGHT);
            // This white line at y 75 divides the header from the list, which starts at 85.
            graphics.drawLine(0, 75, getWidth(), 75);

            Graphics g3 = graphics;
            ServicesPageCanvas g3Canvas = this;
            try {
                // Toolbar strip: 30 px of black at the bottom, with white lines just above it and
                // on the last pixel row. The previous color is restored afterwards.
                int oldColor = g3.getColor();
                g3.setColor(0, 0, 0);
                g3.fillRect(0, g3Canvas.getHeight() - 30, g3Canvas.getWidth(), 30);
                g3.setColor(255, 255, 255);
                g3.drawLine(0, g3Canvas.getHeight() - 31, g3Canvas.getWidth(), g3Canvas.getHeight() - 31);
                g3.drawLine(0, g3Canvas.getHeight() - 1, g3Canvas.getWidth(), g3Canvas.getHeight() - 1);
                g3.setColor(oldColor);

                // Seven buttons sit 30 px apart at x 32 to 212, matching the arrow's 30 px step.
                // Button n sits at 2 + 30n and its arrow at 15 + 30n, 13 px further right.
                g3.drawRegion(g3Canvas.midlet.backImage, 0, 0, g3Canvas.midlet.backImage.getWidth(), g3Canvas.midlet.backImage.getHeight(), 0, 32, g3Canvas.getHeight() - 30, Graphics.LEFT | Graphics.TOP);
                g3.drawRegion(g3Canvas.midlet.prevImage, 0, 0, g3Canvas.midlet.prevImage.getWidth(), g3Canvas.midlet.prevImage.getHeight(), 0, 62, g3Canvas.getHeight() - 30, Graphics.LEFT | Graphics.TOP);
                g3.drawRegion(g3Canvas.midlet.nextImage, 0, 0, g3Canvas.midlet.nextImage.getWidth(), g3Canvas.midlet.nextImage.getHeight(), 0, 92, g3Canvas.getHeight() - 30, Graphics.LEFT | Graphics.TOP);
                g3.drawRegion(g3Canvas.midlet.aboutImage, 0, 0, g3Canvas.midlet.aboutImage.getWidth(), g3Canvas.midlet.aboutImage.getHeight(), 0, 122, g3Canvas.getHeight() - 30, Graphics.LEFT | Graphics.TOP);
                g3.drawRegion(g3Canvas.midlet.helpImage, 0, 0, g3Canvas.midlet.helpImage.getWidth(), g3Canvas.midlet.helpImage.getHeight(), 0, 152, g3Canvas.getHeight() - 30, Graphics.LEFT | Graphics.TOP);
                g3.drawRegion(g3Canvas.midlet.mailImage, 0, 0, g3Canvas.midlet.mailImage.getWidth(), g3Canvas.midlet.mailImage.getHeight(), 0, 182, g3Canvas.getHeight() - 30, Graphics.LEFT | Graphics.TOP);
                g3.drawRegion(g3Canvas.midlet.newsImage, 0, 0, g3Canvas.midlet.newsImage.getWidth(), g3Canvas.midlet.newsImage.getHeight(), 0, 212, g3Canvas.getHeight() - 30, Graphics.LEFT | Graphics.TOP);
                // barY is set here on every frame, replacing the constructor's height - 30, so the
                // arrow sits 10 px into the strip.
                g3Canvas.barY = g3Canvas.getHeight() - 20;
                g3.drawRegion(g3Canvas.midlet.arrowImage, 0, 0, g3Canvas.midlet.arrowImage.getWidth(), g3Canvas.midlet.arrowImage.getHeight(), 0, AlicoMIDlet.getArrowX(g3Canvas.midlet), g3Canvas.barY, Graphics.LEFT | Graphics.TOP);
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        } catch (Exception ex3) {
            ex3.printStackTrace();
        }
    }

    /**
     * Loads all canvas images and starts the background threads on first use.
     */
    public final void loadImages() {
        started = true;
        // Full-screen mode is set before the height is read, so pageSize counts the whole screen.
        setFullScreenMode(true);
        // Reserves 130 px for the header and toolbar and divides the rest by itemHeight: a 320 px
        // screen gives 190 / 33 = 5 rows. This replaces the 6 set in the constructor.
        pageSize = (getHeight() - 130) / itemHeight;

        // Both threads are given this canvas and start only while imagesLoaded is false.
        if (!imagesLoaded) {
            new Thread(new ServicesAdRotator(this), "bannersThread1").start();
            new Thread(new TickerTask(this)).start();
        }

        try {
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
            // The cursor is stretched to width - 20 by 40, 6 px taller than the 34 px item
            // background; the 6 px shift of the following rows makes room for it.
            midlet.cursorImage = AlicoMIDlet.scaleImage(midlet.cursorImage, getWidth() - 20, 40);
            midlet.storeTitleImage = Image.createImage("/Images/StoreTitle.png");
            midlet.storeTitleImage = AlicoMIDlet.scaleImage(midlet.storeTitleImage, (getWidth() / 4) * 3, midlet.storeTitleImage.getHeight());
            // The item background is scaled from the store title image, so the title must be
            // loaded and scaled first.
            midlet.itemBackgroundImage = AlicoMIDlet.scaleImage(midlet.storeTitleImage, getWidth() - 20, 34);
            midlet.searchBarImage = Image.createImage("/Images/SearchBar.png");
            midlet.searchBarImage = AlicoMIDlet.scaleImage(midlet.searchBarImage, getWidth() + 13, 25);

            // Large icons are drawn on the selected row and small ones on the other rows; both
            // sets are stored on the midlet through its static setters.
            AlicoMIDlet.setHospitalsIcon(midlet, Image.createImage("/Images/hospitals.png"));
            AlicoMIDlet.setPharmaciesIcon(midlet, Image.createImage("/Images/Pharmacies.png"));
            AlicoMIDlet.setLaboratoryIcon(midlet, Image.createImage("/Images/labs.png"));
            AlicoMIDlet.setTeethIcon(midlet, Image.createImage("/Images/dental.png"));
            AlicoMIDlet.setOphthalmicIcon(midlet, Image.createImage("/Images/optics.png"));
            AlicoMIDlet.setMedicalBoardIcon(midlet, Image.createImage("/Images/doctors.png"));
            AlicoMIDlet.setCompanyDoctorIcon(midlet, Image.createImage("/Images/alico_doctors.png"));
            AlicoMIDlet.setPhysiotherapyIcon(midlet, Image.createImage("/Images/Physiotherapy.png"));
            AlicoMIDlet.setRayCenterIcon(midlet, Image.createImage("/Images/radiology.png"));
            AlicoMIDlet.setClinicIcon(midlet, Image.createImage("/Images/dental-selected.png"));

            AlicoMIDlet.setHospitalsSmallIcon(midlet, Image.createImage("/Images/hospitals_small.png"));
            AlicoMIDlet.setPharmaciesSmallIcon(midlet, Image.createImage("/Images/Pharmacies_small.png"));
            AlicoMIDlet.setLaboratorySmallIcon(midlet, Image.createImage("/Images/labs_small.png"));
            AlicoMIDlet.setTeethSmallIcon(midlet, Image.createImage("/Images/dental_small.png"));
            AlicoMIDlet.setOphthalmicSmallIcon(midlet, Image.createImage("/Images/optics_small.png"));
            AlicoMIDlet.setMedicalBoardSmallIcon(midlet, Image.createImage("/Images/doctors_small.png"));
            AlicoMIDlet.setCompanyDoctorSmallIcon(midlet, Image.createImage("/Images/alico_doctors_small.png"));
            AlicoMIDlet.setPhysiotherapySmallIcon(midlet, Image.createImage("/Images/Physiotherapy_small.png"));
            AlicoMIDlet.setRayCenterSmallIcon(midlet, Image.createImage("/Images/radiology_small.png"));
            AlicoMIDlet.setClinicSmallIcon(midlet, Image.createImage("/Images/dental_small_icon.png"));

            // Reached only if every load above succeeded. The first IOException skips the
            // remaining loads and leaves the flag false.
            imagesLoaded = true;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Sets the layout constants, then calls loadImages, which sets full-screen mode, replaces
     * pageSize, loads the images and may start the threads. The fields must be set first, because
     * loadImages divides by itemHeight and hands this canvas to the threads.
     */
    public ServicesPageCanvas(AlicoMIDlet midlet) {
        this.midlet = midlet;
        selectedIndex = 0;
        previousIndex = 0;
        itemHeight = 33;
        barY = getHeight() - 30;
        toolbarButtonCount = 7;
        adImagePath = "/Images/adv3.png";
        // The midlet's adText must be set before this canvas is built. A null title makes paint
        // stop at the header through its outer catch.
        headerText = this.midlet.adText;
        // The header starts with its right edge at the canvas width as measured here, before
        // loadImages switches to full-screen mode.
        headerX = getWidth();
        headerWidth = 0;
        started = false;
        backgroundImage = null;
        selectedOffset = 45;
        rowHeight = 39;
        pageSize = 6;
        marginX = 2;
        listTop = 85;
        listStartY = listTop;
        imagesLoaded = false;
        loadImages();
    }

    /**
     * Static accessor for the private midlet field.
     */
    static AlicoMIDlet getMidlet(ServicesPageCanvas canvas) {
        return canvas.midlet;
    }
}
