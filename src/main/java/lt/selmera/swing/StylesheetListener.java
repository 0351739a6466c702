/*
 * Callbacks for whole-stylesheet changes and for a single changed setting key.
 */
package lt.selmera.swing;

public interface StylesheetListener {

    public void onStylesheetChanged(Stylesheet stylesheet);
    public void onKeyChanged(Stylesheet stylesheet, StyleKey key);

}
