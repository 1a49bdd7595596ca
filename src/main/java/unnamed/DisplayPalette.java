/*
 * ColorSource that answers each specifier with the system colour its Display reports, handing out
 * one cached palette per Display.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;

public final class DisplayPalette extends ColorSource {

        
        private static Hashtable cache = new Hashtable(1);
        
        private Display display;

        private DisplayPalette(final Display display) {
                super();
                this.display = display;
        }

        public static DisplayPalette getInstance( final Display display ) {
                if ( display == null )
                        throw new IllegalArgumentException( "Display parameter cannot be null" );
                DisplayPalette palette;
                // Lookup and insert are separate steps: the first call for a display creates and
                // caches the palette, and later calls return that same instance.
                if ( (palette = (DisplayPalette) cache.get( display )) == null ) {
                        palette = new DisplayPalette( display );
                        cache.put( display, palette );
                }
                return palette;
        }
        
        public final int getColor( final int colorSpecifier ) {
                return display.getColor( colorSpecifier );
        }
}
