package unnamed;

import java.util.Vector;

/**
 * A specialty: its name and the Vector of its areas (Area).
 * The getter returns the stored Vector itself, and both fields are null until set.
 */
public final class Specialty {
        private String name;
        private Vector areas;

        public final String getName() {
                return name;
        }

        public final void setName(String name) {
                this.name = name;
        }

        public final Vector getAreas() {
                return areas;
        }

        public final void setAreas(Vector areas) {
                this.areas = areas;
        }
}
