/*
 * Canvas base that keeps the Display it was built with and paints a background-filled clip area
 * with an optional image centered in it. It also remembers the screen that is current when it is
 * shown, so subclasses can return to it via restoreDisplayable. Colours come from a ColorSource,
 * which the public constructor always sets to the shared DisplayPalette for the display.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BaseCanvas extends Canvas {
        private Display display;

        private Image image;

        private Font font;

        private static Font defaultFont = Font.getFont( Font.FONT_STATIC_TEXT );

        private Displayable previousDisplayable;

        /**
         * Kept here because MIDP offers no getter for a Displayable's listener; setCommandListener
         * fills it and getCommandListener reads it.
         */
        private CommandListener commandListener;

        private ColorSource colorSource;

        public BaseCanvas( Display display ) {
                this(display, null);
        }

        private BaseCanvas( Display display, ColorSource colorSource ) {
                super();
                this.font = BaseCanvas.defaultFont;
                if ( display == null )
                        throw new IllegalArgumentException( "Display parameter cannot be null." );
                this.display = display;
                this.colorSource = ( colorSource != null ) ? colorSource : DisplayPalette.getInstance( display );
        }

        public final void setImage( Image image ) {
                this.image = image;
                repaint();
        }

        protected final CommandListener getCommandListener() {
                return commandListener;
        }

        public void setCommandListener( CommandListener commandListener ) {
                super.setCommandListener( commandListener );
                this.commandListener = commandListener;
        }

        protected void paint( Graphics g ) {
                ColorSource source = this.colorSource;
                if ( g == null )
                        throw new IllegalArgumentException( "Graphics parameter cannot be null" );
                // clear the clip area with the background colour
                int previous = g.getColor();
                int clipX = g.getClipX();
                int clipY = g.getClipY();
                int clipWidth = g.getClipWidth();
                int clipHeight = g.getClipHeight();
                // Specifier 0 is MIDP's COLOR_BACKGROUND, so the whole clip rectangle is wiped
                // before drawing; the foreground colour, specifier 1, is set after this.
                g.setColor( source.getColor( 0 ) );
                g.fillRect( clipX, clipY, clipWidth, clipHeight );
                g.setColor( previous );

                g.setColor( colorSource.getColor( 1 ) );
                g.setFont( this.font );
                // The image is centered on the clip, not on the canvas: a clip with x 0 and width
                // 240 gives x 120.
                int x = g.getClipWidth() / 2 + g.getClipX();
                int y = g.getClipHeight() / 2 + g.getClipY();

                if ( image != null )
                        g.drawImage( image, x, y, Graphics.HCENTER | Graphics.VCENTER );
        }
        
        protected void sizeChanged( int w, int h ) {
                repaint();
        }
        
        protected final void restoreDisplayable() {
                if ( previousDisplayable != null ) {
                        display.setCurrent( previousDisplayable );
                }
        }
        
        protected void showNotify() {
        // Records whatever the display reports as current at show time; restoreDisplayable returns
        // to it, and does nothing if none was recorded.
        this.previousDisplayable = display.getCurrent();
        super.showNotify();
        }
}
