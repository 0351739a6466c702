/*
 * ActionListener subtype that only redeclares actionPerformed, giving panel listeners a distinct
 * type.
 */
package lt.selmera.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public interface PanelActionListener
extends ActionListener
{
	public void actionPerformed( ActionEvent event_ );
}
