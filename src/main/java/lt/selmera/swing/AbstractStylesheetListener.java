/*
 * Listener adapter: key changes are forwarded to onStylesheetChanged, which by default does
 * nothing.
 */
package lt.selmera.swing;

public abstract class AbstractStylesheetListener implements StylesheetListener {

    public void onStylesheetChanged(Stylesheet stylesheet) {
    }

    public void onKeyChanged(Stylesheet stylesheet, StyleKey key) {
        onStylesheetChanged(stylesheet);
    }
}
