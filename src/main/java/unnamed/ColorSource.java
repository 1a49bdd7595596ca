/*
 * Abstract mapping from an integer colour specifier to an RGB colour value.
 */
package unnamed;

public abstract class ColorSource {
       
        public abstract int getColor(int colorSpecifier);
}
