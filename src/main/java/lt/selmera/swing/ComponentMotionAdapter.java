/*
 * Holds a ListenedPopup but overrides no handler, so motion events do nothing.
 */
package lt.selmera.swing;

import java.awt.event.MouseMotionAdapter;

class ComponentMotionAdapter
extends MouseMotionAdapter
{
	private final ListenedPopup component;



	ComponentMotionAdapter( ListenedPopup component_ )
	{
		component = component_;
	}

}
