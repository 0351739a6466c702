/*
 * Holds one shared Insets of 2 on every side.
 */
package lt.selmera.swing;

import java.awt.Insets;

public final class DefaultInsets {

    private static Insets insets = new Insets(2, 2, 2, 2);

    static Insets getInsets() {
        return insets;
    }

}
