package unnamed;

import java.util.Vector;

/**
 * A provider's address: its name, its fax number (value) and the Vector of its phone numbers
 * (items). Setters store references as given, and all fields are null until set.
 */
public final class Address {
    private String name;
    private String value;
    private Vector items;
    public final String getName() {
	return name;
    }

    public final void setName(String name) {
	this.name = name;
    }

    public final String getValue() {
	return value;
    }

    public final void setValue(String value) {
	this.value = value;
    }

    public final Vector getItems() {
	return items;
    }

    public final void setItems(Vector items) {
	this.items = items;
    }
}
