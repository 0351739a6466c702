/*
 * A combo box model with exactly one element: a fixed string from decode, returned for every index
 * and as the selected item, so selection requests have no effect. refresh fires a contents-changed
 * event so that views using this model redraw that item.
 */
package lt.selmera.swing;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

class SingleItemListModel extends AbstractListModel implements ComboBoxModel {
    
    void refresh() {
        // The range 0 to 1 covers index 0, the only element, so listeners repaint it.
        this.fireContentsChanged(this, 0, 1);
    }
    
    public int getSize() {
        return 1;
    }
    
    public Object getElementAt(int index) {
        return decode("");
    }
    
    public Object getSelectedItem() {
        return getElementAt(0);
    }
    
    /**
     * Ignoring the request keeps the selected item the same fixed string.
     */
    public void setSelectedItem(Object anItem) {
  /* do nothing */
    }

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decode(String string) {
        char[] data = string.toCharArray();
        int index = 0;
        while (index < data.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 97;
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 124;
                    break;
            }
            data[index] = (char) (data[index] ^ key);
            index++;
        }
        return new String(data);
    }
}
