/*
 * Combo popup for a JDateField that sizes and places itself from the field's calendar component.
 * show() starts from the combo's width and a height for its maximum row count. Where the calendar
 * field has a width or height, it takes that width and an offset from the field's horizontal or
 * vertical alignment. It then fixes the scroller to the resulting bounds and shows the popup.
 * syncSelection keeps the list selection in step with the combo.
 */
package lt.selmera.swing;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

class DatePopup extends BasicComboPopup {
    private final JDateField dateField;

    public DatePopup(JDateField dateField, JComboBox comboBox) {
        super(comboBox);
        this.dateField = dateField;
    }

    /**
     * This method is an implementation of an interface method.
     * Display the popup
     */
    public void show() {

        Dimension popupSize = comboBox.getSize();
        popupSize.setSize(popupSize.width, getPopupHeightForRowCount(comboBox.getMaximumRowCount()));
        Rectangle popupBounds = computePopupBounds(0, comboBox.getBounds().height, popupSize.width, popupSize.height);

        // show at the default position while the calendar field has no width or no height
        if (JDateField.getCalendarField(dateField).getBounds().width == 0
                || JDateField.getCalendarField(dateField).getBounds().height == 0) {
            // No return follows, so the steps below still run and call show again with the
            // computed bounds.
            show(comboBox, popupBounds.x, popupBounds.y);
        }

        // line the popup up with the calendar field according to the field's alignment
        int xOffset = 0;
        int yOffset = comboBox.getBounds().height;
        if (JDateField.getCalendarField(dateField).getBounds().width != 0) {
            // A non-zero calendar width replaces the combo's width as the popup width.
            popupSize.width = JDateField.getCalendarField(dateField).getBounds().width;

            if (JDateField.getHorizontalAlignment(dateField) == JDateField.RIGHT) {
                // Right alignment, e.g. a combo 200 wide and a calendar 150 wide: xOffset = 200 -
                // 150 - 2 = 48.
                xOffset = comboBox.getBounds().width - JDateField.getCalendarField(dateField).getBounds().width - 2;
            } else if (JDateField.getHorizontalAlignment(dateField) == JDateField.CENTER) {
                // Centre alignment with the same widths: (200 - 150) / 2 - 2 = 23, using integer
                // division.
                xOffset = (comboBox.getBounds().width - JDateField.getCalendarField(dateField).getBounds().width) / 2 - 2;
            }
        }

        if (JDateField.getCalendarField(dateField).getBounds().height != 0) {
            if (JDateField.getVerticalAlignment(dateField) == JDateField.TOP) {
                // Top alignment replaces the default offset (the combo's height) with the combo's
                // y minus the calendar height, e.g. 40 - 180 = -140.
                yOffset = comboBox.getBounds().y - JDateField.getCalendarField(dateField).getBounds().height;
            }
        }
        popupBounds = computePopupBounds(xOffset, yOffset, popupSize.width, popupSize.height);

        // Pinning the maximum, preferred and minimum sizes to the bounds stops the popup's layout
        // from giving the scroller any other size.
        scroller.setMaximumSize(popupBounds.getSize());
        scroller.setPreferredSize(popupBounds.getSize());
        scroller.setMinimumSize(popupBounds.getSize());
        list.invalidate();
        syncSelection();
        list.ensureIndexIsVisible(list.getSelectedIndex());
        setLightWeightPopupEnabled(comboBox.isLightWeightPopupEnabled());
        show(comboBox, popupBounds.x, popupBounds.y);
    }

    // selects the combo box's selected item in the list, or clears the list selection
    void syncSelection() {

        int selectedIndex = comboBox.getSelectedIndex();
        // -1 means the combo has no selected item, so the list keeps no selection either.
        if (selectedIndex == -1) {
            list.clearSelection();
        } else {
            list.setSelectedIndex(selectedIndex);
        }
    }
}
