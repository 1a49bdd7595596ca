package unnamed;

import java.util.Vector;

/**
 * A government: its name and the Vector of its services (Section).
 * The getter returns the stored Vector itself, and both fields are null until set.
 */
public final class CategoryItem {
        private String name;
        private Vector items;

        public final String getName() {
                return name;
        }

        public final void setName(String name) {
                this.name = name;
        }

        public final Vector getItems() {
                return items;
        }

        public final void setItems(Vector items) {
                this.items = items;
        }
}
