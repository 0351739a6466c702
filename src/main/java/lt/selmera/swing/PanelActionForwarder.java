/*
 * Passes every action event it receives to JCalendarPanel.forwardEvent together with the panel it
 * was built for.
 */
package lt.selmera.swing;

import java.awt.event.ActionEvent;

class PanelActionForwarder
implements PanelActionListener
{
	private final JCalendarPanel panel;



	PanelActionForwarder( JCalendarPanel panel_ )
	{
		this.panel = panel_;
	}

	public void actionPerformed( ActionEvent event_ )
	{
		JCalendarPanel.forwardEvent( panel, event_ );
	}
}
