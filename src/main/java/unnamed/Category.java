/*
 * Named group holding a Vector of items; setters store the references given, and both fields stay
 * null until set.
 */
package unnamed;

import java.util.Vector;

public class Category {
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
