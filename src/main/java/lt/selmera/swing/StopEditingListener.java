/*
 * Ends the editing session of its JDateCellEditor whenever an action event arrives, ignoring the
 * event's contents.
 */
package lt.selmera.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StopEditingListener
implements ActionListener
{
	private final JDateCellEditor editor;



	StopEditingListener( JDateCellEditor editor_ )
	{
		editor = editor_;
	}

	public void actionPerformed( ActionEvent event_ )
	{
		editor.stopCellEditing();
	}
}
