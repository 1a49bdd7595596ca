package unnamed;

import java.util.Vector;

/**
 * An area: its name and the Vector of its providers (Category).
 * The getter returns the stored Vector itself, and both fields are null until set.
 */
public final class Area {
        private String name;
        private Vector providers;

        public final String getName() {
                return name;
        }

        public final void setName(String name) {
                this.name = name;
        }

        public final Vector getProviders() {
                return providers;
        }

        public final void setProviders(Vector providers) {
                this.providers = providers;
        }
}
