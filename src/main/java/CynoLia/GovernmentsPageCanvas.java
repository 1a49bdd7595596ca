/*
 * Shows the midlet's governments as a paged, full-screen menu and turns key presses into moves,
 * footer actions and typed text. The constructor stores the midlet and loads images into shared
 * midlet fields through loadResources. When the list is empty, it also writes the first-use flag
 * to a record store. keyPressed moves selectedIndex with wrap-around, moves the footer arrow
 * across seven buttons, and on FIRE runs the chosen button or opens the selected government's
 * services. paint reads the fields that key handling changes and redraws the rows around the
 * selection, the banner, the scrolling title and the footer.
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
import javax.microedition.rms.RecordStore;

import unnamed.CategoryItem;

/**
 * Full-screen list of the governments with a banner, a scrolling title and a footer tray of
 * buttons. The same key press drives list selection, tray selection and multi-tap text input.
 */
public final class GovernmentsPageCanvas extends Canvas implements CommandListener {

    /**
     * selectedIndex indexes midlet.governments, and previousIndex keeps the value it had before the last
     * move.
     */
    int selectedIndex = 0,  previousIndex = 0;
    /**
     * size is the row height used only to work out gridItemsPerPage. drawTrayBar sets footerY to
     * the screen height minus 20 before the arrow uses it, so this starting value is never drawn.
     */
    private int size = 35,  footerY = getHeight() - 30;
    /**
     * Selected-button values 1 to 7 are, in order, exit, previous page, next page, about, help,
     * mail and update, matching the icons drawn left to right in drawTrayBar. A value of 0 means
     * the list has focus.
     */
    int buttonCount = 7;
    /**
     * drawImage loads this resource path again on every paint, and other classes in the package
     * can set it.
     */
    String imagePath = "/Images/adv3.png";
    private String title;
    /**
     * Because paint anchors the title with RIGHT, titleX is the text's right edge; it starts at
     * the screen width. paint measures titleWidth again on each call.
     */
    int titleX = getWidth(), titleWidth = 0;
    /**
     * loadResources sets this true on every call, and nothing in this class sets it false.
     */
    boolean running = false;
    private Image bg = null;
    /**
     * These are pixel values. Rows are gridItemH apart from currentTop, and rows below the
     * selection move down by offset minus gridItemH (6). top + 8 (10) is the left x of the cursor
     * and the row backgrounds. loadResources replaces the page size of 6.
     */
    private int offset = 45, gridItemH = 39, gridItemsPerPage = 6, top = 2, switchTypeTop = 85;
    /**
     * currentTop is the y of the first visible row; nothing in this class changes it from
     * switchTypeTop.
     */
    private int currentTop = switchTypeTop;
    /**
     * Set only after every image has loaded, so a failed load lets a later loadResources call start
     * the threads again.
     */
    private boolean initializationDone = false;
    /**
     * Holds the list, the loaded images, the arrow position, the selected button and the typed
     * input this canvas reads and writes.
     */
    private final AlicoMIDlet midlet;

    /**
     * Starts the banner threads on first use and loads the images.
     */
    public final void loadResources() {
        running = true;
        setFullScreenMode(true);
        // Rows per page are the height less 130 px (30 for the tray plus twice 50), divided by
        // size and rounded down. A 320 px screen gives 190 / 35 = 5 rows.
        gridItemsPerPage = (getHeight() - (30 + 50 * 2)) / size;
        if (!initializationDone) {
            // Once a full load has set initializationDone, later calls don't start more threads.
            new Thread(new GovernmentsAdRotator(this), "bannersThread1").start();
            new Thread(new ScrollRunner(this)).start();
        }
        try {
            // An IOException on any image skips the loads after it, and initializationDone stays
            // false.
            bg = Image.createImage("/Images/bg4.png");
            midlet.exitImage = (Image.createImage("/Images/exit.png"));
            midlet.nextImage = (Image.createImage("/Images/next.png"));
            midlet.prevImage = (Image.createImage("/Images/prv.png"));
            midlet.aboutImage = (Image.createImage("/Images/About.png"));
            midlet.helpImage = (Image.createImage("/Images/Help.png"));
            midlet.mailImage = (Image.createImage("/Images/send_mail.png"));
            midlet.newsImage = (Image.createImage("/Images/News.png"));
            midlet.arrowImage = (Image.createImage("/Images/arrow.png"));
            midlet.cursorImage = (Image.createImage("/Images/CursorOver.png"));
            // The cursor is stretched to the screen width less 20 and to 40 px high, for example
            // 220 x 40 on a 240 px screen.
            midlet.cursorImage = AlicoMIDlet.scaleImage(midlet.cursorImage, getWidth() - 20, 40);
            midlet.storeTitleImage = (Image.createImage("/Images/StoreTitle.png"));
            midlet.storeTitleImage = AlicoMIDlet.scaleImage(midlet.storeTitleImage, midlet.storeTitleImage.getWidth(), midlet.storeTitleImage.getHeight() - 10);
            // The row background is made from the store title image after it lost 10 px of height.
            // It is stretched to the screen width less 20 and 34 px high, 6 px shorter than the
            // cursor.
            midlet.itemBackgroundImage = AlicoMIDlet.scaleImage(midlet.storeTitleImage, getWidth() - 20, 34);
            midlet.searchBarImage = (Image.createImage("/Images/SearchBar.png"));
            // The bar is 13 px wider than the screen. paint draws it at x -8, so it hangs 8 px
            // past the left edge and 5 px past the right.
            midlet.searchBarImage = AlicoMIDlet.scaleImage(midlet.searchBarImage, getWidth() + 13, 25);
            initializationDone = true;
        } catch (IOException e) {
            // The failure is printed and construction continues; images that were not reached keep
            // their earlier values in the midlet.
            e.printStackTrace();
        }
    }

    /**
     * Loads the images, and writes the first-use flag only when the item list is missing or empty.
     */
    public GovernmentsPageCanvas(AlicoMIDlet midlet) {
        // Must be set before loadResources, which writes its images into the midlet.
        this.midlet = midlet;
        // title is assigned only here, so the scrolling title keeps this value even if adText
        // changes later.
        title = this.midlet.adText;
        loadResources();
        // Any record store failure is swallowed, so the canvas is still constructed.
        try {
            System.err.println("GOvernments");
            // Only a missing or empty list means there is no saved data: then the first-use flag is
            // written back and the exit message shown.
            if (midlet.governments == null || midlet.governments.size() == 0) {
                // Passing true creates the store when it doesn't exist.
                RecordStore store = RecordStore.openRecordStore("isFirstTimeUse", true);
                try {
                    // Removes an earlier record 1 if there is one. The exception for a missing
                    // record is ignored, so the write below still runs.
                    store.deleteRecord(1);
                } catch (Exception e) {
                }
                String isFirstTimeUse = "True";
                byte[] data = isFirstTimeUse.getBytes();
                // Adds the string as a new record, with its bytes in the platform default
                // encoding.
                store.addRecord(data, 0, data.length);
                store.closeRecordStore();
                midlet.showConfirm("Exit", "There is no saved data the application will be exit and reopen it agian");
            }
        } catch (Exception e) {
        }
    }

    /**
     * These three overrides only delegate to Canvas and change nothing.
     */
    public final int getGameAction(int keyCode) {
        return super.getGameAction(keyCode);
    }

    public final int getKeyCode(int gameAction) {
        return super.getKeyCode(gameAction);
    }

    public final String getKeyName(int keyCode) {
        return super.getKeyName(keyCode);
    }

    protected final void keyRepeated(int keyCode) {
        // A held key repeats as presses: a held arrow keeps moving, and a held digit key keeps
        // cycling its letters while each repeat comes within a second of the last.
        keyPressed(keyCode);
    }

    protected final void keyPressed(int keyCode) {
        // The digit keys 2 to 9 only type, even where the device maps them to game actions.
        switch (keyCode >= KEY_NUM2 && keyCode <= KEY_NUM9 ? 0 : getGameAction(keyCode)) {
            // Digits mapped to 0 match no case and only reach the text input below. Every other
            // key also runs that input code, which acts only on -8 and 50 to 57.
            case UP:
                // Up from the first row wraps to the last.
                if (selectedIndex == 0) {
                    previousIndex = selectedIndex;
                    selectedIndex = midlet.governments.size() - 1;
                } else {
                    previousIndex = selectedIndex;
                    selectedIndex--;
                }
                // Any list move parks the tray arrow at x 15 with button 0, so the next FIRE opens
                // the selected item instead of a tray action.
                AlicoMIDlet.setArrowX(midlet, 15);
                AlicoMIDlet.setSelectedButton(midlet, 0);
                repaint();
                break;
            case DOWN:
                // Down from the last row, or from any index past it, wraps to 0.
                if (selectedIndex >= midlet.governments.size() - 1) {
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
            case LEFT:
                AlicoMIDlet.moveArrowLeft(midlet, 30);
                // The arrow has just been moved by moveArrowLeft with 30. Landing below x 25 means
                // it left the first button, so it parks at 15 and focus returns to the list.
                if (AlicoMIDlet.getArrowX(midlet) < 25) {
                    AlicoMIDlet.setArrowX(midlet, 15);
                    AlicoMIDlet.setSelectedButton(midlet, 0);
                } else {
                    AlicoMIDlet.selectPreviousButton(midlet);
                    System.err.println(AlicoMIDlet.getSelectedButton(midlet));
                }
                repaint();
                break;
            case RIGHT:
                AlicoMIDlet.moveArrowRight(midlet, 30);
                // Past width - 25 the cursor snaps to width - 15 and selects the last button. On a
                // 240 px screen, that means past 215 it snaps to 225. On a wider screen it stops on
                // the last button.
                if (AlicoMIDlet.getArrowX(midlet) > getWidth() - 25) {
                    AlicoMIDlet.setArrowX(midlet, getWidth() - 15);
                    AlicoMIDlet.setSelectedButton(midlet, buttonCount);
                } else if (AlicoMIDlet.getSelectedButton(midlet) < buttonCount) {
                    AlicoMIDlet.selectNextButton(midlet);
                } else {
                    AlicoMIDlet.moveArrowLeft(midlet, 30);
                }
                repaint();
                break;
            case FIRE:
                // Only buttons 1 to 7 run a tray action. With button 0, FIRE opens the selected
                // government.
                if (AlicoMIDlet.getSelectedButton(midlet) > 0 && AlicoMIDlet.getSelectedButton(midlet) <= buttonCount) {
                    if (AlicoMIDlet.getSelectedButton(midlet) == 1) {
                        midlet.showConfirm("Exit", "Are you want to exit ?");
                    } else if (AlicoMIDlet.getSelectedButton(midlet) == 3) {
                        // Next page wraps from the last row to 0. Otherwise it jumps a page and
                        // clamps to the last row: with 12 items and 5 per page, row 9 goes to 14
                        // and is clamped to 11.
                        if (selectedIndex >= midlet.governments.size() - 1) {
                            previousIndex = selectedIndex;
                            selectedIndex = 0;
                        } else {
                            previousIndex = selectedIndex;
                            selectedIndex += gridItemsPerPage;
                            if (selectedIndex >= midlet.governments.size() - 1) {
                                selectedIndex = midlet.governments.size() - 1;
                            }
                        }
                        repaint();
                    } else if (AlicoMIDlet.getSelectedButton(midlet) == 2) {
                        // Previous page wraps from row 0 to the last row. Otherwise it goes back a
                        // page and clamps at 0: row 3 with 5 per page gives -2, then 0.
                        if (selectedIndex == 0) {
                            previousIndex = selectedIndex;
                            selectedIndex = midlet.governments.size() - 1;
                        } else {
                            previousIndex = selectedIndex;
                            selectedIndex -= gridItemsPerPage;
                            if (selectedIndex < 0) {
                                selectedIndex = 0;
                            }
                        }
                        repaint();
                    } else if (AlicoMIDlet.getSelectedButton(midlet) == 4) {
                        midlet.maintainNavigation(this);
                        midlet.switchDisplayable(null, midlet.getAboutForm());
                    } else if (AlicoMIDlet.getSelectedButton(midlet) == 5) {
                        midlet.maintainNavigation(this);
                        midlet.switchDisplayable(null, midlet.getHelForm());
                    } else if (AlicoMIDlet.getSelectedButton(midlet) == 6) {
                        midlet.maintainNavigation(this);
                        midlet.switchDisplayable(null, midlet.getEmailForm(" "));
                    } else if (AlicoMIDlet.getSelectedButton(midlet) == 7) {
                        // The alert is shown over this canvas and the update runs on its own
                        // thread, so keyPressed returns without waiting for it.
                        Alert alert = new Alert("Alert", "The update process starts", null, AlertType.INFO);
                        midlet.switchDisplayable(alert, this);
                        new Thread(new GovernmentsContentUpdater(this)).start();
                    }
                } else {
                    // The chosen government and its items are stored in the midlet. An empty item
                    // list, or any exception from PregetServicesPageCanvasNext, shows a No data
                    // available alert over this canvas instead.
                    midlet.selectedGovernment = (CategoryItem) midlet.governments.elementAt(selectedIndex);
                    midlet.services = midlet.selectedGovernment.getItems();
                    if (midlet.services.size() > 0) {
                        try {
                            midlet.PregetServicesPageCanvasNext();
                        } catch (Exception e) {
                            Alert alert = new Alert("Alert", "No data available", null, AlertType.ALARM);
                            midlet.switchDisplayable(alert, this);
                            // Leaves the switch. Codes 50 to 57 never reach FIRE, so the text
                            // input below adds no letter for this press.
                            break;
                        }
                    } else {
                        Alert alert = new Alert("Alert", "No data available", null, AlertType.ALARM);
                        midlet.switchDisplayable(alert, this);
                    }
                }
                break;
        }

        //Multi-tap text input: -8 deletes the last character, keys 2-9 cycle through their letters.
        if (keyCode == -8) {
            // On empty input, substring throws and the exception is ignored, so nothing changes.
            try {
                AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).substring(0, AlicoMIDlet.getInput(midlet).length() - 1));
            } catch (Exception e) {
            }
            repaint();
            return;
        }
        if (keyCode >= 50 && keyCode <= 57) {
            // When the same key as last time comes inside the window, the last letter is replaced
            // by the next one on that key.
            if (keyCode == AlicoMIDlet.getLastKeyCode(midlet)) {
                // Integer division sets the window's edge at exactly one second. 999 ms gives 0
                // and continues the cycle, while 1000 ms gives 1 and starts a new character.
                if ((System.currentTimeMillis() - AlicoMIDlet.getLastKeyTime(midlet)) / 1000 < 1) {
                    AlicoMIDlet.incrementKeyPressCount(midlet);
                    // The counter cycles 0 to 3 for keys 55 and 57, which carry four letters, and
                    // 0 to 2 for the rest. Four quick presses of 50 run counts 0, 1, 2, 0, showing
                    // a, b, c, then a.
                    if (AlicoMIDlet.getKeyPressCount(midlet) > 3) {
                        AlicoMIDlet.setKeyPressCount(midlet, 0);
                    }
                    if (AlicoMIDlet.getKeyPressCount(midlet) > 2 && (keyCode != 55 && keyCode != 57)) {
                        AlicoMIDlet.setKeyPressCount(midlet, 0);
                    }
                    try {
                        // Drops the previous press's letter before the new one is appended. On
                        // empty input the exception is ignored and the letter is only appended.
                        AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).substring(0, AlicoMIDlet.getInput(midlet).length() - 1));
                    } catch (Exception e) {
                    }
                    if (keyCode == 50) {
                        if (AlicoMIDlet.getKeyPressCount(midlet) == 0) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("a"));
                        } else if (AlicoMIDlet.getKeyPressCount(midlet) == 1) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("b"));
                        } else if (AlicoMIDlet.getKeyPressCount(midlet) == 2) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("c"));
                        }
                    } else if (keyCode == 51) {
                        if (AlicoMIDlet.getKeyPressCount(midlet) == 0) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("d"));
                        } else if (AlicoMIDlet.getKeyPressCount(midlet) == 1) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("e"));
                        } else if (AlicoMIDlet.getKeyPressCount(midlet) == 2) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("f"));
                        }
                    } else if (keyCode == 52) {
                        if (AlicoMIDlet.getKeyPressCount(midlet) == 0) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("g"));
                        } else if (AlicoMIDlet.getKeyPressCount(midlet) == 1) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("h"));
                        } else if (AlicoMIDlet.getKeyPressCount(midlet) == 2) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("i"));
                        }
                    } else if (keyCode == 53) {
                        if (AlicoMIDlet.getKeyPressCount(midlet) == 0) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("j"));
                        } else if (AlicoMIDlet.getKeyPressCount(midlet) == 1) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("k"));
                        } else if (AlicoMIDlet.getKeyPressCount(midlet) == 2) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("l"));
                        }
                    } else if (keyCode == 54) {
                        if (AlicoMIDlet.getKeyPressCount(midlet) == 0) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("m"));
                        } else if (AlicoMIDlet.getKeyPressCount(midlet) == 1) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("n"));
                        } else if (AlicoMIDlet.getKeyPressCount(midlet) == 2) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("o"));
                        }
                    } else if (keyCode == 55) {
                        if (AlicoMIDlet.getKeyPressCount(midlet) == 0) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("p"));
                        } else if (AlicoMIDlet.getKeyPressCount(midlet) == 1) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("q"));
                        } else if (AlicoMIDlet.getKeyPressCount(midlet) == 2) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("r"));
                        } else if (AlicoMIDlet.getKeyPressCount(midlet) == 3) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("s"));
                        }
                    } else if (keyCode == 56) {
                        if (AlicoMIDlet.getKeyPressCount(midlet) == 0) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("t"));
                        } else if (AlicoMIDlet.getKeyPressCount(midlet) == 1) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("u"));
                        } else if (AlicoMIDlet.getKeyPressCount(midlet) == 2) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("v"));
                        }
                    } else if (keyCode == 57) {
                        if (AlicoMIDlet.getKeyPressCount(midlet) == 0) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("w"));
                        } else if (AlicoMIDlet.getKeyPressCount(midlet) == 1) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("x"));
                        } else if (AlicoMIDlet.getKeyPressCount(midlet) == 2) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("y"));
                        } else if (AlicoMIDlet.getKeyPressCount(midlet) == 3) {
                            AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("z"));
                        }
                    }
                } else {
                    // The same key after the 1-second window starts a new character with the key's
                    // first letter, and its letters count from the first again.
                    AlicoMIDlet.setKeyPressCount(midlet, 0);
                    if (keyCode == 50) {
                        AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("a"));
                    } else if (keyCode == 51) {
                        AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("d"));
                    } else if (keyCode == 52) {
                        AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("g"));
                    } else if (keyCode == 53) {
                        AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("j"));
                    } else if (keyCode == 54) {
                        AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("m"));
                    } else if (keyCode == 55) {
                        AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("p"));
                    } else if (keyCode == 56) {
                        AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("t"));
                    } else if (keyCode == 57) {
                        AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("w"));
                    }
                }
                // Both same-key paths restart the window from this press, so each tap only has to
                // come within a second of the one before.
                AlicoMIDlet.setLastKeyTime(midlet, System.currentTimeMillis());
            } else {
                // A different key always starts a new character with its first letter. It becomes
                // the key the window is measured against.
                if (keyCode == 50) {
                    AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("a"));
                } else if (keyCode == 51) {
                    AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("d"));
                } else if (keyCode == 52) {
                    AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("g"));
                } else if (keyCode == 53) {
                    AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("j"));
                } else if (keyCode == 54) {
                    AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("m"));
                } else if (keyCode == 55) {
                    AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("p"));
                } else if (keyCode == 56) {
                    AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("t"));
                } else if (keyCode == 57) {
                    AlicoMIDlet.setInput(midlet, AlicoMIDlet.getInput(midlet).concat("w"));
                }
                AlicoMIDlet.setKeyPressCount(midlet, 0);
                AlicoMIDlet.setLastKeyCode(midlet, keyCode);
                AlicoMIDlet.setLastKeyTime(midlet, (System.currentTimeMillis()));
            }
            repaint();
        }
    }

    //Draws the list items, the banner, the scrolling title and the footer tray.
    protected final void paint(Graphics g) {
        try {
            // Layers are drawn back to front: background, cursor, rows, banner, title bar, then
            // tray. Each later layer covers rows that run above or below the list area.
            g.drawRegion(bg, 0, 0, getWidth(), getHeight(), 0, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.setColor(75, 112, 210);
            // Once the selection reaches the last visible row, the cursor stays there and the rows
            // scroll under it. With 5 rows per page it sits at 85 + 39 * 4 = 241.
            if (selectedIndex >= (gridItemsPerPage - 1)) {
                g.drawRegion(midlet.cursorImage, 0, 0, midlet.cursorImage.getWidth(), midlet.cursorImage.getHeight(), 0, top + 8, currentTop + (gridItemH * (gridItemsPerPage - 1)), Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawRegion(midlet.cursorImage, 0, 0, midlet.cursorImage.getWidth(), midlet.cursorImage.getHeight(), 0, top + 8, currentTop + (gridItemH * selectedIndex), Graphics.TOP | Graphics.LEFT);
            }
            g.setColor(255, 255, 255);
            // The window ends at the selection, which is the last visible row once the list
            // scrolls. For example, row 7 with 5 per page shows rows 3 to 7.
            int startIndex = selectedIndex - gridItemsPerPage + 1;
            if (startIndex < 0) {
                startIndex = 0;
            }
            // Every row from startIndex to the end of the list is drawn, including rows below the
            // page, which the tray drawn last overlaps or the screen edge clips.
            for (int i = startIndex; i < midlet.governments.size(); i++) {
                int y;
                // Both branches give the same y: rows after the selection move down by 6 px. With
                // the selection on page row 2, row 3 lands at 85 + 117 + 6 = 208.
                if (i == selectedIndex + 1) {
                    y = currentTop + ((i - startIndex) * gridItemH) + (offset - gridItemH);
                } else if (i > selectedIndex) {
                    y = currentTop + ((i - startIndex) * gridItemH) + (offset - gridItemH);
                } else {
                    y = currentTop + ((i - startIndex) * gridItemH);
                }
                // Fonts are fetched for each row. The selected row gets the large font and no row
                // background, with its text at x 22, y + 10; other rows use x 17, y + 4.
                Font menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
                Font selectedMenuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
                if (i == selectedIndex) {
                    g.setFont(selectedMenuFont);
                    g.setColor(255, 255, 255);
                    g.drawString(((CategoryItem) midlet.governments.elementAt(i)).getName().toString(), 5 + top + 15, y + 10, Graphics.TOP | Graphics.LEFT);
                    g.setFont(menuFont);
                    // Both branches leave the medium font set, so the title below is measured and
                    // drawn in it whenever the list has rows.
                    g.setColor(255, 255, 255);
                } else {
                    g.setFont(menuFont);
                    g.setColor(255, 255, 255);
                    g.drawRegion(midlet.itemBackgroundImage, 0, 0, midlet.itemBackgroundImage.getWidth(), midlet.itemBackgroundImage.getHeight(), 0, top + 8, y, Graphics.TOP | Graphics.LEFT);
                    g.drawString(((CategoryItem) midlet.governments.elementAt(i)).getName().toString(), 5 + top + 10, y + 4, Graphics.TOP | Graphics.LEFT);
                }
            }
            drawImage(imagePath, g);
            g.setColor(255, 255, 255);
            // Measured from the current font on every paint, so it follows whatever font the rows
            // left set.
            titleWidth = g.getFont().charsWidth(title.toCharArray(), 0, title.toCharArray().length);
            g.drawRegion(midlet.searchBarImage, 0, 0, midlet.searchBarImage.getWidth(), midlet.searchBarImage.getHeight(), 0, -8, 50 + 2, Graphics.TOP | Graphics.LEFT);
            // RIGHT anchoring makes titleX the text's right edge. The text sits at y 56, inside
            // the search bar drawn from y 52.
            g.drawString(title, titleX, 56, Graphics.TOP | Graphics.RIGHT);
            g.drawLine(0, 75, getWidth(), 75);
            drawTrayBar(g);
        } catch (Exception ex) {
            // Any exception, such as a null image, stops the rest of this frame's drawing and is
            // only printed.
            ex.printStackTrace();
        }
    }

    //Draws the banner image, stretched to the screen width when it is narrower.
    private void drawImage(String path, Graphics g) {
        try {
            // The banner is read from its path on every call, which means on every paint. A failed
            // read leaves it out of the frame.
            Image image = Image.createImage(path);
            // Only a narrower image is stretched, to the screen width at its own height; a wider
            // one is drawn from x 0 and clipped.
            if (image.getWidth() < getWidth()) {
                image = AlicoMIDlet.scaleImage(image, getWidth(), image.getHeight());
            }
            g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 0, 0, 1, Graphics.TOP | Graphics.LEFT);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //Draws the footer tray with its buttons and the selection arrow.
    private void drawTrayBar(Graphics g) {
        try {
            // The caller's color is saved and restored around the black bar and its two white
            // border lines, so paint's color survives this call.
            int color = g.getColor();
            g.setColor(0, 0, 0);
            g.fillRect(0, getHeight() - 30, getWidth(), 30);
            g.setColor(255, 255, 255);
            g.drawLine(0, getHeight() - 31, getWidth(), getHeight() - 31);
            g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
            g.setColor(color);
            // Icons sit 30 px apart from x 32 to 212, in the order of selected buttons 1 to 7.
            g.drawRegion(midlet.exitImage, 0, 0, midlet.exitImage.getWidth(), midlet.exitImage.getHeight(), 0, 32, getHeight() - 30, Graphics.TOP | Graphics.LEFT);
            g.drawRegion(midlet.prevImage, 0, 0, midlet.prevImage.getWidth(), midlet.prevImage.getHeight(), 0, 62, getHeight() - 30, Graphics.TOP | Graphics.LEFT);
            g.drawRegion(midlet.nextImage, 0, 0, midlet.nextImage.getWidth(), midlet.nextImage.getHeight(), 0, 92, getHeight() - 30, Graphics.TOP | Graphics.LEFT);
            g.drawRegion(midlet.aboutImage, 0, 0, midlet.aboutImage.getWidth(), midlet.aboutImage.getHeight(), 0, 122, getHeight() - 30, Graphics.TOP | Graphics.LEFT);
            g.drawRegion(midlet.helpImage, 0, 0, midlet.helpImage.getWidth(), midlet.helpImage.getHeight(), 0, 152, getHeight() - 30, Graphics.TOP | Graphics.LEFT);
            g.drawRegion(midlet.mailImage, 0, 0, midlet.mailImage.getWidth(), midlet.mailImage.getHeight(), 0, 182, getHeight() - 30, Graphics.TOP | Graphics.LEFT);
            g.drawRegion(midlet.newsImage, 0, 0, midlet.newsImage.getWidth(), midlet.newsImage.getHeight(), 0, 212, getHeight() - 30, Graphics.TOP | Graphics.LEFT);
            // The arrow is drawn 10 px below the bar's top edge, at the x kept in the midlet.
            footerY = getHeight() - 20;
            g.drawRegion(midlet.arrowImage, 0, 0, midlet.arrowImage.getWidth(), midlet.arrowImage.getHeight(), 0, AlicoMIDlet.getArrowX(midlet), footerY, Graphics.TOP | Graphics.LEFT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void commandAction(Command c, Displayable d) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Static accessor for the private midlet, for code that holds only this canvas.
     */
    static AlicoMIDlet getMidlet(GovernmentsPageCanvas canvas) {
        return canvas.midlet;
    }
}
