/*
 * Labelled node with a Vector of children; setters keep the references given, so later changes to
 * that Vector show through getChildren, and both fields start null.
 */
package unnamed;

import java.util.Vector;

public final class Section {
        private String label;
        private Vector children;

        public final String getLabel() {
                return label;
        }

        public final void setLabel(String label) {
                this.label = label;
        }

        public final Vector getChildren() {
                return children;
        }

        public final void setChildren(Vector children) {
                this.children = children;
        }
}
