/*
 * Builds one window on the Swing event thread that exercises the date controls: an editable date
 * field at the top, a calendar panel showing two months in the middle, and a table with a date
 * column beside a log at the bottom. Each control has a listener that passes its current date to
 * report, which writes one line to the log's PrintWriter. The table's date column is edited
 * through a JDateCellEditor that wraps its own JDateField. The date field's listener and the table
 * editor's listener both log whenever they fire.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.PrintWriter;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

import lt.selmera.swing.JCalendarPanel;
import lt.selmera.swing.JDateCellEditor;
import lt.selmera.swing.JDateField;
import lt.selmera.swing.LogView;

/**
 * A caller's program: an editable date field, two months, a table with a date column and a log
 * that shows each date those controls report to their listeners.
 */
public class DateControlsExample {
    public static void main(String[] args) {
        // Building and showing the components is deferred to the event dispatch thread, where
        // Swing expects all component work to happen.
        SwingUtilities.invokeLater(DateControlsExample::show);
    }

    static void show() {
        LogView log = new LogView();
        PrintWriter out = log.writer();

        JDateField field = new JDateField();
        field.setEditable();
        field.addChangeListener(e -> report(out, "date field", field.getDate()));

        JCalendarPanel months = new JCalendarPanel();
        months.setGrid(1, 2);
        months.setMonthsCount(2);
        // Only the calendar field at index 0 of the panel gets a listener, and the line it logs is
        // that field's date.
        months.getCalendarField(0).addChangeListener(e -> report(out, "months", months.getCalendarField(0).getDate()));

        DefaultTableModel model = new DefaultTableModel(new Object[][] {{"Start", new Date()}, {"End", null}},
                new Object[] {"Event", "Date"}) {
            // Declaring column 1 as Date lets JTable pick its date renderer for that column; the
            // "End" row starts with a null date.
            public Class<?> getColumnClass(int column) {
                return column == 1 ? Date.class : String.class;
            }
        };
        JTable table = new JTable(model);
        table.setRowHeight(24);
        JDateField cellField = new JDateField();
        // The cell editor has its own JDateField, separate from the top field, so the two fields
        // hold separate dates.
        cellField.setCalendarHorizontalAlignment(JDateField.LEFT);
        JDateCellEditor editor = new JDateCellEditor(cellField);
        editor.addCellEditorListener(new CellEditorListener() {
            public void editingStopped(ChangeEvent e) {
                // The editor's value is cast to Date; a null value is still logged, and string
                // concatenation prints it as "null".
                report(out, "table", (Date) editor.getCellEditorValue());
            }
            // A cancelled edit logs nothing.
            public void editingCanceled(ChangeEvent e) { }
        });
        // The editor is set on column 1 only; the "Event" column keeps JTable's default editor.
        table.getColumnModel().getColumn(1).setCellEditor(editor);
        table.getColumnModel().getColumn(1).setPreferredWidth(250);

        JPanel bottom = new JPanel(new GridLayout(1, 2));
        bottom.add(new JScrollPane(table));
        bottom.add(new JScrollPane(log));
        bottom.setPreferredSize(new Dimension(640, 180));

        JFrame frame = new JFrame("Date controls");
        frame.add(field, BorderLayout.NORTH);
        frame.add(months, BorderLayout.CENTER);
        frame.add(bottom, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }

    static void report(PrintWriter out, String source, Date date) {
        out.println(source + ": " + date);
        // Flushing after each line pushes it through to the log view straight away, whatever
        // buffering the writer has.
        out.flush();
    }
}
