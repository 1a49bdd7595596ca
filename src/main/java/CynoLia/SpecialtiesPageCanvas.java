/*
 * Shows a scrolling list of the selected service's specialties under a banner and a title bar,
 * with an icon menu along the bottom, and turns key presses into list moves, menu actions or
 * multi-tap search text. keyPressed changes the selected index here and the menu and search state
 * kept on the midlet through AlicoMIDlet's static helpers, then calls repaint. paint reads that
 * same state back. loadImages must finish before paint can draw, because paint and drawSoftbar use
 * the images it stores on the midlet. Two threads started from loadImages receive this canvas, and
 * getMidlet hands its midlet to code outside the instance.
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

import unnamed.Specialty;

/**
 * The list selection lives in this canvas, while the bottom menu arrow, the selected menu button
 * and the search text are read and written on the midlet.
 */
public final  class SpecialtiesPageCanvas extends Canvas implements CommandListener{

    /**
     * selected indexes the specialties list, and previousIndex gets its old value before every
     * move. menuCount, 7, is the highest menu button number that FIRE acts on.
     */
    int selected = 0, previousIndex = 0, menuCount = 7;
    /**
     * Computed when the object is built, before loadImages switches to full-screen mode.
     * drawSoftbar resets arrowY to getHeight() - 20 on every paint.
     */
    private int itemHeight = 35, arrowY = getHeight() - 30;
    /**
     * Banner resource passed to drawAd on every paint.
     */
    String imagePath = "/Images/adv3.png";
    private String title;
    /**
     * The title is drawn right-anchored at scrollX, so starting at the width places it flush with
     * the right edge.
     */
    int scrollX=getWidth(),textWidth=0;
    /**
     * Shared owner of the menu images, the specialty lists and the navigation state used here.
     */
    private final AlicoMIDlet midlet;
    boolean running= false;
    private Image background = null;
    /**
     * behind is the row spacing in pixels. Rows after the selected one are pushed down by
     * textOffset - behind = 6 px so the larger, wrapped selected row has room.
     */
    private int textOffset=45,behind=39 ;
    /**
     * Replaced in loadImages by a value from the screen height. The value 6 only holds until then.
     */
    private int pageSize=6;
    private int leftSideOffset=2;
    /**
     * startLine is the y of the first list row, 85, which is just under the header line drawn at y
     * 75.
     */
    private int startingLine=85,startLine=startingLine;
    /**
     * Set only after every image has loaded. If an IOException stops the loading, it stays false
     * and another loadImages call starts both threads again.
     */
    private boolean threadStarted=false;
    /**
     * Working buffer for wrapText. paint gives it a new Vector before each wrap.
     */
    private Vector lines = new Vector();
    /**
     * Switches to full screen, sizes the page, starts the two threads once, and loads and scales
     * the images that paint and drawSoftbar need.
     */
    public void loadImages() {

        running=true;
        setFullScreenMode(true);
        // Leaves 130 px for the header and softbar and fills the rest with 35 px rows. Integer
        // division gives, for a height of 320, 190 / 35 = 5 rows.
        pageSize=(getHeight()-130)/itemHeight;

        if(threadStarted==false)
        { 
        // The threads start before the images below are loaded, so they may run while those midlet
        // fields are still unset.
        new Thread(new SpecialtiesAdRotator(this), "bannersThread1").start();
        new Thread(new BannerScrollTask(this)).start();

        }
        try {
            background = Image.createImage("/Images/bg4.png");
            midlet.backImage = Image.createImage("/Images/back.png");
            midlet.nextImage = Image.createImage("/Images/next.png");
            midlet.prevImage = Image.createImage("/Images/prv.png");
            midlet.aboutImage = Image.createImage("/Images/About.png");
            midlet.helpImage = Image.createImage("/Images/Help.png");
            midlet.mailImage = Image.createImage("/Images/send_mail.png");
            midlet.newsImage = Image.createImage("/Images/News.png");
            midlet.arrowImage = Image.createImage("/Images/arrow.png");
            midlet.cursorImage = Image.createImage("/Images/CursorOver.png");
            // 40 px high, a little taller than the 39 px row spacing, so the cursor covers the
            // whole selected row.
            midlet.cursorImage=AlicoMIDlet.scaleImage(midlet.cursorImage, getWidth()-20, 40);
            midlet.storeTitleImage = Image.createImage("/Images/StoreTitle.png");
           midlet.storeTitleImage=AlicoMIDlet.scaleImage(midlet.storeTitleImage, midlet.storeTitleImage.getWidth(),midlet.storeTitleImage.getHeight()-10);
            // Scales the title image that was just shortened by 10 px into a width - 20 by 34 row
            // background for unselected rows. This line must stay after the line above.
            midlet.itemBackgroundImage=AlicoMIDlet.scaleImage(midlet.storeTitleImage, getWidth()-20, 34);
            midlet.searchBarImage = Image.createImage("/Images/SearchBar.png");
            // 13 px wider than the screen. paint draws it at x = -8, so it overhangs both edges.
            midlet.searchBarImage = AlicoMIDlet.scaleImage(midlet.searchBarImage, getWidth() + 13, 25);
            // Reached only when no image load threw.
            threadStarted=true ;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public SpecialtiesPageCanvas(AlicoMIDlet midlet) {
        this.midlet = midlet;
        // The title is read once here, so later changes to adText are not shown by this
        // canvas.
        title = this.midlet.adText;
        // Runs in the constructor, so the images exist before the canvas can first be shown.
        loadImages();
    }

    @Override
    public int getGameAction(int keyCode) {
        return super.getGameAction(keyCode);
    }

    @Override
    public int getKeyCode(int gameAction) {
        return super.getKeyCode(gameAction);
    }

    @Override
    public String getKeyName(int keyCode) {
        return super.getKeyName(keyCode);
    }

    /**
     * Holding a key repeats its action. For a number key, repeats within a second cycle through
     * that key's letters the same way repeated taps do.
     */
    @Override
    protected void keyRepeated(int keyCode) {
        keyPressed(keyCode);
    }

    /**
     * Each key first goes through the game-action switch and then through the text handling below.
     * The switch has no default case, so keys that are not game actions reach only the text code.
     */
    protected void keyPressed(int keyCode) {

        // The number keys 2 to 9 only type, even on devices that also map them to game actions.
        switch (keyCode >= KEY_NUM2 && keyCode <= KEY_NUM9 ? 0 : getGameAction(keyCode)) {
            case LEFT:

                // The 30 px step matches the spacing of the softbar icons, which are drawn at x
                // 32, 62 … 212.
                AlicoMIDlet.moveArrowLeft(midlet, 30);
                // Falling below 25 snaps the arrow to x 15 with button 0, which is list mode. For
                // example, 45 - 30 = 15 < 25, so the result is 15 and button 0.
                if(AlicoMIDlet.getArrowX(midlet)<25 ){AlicoMIDlet.setArrowX(midlet, 15);
            AlicoMIDlet.setSelectedButton(midlet,0);}else{
                    AlicoMIDlet.selectPreviousButton(midlet);
                    System.err.println(AlicoMIDlet.getSelectedButton(midlet));
                }
                repaint();
                break;

            case RIGHT:
                // The last branch below moves the arrow back left by 30 when the button index is
                // already menuCount, which undoes this step so the arrow stays on the last entry.
                AlicoMIDlet.moveArrowRight(midlet, 30);
                // Past the right edge the arrow snaps to width - 15 and the last menu index,
                // menuCount. On a wider screen it stops on the last menu entry.
                if(AlicoMIDlet.getArrowX(midlet)>getWidth()-25){
                    AlicoMIDlet.setArrowX(midlet, getWidth()-15);
                    AlicoMIDlet.setSelectedButton(midlet, menuCount);
                }else if (AlicoMIDlet.getSelectedButton(midlet) < menuCount) {AlicoMIDlet.selectNextButton(midlet);
                }else {AlicoMIDlet.moveArrowLeft(midlet, 30);}

                repaint();
                break;

            // Wraps from the first item to the last. Any list move also returns the arrow to x 15
            // and button 0, so the next FIRE opens an item. With an empty list, selected becomes
            // -1.
            case UP:

                if (selected == 0) {
                    previousIndex = selected;
                    selected = midlet.specialties.size() - 1;
                } else {
                    previousIndex = selected;
                    selected--;
                }
                AlicoMIDlet.setArrowX(midlet, 15);
                AlicoMIDlet.setSelectedButton(midlet,0);
                repaint();
                break;

            // The >= test also catches a selected value past the end and wraps it to 0.
            case DOWN:
                if (selected >= midlet.specialties.size() - 1) {
                    previousIndex = selected;
                    selected = 0;
                } else {

                    previousIndex = selected;
                    selected++;
                }
                AlicoMIDlet.setArrowX(midlet, 15);
                AlicoMIDlet.setSelectedButton(midlet,0);
                repaint();
                break;
            // Buttons 1 to menuCount run menu actions. Button 0, or any value outside that range,
            // opens the selected specialty.
            case FIRE:
                {

                    if (AlicoMIDlet.getSelectedButton(midlet) > 0 && AlicoMIDlet.getSelectedButton(midlet) <= menuCount) {
                        if (AlicoMIDlet.getSelectedButton(midlet) == 1) {
                            // Button 1 goes back.
                            midlet.PregetServicesPageCanvasBack();
                        } else if (AlicoMIDlet.getSelectedButton(midlet) == 3) {
                            // Button 3 pages forward. From the last item it wraps to 0. Otherwise
                            // it moves pageSize ahead, clamped to the last item. With 10 items and
                            // pageSize 5, selected 7 becomes 12 and is clamped to 9, and the next
                            // press goes to 0.
                            if (selected >= midlet.specialties.size() - 1) {
                                previousIndex = selected;
                                selected = 0;
                            } else {
                                previousIndex = selected;
                                selected += pageSize;
                                if (selected >= midlet.specialties.size() - 1) {
                                    selected = midlet.specialties.size() - 1;
                                }
                            }
                            repaint();
                        } else if (AlicoMIDlet.getSelectedButton(midlet) == 2) {
                            // Button 2 pages back. From 0 it wraps to the last item. Otherwise it
                            // moves pageSize back, clamped at 0, so selected 3 becomes -2 and then
                            // 0.
                            if (selected == 0) {
                                previousIndex = selected;
                                selected = midlet.specialties.size() - 1;
                            } else {
                                previousIndex = selected;
                                selected -= pageSize;
                                if (selected < 0) {
                                    selected = 0;
                                }
                            }
                            repaint();
                        } else if (AlicoMIDlet.getSelectedButton(midlet) == 4) {
                            // Buttons 4 to 6 hand this canvas to maintainNavigation before
                            // switching to the about, help or email form.
                            midlet.maintainNavigation(this);
                            midlet.switchDisplayable(null, midlet.getAboutForm());
                        } else if (AlicoMIDlet.getSelectedButton(midlet) == 5) {
                            midlet.maintainNavigation(this);
                            midlet.switchDisplayable(null, midlet.getHelForm());
                        } else if (AlicoMIDlet.getSelectedButton(midlet) == 6) {
                            midlet.maintainNavigation(this);
                            midlet.switchDisplayable(null, midlet.getEmailForm(" "));

                        }else if (AlicoMIDlet.getSelectedButton(midlet) == 7) {
                            // Button 7 shows an info alert that returns to this canvas and starts
                            // an updater thread that is given this canvas.
                            Alert alert = new Alert("Alert", "The update process starts", null, AlertType.INFO);
                            midlet.switchDisplayable(alert,this);
                            new Thread(new SpecialtiesContentUpdater(this)).start();
                        }
                    }

                    else
                    {
                         // The item is taken from selectedService's children at the same index
                         // paint uses for the row names. The wrap checks above use the size of
                         // midlet.specialties.
                         midlet.selectedSpecialty = (Specialty) midlet.selectedService.getChildren().elementAt(selected);
                    midlet.areas = midlet.selectedSpecialty.getAreas();

                        // An empty area list, or any exception from opening the areas page, shows
                        // the same "No data exist" alert and returns here.
                        if (midlet.areas.size() > 0) {
                            try {
                                midlet.PregetAreasPageCanvasNext();

                            } catch (Exception e) {
                                Alert alert = new Alert("Alert", "No data exist", null, AlertType.ALARM);
                                midlet.switchDisplayable(alert, this);
                            }
                        } else {
                            Alert alert = new Alert("Alert", "No data exist", null, AlertType.ALARM);
                            midlet.switchDisplayable(alert, this);
                        }
                    }
                }
        }

        // Key code -8 deletes the last character of the search text. On empty text, substring(0,
        // -1) throws, the exception is swallowed, and the text is left as it was. The return skips
        // the letter handling below.
        if (keyCode == -8) {
            try {

                AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).substring(0, AlicoMIDlet.getSearchText(midlet).length() - 1));

            } catch (Exception e) {
            }
            repaint();
            return;
        }
        // Multi-tap text entry: pressing the same number key quickly cycles through its letters
        if (keyCode >= KEY_NUM2 && keyCode <= KEY_NUM9) {

            // Same key as the last letter key: either cycle that letter or, after a pause, start a
            // new one.
            if (keyCode == AlicoMIDlet.getLastKeyCode(midlet)) {
                // Whole seconds elapsed. 999 ms gives 0 and cycles the letter, while 1000 ms gives
                // 1 and starts a new letter.
                if (((System.currentTimeMillis() - AlicoMIDlet.getLastKeyTime(midlet)) / 1000) < 1) {
                    // tapCount runs 0 to 3 for keys 7 and 9, which have four letters, and 0 to 2
                    // for the others. For key 2, a count of 2 increments to 3, which is not above
                    // 3 but is above 2, so it resets to 0 and the letters go a, b, c, a.
                    AlicoMIDlet.incrementTapCount(midlet);
                    if (AlicoMIDlet.getTapCount(midlet) > 3) {
                        AlicoMIDlet.setTapCount(midlet, 0);
                    }
                    if (AlicoMIDlet.getTapCount(midlet) > 2 &&keyCode!=KEY_NUM7 &&keyCode!=KEY_NUM9 ) {
                        AlicoMIDlet.setTapCount(midlet, 0);
                    }
                    try {

                        // Removes the letter added by the previous tap before the letter for the
                        // new count is appended.
                        AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).substring(0, AlicoMIDlet.getSearchText(midlet).length() - 1));

                    } catch (Exception e) {
                    }
                    if (keyCode == KEY_NUM2) {
                        if (AlicoMIDlet.getTapCount(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("a"));
                        } else if (AlicoMIDlet.getTapCount(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("b"));
                        } else if (AlicoMIDlet.getTapCount(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("c"));
                        }
                    } else if (keyCode == KEY_NUM3) {
                        if (AlicoMIDlet.getTapCount(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("d"));
                        } else if (AlicoMIDlet.getTapCount(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("e"));
                        } else if (AlicoMIDlet.getTapCount(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("f"));
                        }
                    } else if (keyCode == KEY_NUM4) {
                        if (AlicoMIDlet.getTapCount(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("g"));
                        } else if (AlicoMIDlet.getTapCount(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("h"));
                        } else if (AlicoMIDlet.getTapCount(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("i"));
                        }
                    } else if (keyCode == KEY_NUM5) {
                        if (AlicoMIDlet.getTapCount(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("j"));
                        } else if (AlicoMIDlet.getTapCount(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("k"));
                        } else if (AlicoMIDlet.getTapCount(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("l"));
                        }
                    } else if (keyCode == KEY_NUM6) {
                        if (AlicoMIDlet.getTapCount(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("m"));
                        } else if (AlicoMIDlet.getTapCount(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("n"));
                        } else if (AlicoMIDlet.getTapCount(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("o"));
                        }
                    } else if (keyCode == KEY_NUM7) {
                        if (AlicoMIDlet.getTapCount(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("p"));
                        } else if (AlicoMIDlet.getTapCount(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("q"));
                        } else if (AlicoMIDlet.getTapCount(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("r"));
                        }else if (AlicoMIDlet.getTapCount(midlet) == 3) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("s"));
                        }
                    } else if (keyCode == KEY_NUM8) {
                        if (AlicoMIDlet.getTapCount(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("t"));
                        } else if (AlicoMIDlet.getTapCount(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("u"));
                        } else if (AlicoMIDlet.getTapCount(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("v"));
                        }
                    } else if (keyCode == KEY_NUM9) {
                        if (AlicoMIDlet.getTapCount(midlet) == 0) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("w"));
                        } else if (AlicoMIDlet.getTapCount(midlet) == 1) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("x"));
                        } else if (AlicoMIDlet.getTapCount(midlet) == 2) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("y"));
                        }else if (AlicoMIDlet.getTapCount(midlet) == 3) {
                            AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("z"));
                        }
                    }
                } else {
                    // Same key after the one-second window starts a new character at the key's
                    // first letter. lastKeyCode already equals this key, so it is not set again.
                    AlicoMIDlet.setTapCount(midlet, 0);
                    if (keyCode == KEY_NUM2) {
                        AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("a"));
                    } else if (keyCode == KEY_NUM3) {
                        AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("d"));
                    } else if (keyCode == KEY_NUM4) {
                        AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("g"));
                    } else if (keyCode == KEY_NUM5) {
                        AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("j"));
                    } else if (keyCode == KEY_NUM6) {
                        AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("m"));
                    } else if (keyCode == KEY_NUM7) {
                        AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("p"));
                    } else if (keyCode == KEY_NUM8) {
                        AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("t"));
                    } else if (keyCode == KEY_NUM9) {
                        AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("w"));
                    }
                }
                // Stamped on every tap, so the window is measured from the latest tap and not from
                // the first.
                AlicoMIDlet.setLastKeyTime(midlet, System.currentTimeMillis());
            } else {

                // A different letter key appends its first letter and becomes the key that later
                // taps compare against.
                if (keyCode == KEY_NUM2) {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("a"));
                } else if (keyCode == KEY_NUM3) {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("d"));
                } else if (keyCode == KEY_NUM4) {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("g"));
                } else if (keyCode == KEY_NUM5) {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("j"));
                } else if (keyCode == KEY_NUM6) {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("m"));
                } else if (keyCode == KEY_NUM7) {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("p"));
                } else if (keyCode == KEY_NUM8) {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("t"));
                } else if (keyCode == KEY_NUM9) {
                    AlicoMIDlet.setSearchText(midlet, AlicoMIDlet.getSearchText(midlet).concat("w"));
                }
                AlicoMIDlet.setTapCount(midlet, 0);
                AlicoMIDlet.setLastKeyCode(midlet,keyCode);
                AlicoMIDlet.setLastKeyTime(midlet, System.currentTimeMillis());
            }
            // Only the text path repaints here. The navigation cases repaint inside the switch.
            repaint();

        }

    }




    // Splits the text into display lines and appends them to lines.
    private String wrapText(String text){
        // Blank text adds no line and returns "0". Otherwise the return value is the first line
        // this call added, and paint ignores it.
        if (text.trim().equals("")) {

           return "0";
        }
        String trimmed = text.trim();
        int fine;
        int i;
        String tempStr;
        // i is the break column in characters. In landscape it is 10 * (width - 100) / 100, so
        // width 320 gives 22. In portrait it is 8 * width / 100, so width 240 gives 19.
        if(getWidth()>getHeight()){
            i=10*(getWidth()-100)/100;}
        else
        {i=8*(getWidth())/100;}
        // The break falls at the first space at or after column i.
        if((fine=trimmed.indexOf(" ", i))==-1){
            // With no such space a single line is added, and the recursion ends. Text longer than
            // i + 12 characters is cut to i characters, so 40 characters with i = 19 adds only the
            // first 19.
            if((text.length()-12)>i){
                tempStr=trimmed.substring(0, i);}else{
                tempStr=text.trim();    
            }
           
            lines.addElement(tempStr);
        }
        else
        {
            if(fine>=text.length()){
                tempStr=trimmed.substring(0, text.length()-1);
                lines.addElement(tempStr);
                return "0";}
            
            if(fine+1>=text.length())
            {
                tempStr=trimmed.substring(0, fine);
                lines.addElement(tempStr.trim());}else
                {
                // Keeps the space inside the substring so that its length reaches past the break,
                // then trims it for display.
                tempStr=trimmed.substring(0, fine+1);
                lines.addElement(tempStr.trim());
                }

            // Drops everything up to the end of the first occurrence of the line just added, then
            // wraps the rest, adding its lines in order after this one.
            text=text.substring(text.indexOf(tempStr)+tempStr.length(),text.length());
            wrapText(text);

        }

        return tempStr;
    }
    /**
     * Draws, in order: background, cursor, list rows, banner, search bar and title, header line,
     * and finally the softbar, which covers the bottom 30 px.
     */
    protected void paint(Graphics g) {
        try {
            g.drawRegion(background, 0, 0, getWidth(), getHeight(), 0, 0, 0, Graphics.TOP | Graphics.LEFT);

            g.setColor(75, 112, 210);

            // Once selected reaches pageSize - 1, the cursor stays on the last visible row and the
            // list scrolls under it. With pageSize 5 and selected 7 it sits at row 4, y = 85 + 39
            // * 4 = 241.
            if (selected >= pageSize - 1) {
                g.drawRegion(midlet.cursorImage, 0, 0, midlet.cursorImage.getWidth(), midlet.cursorImage.getHeight(), 0, this.leftSideOffset + 8, this.startLine + (this.behind * (pageSize - 1)), Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawRegion(midlet.cursorImage, 0, 0, midlet.cursorImage.getWidth(), midlet.cursorImage.getHeight(), 0, this.leftSideOffset + 8, this.startLine + (this.behind * selected), Graphics.TOP | Graphics.LEFT);
            }

            g.setColor(0xffffff);

            int index = 0;
            // The first row drawn is max(0, selected - pageSize + 1), which keeps the selected
            // item on the last visible row. The loop runs to the end of the list, so any later
            // items are drawn further down, where the softbar covers the bottom 30 px.
            for (int k = selected - pageSize + 1 < 0 ? (0) : (selected - pageSize + 1); k < midlet.specialties.size(); k++) {
                // Both this branch and the next add the 6 px shift. With first row 0 and selected
                // 2, k = 3 lands at 85 + 39 * 3 + 6 = 208.
                if (k == selected + 1) {
                    index = startLine + (behind * (k - (selected - pageSize + 1 < 0 ? (0) : (selected - pageSize + 1)))) + textOffset - behind;

                } else if (k > selected) {
                    index = startLine + (behind * (k - (selected - pageSize + 1 < 0 ? (0) : (selected - pageSize + 1)))) + textOffset - behind;
                } else {
                    index = startLine + (behind * (k - (selected - pageSize + 1 < 0 ? (0) : (selected - pageSize + 1))));
                }
                Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
                Font mediumFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
                if (k == selected) {

                    g.setFont(mediumFont);

                    g.setColor(0xffffff);

                    // The selected row is drawn in the medium font and wrapped: 1 line is drawn at
                    // +14, 2 or 3 lines at +2, +19 and +35, and more than 3 falls back to the
                    // unwrapped name at +14.
                    String w = ((Specialty) midlet.selectedService.getChildren().elementAt(k)).getName().toString();
                    // A new Vector each time, because wrapText only appends.
                    lines = new Vector();
                    wrapText(w);
                    if(lines.size()==1){
                        g.drawString(w, leftSideOffset + 5 + 15, index + 14, Graphics.TOP | Graphics.LEFT);}
                    else if(lines.size()==2)
           {g.drawString(lines.elementAt(0).toString(), leftSideOffset + 5 + 15, index + 2, Graphics.TOP | Graphics.LEFT);
           g.drawString(lines.elementAt(1).toString(), leftSideOffset + 5 + 15, index + 19, Graphics.TOP | Graphics.LEFT);
            }
                    else if(lines.size()==3)
           {g.drawString(lines.elementAt(0).toString(), leftSideOffset + 5 + 15, index + 2, Graphics.TOP | Graphics.LEFT);
           g.drawString(lines.elementAt(1).toString(), leftSideOffset + 5 + 15, index + 19, Graphics.TOP | Graphics.LEFT);
           g.drawString(lines.elementAt(2).toString(), leftSideOffset + 5 + 15, index + 35, Graphics.TOP | Graphics.LEFT);
            }
                    else
           {g.drawString(w, leftSideOffset + 5 + 15, index + 14, Graphics.TOP | Graphics.LEFT);
           
            }
                    // Restoring the small font means the title width measured after the loop uses
                    // the same font as the unselected rows.
                    g.setFont(smallFont);
                    g.setColor(0xffffff);
                } else {
                    g.setFont(smallFont);

                    g.setColor(0xffffff);

                   // Unselected rows get the row background image and a name cut to 20 characters
                   // plus " ...".
                   g.drawRegion(midlet.itemBackgroundImage, 0, 0, midlet.itemBackgroundImage.getWidth(), midlet.itemBackgroundImage.getHeight(), 0, leftSideOffset + 8, index, Graphics.TOP | Graphics.LEFT);
                 String w = ((Specialty) midlet.selectedService.getChildren().elementAt(k)).getName().toString();
                  
                  if(w.length()>20){
                  w=w.substring(0, 20)+" ...";}
                  
                   g.drawString(w, leftSideOffset + 5 + 8, index + 5, Graphics.TOP | Graphics.LEFT);
                }
            }

            // The banner is loaded from its resource again on every paint.
            drawAd(imagePath, g);

            g.setColor(0xffffff);

            // The title width is measured with whatever font the graphics object holds at this
            // point, which after a non-empty list is the small bold font.
            textWidth = g.getFont().charsWidth(this.title.toCharArray(), 0, this.title.toCharArray().length);

          // The search bar sits at y 52 behind the title, and the line at y 75 separates this
          // header from the first row at y 85.
          g.drawRegion(midlet.searchBarImage, 0, 0, midlet.searchBarImage.getWidth(), midlet.searchBarImage.getHeight(), 0, -8, 52, Graphics.TOP | Graphics.LEFT);

            // Right-anchored at scrollX, so changing scrollX slides the title horizontally.
            g.drawString(this.title, scrollX, 52 + 4, Graphics.TOP | Graphics.RIGHT);

            g.drawLine(0, 75, getWidth(), 75);

            drawSoftbar(g);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Draws the banner image at the top, stretched to the screen width when narrower.
    private void drawAd(String path, Graphics g) {
        try {
            Image image;
            // Images narrower than the screen are stretched to the screen width at their own
            // height. Wider images are drawn unscaled and clipped at the edge. They are drawn at y
            // 1.
            if ((image = Image.createImage(path)).getWidth() < getWidth()) {
                image = AlicoMIDlet.scaleImage(image, getWidth(), image.getHeight());
            }
            g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 0, 0, 1, Graphics.TOP | Graphics.LEFT);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Draws the bottom menu bar with its icons and the selection arrow.
    private void drawSoftbar(Graphics g) {
        try {
            // The caller's colour is saved and restored so the icons and later drawing are not
            // left in white.
            int color = g.getColor();
            g.setColor(0, 0, 0);
            g.fillRect(0, getHeight() - 30, getWidth(), 30);
            g.setColor(255, 255, 255);
            g.drawLine(0, getHeight() - 31, getWidth(), getHeight() - 31);
            g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
            g.setColor(color);
            // Seven icons from x 32 in 30 px steps, which is the same step keyPressed uses to move
            // the arrow.
            g.drawRegion(midlet.backImage, 0, 0, midlet.backImage.getWidth(), midlet.backImage.getHeight(), 0, 32, getHeight() - 30, Graphics.TOP | Graphics.LEFT);
            g.drawRegion(midlet.prevImage, 0, 0, midlet.prevImage.getWidth(), midlet.prevImage.getHeight(), 0, 62, getHeight() - 30, Graphics.TOP | Graphics.LEFT);
            g.drawRegion(midlet.nextImage, 0, 0, midlet.nextImage.getWidth(), midlet.nextImage.getHeight(), 0, 92, getHeight() - 30, Graphics.TOP | Graphics.LEFT);
            g.drawRegion(midlet.aboutImage, 0, 0, midlet.aboutImage.getWidth(), midlet.aboutImage.getHeight(), 0, 122, getHeight() - 30, Graphics.TOP | Graphics.LEFT);
            g.drawRegion(midlet.helpImage, 0, 0, midlet.helpImage.getWidth(), midlet.helpImage.getHeight(), 0, 152, getHeight() - 30, Graphics.TOP | Graphics.LEFT);
            g.drawRegion(midlet.mailImage, 0, 0, midlet.mailImage.getWidth(), midlet.mailImage.getHeight(), 0, 182, getHeight() - 30, Graphics.TOP | Graphics.LEFT);
            g.drawRegion(midlet.newsImage, 0, 0, midlet.newsImage.getWidth(), midlet.newsImage.getHeight(), 0, 212, getHeight() - 30, Graphics.TOP | Graphics.LEFT);
            // The arrow x comes from the midlet, where keyPressed moves it.
            arrowY = getHeight() - 20;
            g.drawRegion(midlet.arrowImage, 0, 0, midlet.arrowImage.getWidth(), midlet.arrowImage.getHeight(), 0, AlicoMIDlet.getArrowX(midlet), arrowY, Graphics.TOP | Graphics.LEFT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void commandAction(Command c, Displayable d) {
        // Throws for any command sent here. No commands are added to this canvas in this class.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Package-level static access to the private midlet field for code that holds only the canvas.
     */
    static AlicoMIDlet getMidlet(SpecialtiesPageCanvas canvas) {
        return canvas.midlet;
    }
}
