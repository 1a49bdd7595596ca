/*
 * Canvas that goes away on its own: showing it stamps the time and, when the timeout is positive,
 * starts a DismissTimer with that stamp, while any key or pointer press dismisses it at once.
 * Dismissal hands a shared Dismiss command to the registered listener, or restores the previously
 * shown screen when there is none.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;

public final class AutoDismissAlert extends BaseCanvas {

        private static Command dismissCommand = new Command("Dismiss", Command.OK, 0);
        
        private int timeoutMillis = 5000;
        
        private boolean dismissOnInput = true;
        
        private long shownAt;

        public AutoDismissAlert( final Display display ) {
                super( display );
        }
        
        public final void setTimeout( int timeoutMillis ) {
                this.timeoutMillis = timeoutMillis;
        }
        
        protected final void keyPressed( int keyCode ) {
                if ( dismissOnInput )
                        dismiss();
        }
        
        protected final void pointerPressed( int x, int y ) {
                if ( dismissOnInput )
                        dismiss();
        }
        
        /**
         * super.showNotify runs first so that BaseCanvas records the screen to restore; a timeout
         * of zero or less starts no timer.
         */
        protected final void showNotify() {
                super.showNotify();
                this.shownAt = System.currentTimeMillis();
                if ( timeoutMillis > 0 ) {
                        DismissTimer timer = new DismissTimer( this, timeoutMillis, shownAt );
                        timer.start();
                }
        }
        
        protected final void hideNotify() {
                super.hideNotify();
                // Overwriting the stamp on hide means getShownAt no longer returns the value
                // handed to the timer at show time.
                this.shownAt = System.currentTimeMillis();
        }

        private void dismiss() {
                CommandListener listener = getCommandListener();
                if ( listener == null ) {
                        restoreDisplayable();
                } else {
                        listener.commandAction( dismissCommand, this );
                }
        }
        
        static long getShownAt( AutoDismissAlert alert ) {
                return alert.shownAt;
        }
        
        static void dismissFrom( AutoDismissAlert alert ) {
                alert.dismiss();
        }
}
