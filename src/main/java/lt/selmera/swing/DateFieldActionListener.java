/*
 * On an action, closes the date field's combo popup, returns focus to its editor field or, lacking
 * one, to the combo itself, and only then fires the date field's own action.
 */
package lt.selmera.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DateFieldActionListener
implements ActionListener
{
	private final JDateField dateField;



	DateFieldActionListener( JDateField dateField_ )
	{
		dateField = dateField_;
	}

	public void actionPerformed( ActionEvent event_ )
	{
		JDateField.getComboBox( dateField ).hidePopup();
		if( JDateField.getEditorField( dateField ) != null )
			JDateField.getEditorField( dateField ).requestFocus();
		else JDateField.getComboBox( dateField ).requestFocus();
		dateField.fireActionPerformed();
	}
}
