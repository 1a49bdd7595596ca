package unnamed;

/**
 * Waits out an AutoDismissAlert's timeout, then dismisses it, unless the alert was hidden or shown
 * again meanwhile: each showing and hiding stamps a new time, so a stale timer finds another
 * stamp and does nothing.
 */
final class DismissTimer extends Thread {

        private final AutoDismissAlert alert;

        private final int timeoutMillis;

        private final long shownAt;

        DismissTimer( AutoDismissAlert alert, int timeoutMillis, long shownAt ) {
                this.alert = alert;
                this.timeoutMillis = timeoutMillis;
                this.shownAt = shownAt;
        }

        public void run() {
                try {
                        Thread.sleep( timeoutMillis );
                } catch ( InterruptedException e ) {
                        return;
                }
                if ( AutoDismissAlert.getShownAt( alert ) == shownAt )
                        AutoDismissAlert.dismissFrom( alert );
        }
}
