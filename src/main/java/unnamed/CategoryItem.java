package unnamed;

/**
 * A government: its name and the Vector of its services (Section), held as a Category's name and
 * items.
 */
public final class CategoryItem extends Category {
}
