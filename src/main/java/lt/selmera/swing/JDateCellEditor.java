/*
 * Adapts a JDateField into a Swing TableCellEditor. One field instance is filled with each edited
 * cell's Date and returned as the editor component. Its value is read back as a copy of the
 * field's date. An action listener bound to this editor is added to the field, and stopping or
 * cancelling notifies the CellEditorListeners held in an ObjectList, all with one shared
 * ChangeEvent.
 */
package lt.selmera.swing;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

import lt.selmera.util.ObjectList;

public class JDateCellEditor implements TableCellEditor {

    private JDateField dateField;
    /**
     * Created once with this editor as source and reused for every notification; transient keeps
     * it out of serialization.
     */
    private transient ChangeEvent changeEvent = new ChangeEvent(this);
    private ObjectList listenerList = new ObjectList(new CellEditorListener[]{});

    public JDateCellEditor() {
        this(new JDateField());
    }

    public JDateCellEditor(JDateField dateField) {
        this.dateField = dateField;
        // Overrides the click count of 0 that the JDateField constructor sets on the same popup
        // calendar.
        this.dateField.getPopupCalendar().setActionMouseClickCount(1);
        this.dateField.addActionListener(new StopEditingListener(this));
    }

    public Object getCellEditorValue() {
        return dateField.getDate();
    }

    /**
     * A value that is not a Date fails the cast with ClassCastException, and null clears the
     * field. The combo box UI is refreshed first, and the same field is returned for every cell.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        dateField.updateDataComboBoxUI();
        dateField.setDate((Date) value);
        return dateField;
    }

    /**
     * When JCalendarField.mode is 0, a drag event does not select the cell and every other event
     * does; in any other mode only mouse events do.
     */
    public boolean shouldSelectCell(EventObject eventObject) {
        boolean flag = eventObject instanceof MouseEvent;
        if (JCalendarField.mode == 0) {
            if (flag) {
                return ((MouseEvent) eventObject).getID() != MouseEvent.MOUSE_DRAGGED;
            }
            flag = true;
        }
        return flag;
    }

    /**
     * When mode is 0, events other than mouse events always start editing, and a single click
     * (count 1) gives false; in other modes only mouse events start editing.
     */
    public boolean isCellEditable(EventObject eventObject) {
        boolean flag = eventObject instanceof MouseEvent;
        if (JCalendarField.mode == 0) {
            if (flag) {
                // mouse editing starts on a double click
                return ((MouseEvent) eventObject).getClickCount() >= 2;
            }
            flag = true;
        }
        return flag;
    }

    /**
     * Always reports success, so the table takes the field's current date with no check here.
     */
    public boolean stopCellEditing() {
        fireEditingStopped();
        return true;
    }

    public void cancelCellEditing() {
        fireEditingCanceled();
    }

    public void addCellEditorListener(CellEditorListener cellEditorListener) {
        listenerList.put(cellEditorListener);
    }

    public void removeCellEditorListener(CellEditorListener cellEditorListener) {
        listenerList.release(cellEditorListener);
    }

    protected void fireEditingStopped() {
        // take() returns the listeners as an array that is cast to CellEditorListener[], the type
        // of the empty array the list was built with.
        CellEditorListener listeners[] = (CellEditorListener[]) listenerList.take();
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].editingStopped(changeEvent);
        }
    }

    protected void fireEditingCanceled() {
        CellEditorListener listeners[] = (CellEditorListener[]) listenerList.take();
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].editingCanceled(changeEvent);
        }
    }
}
