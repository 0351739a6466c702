/*
 * Places the caret where the mouse is pressed, by walking the text's caret positions from the
 * first and measuring display-text prefixes in the component's font.
 */
package lt.selmera.swing;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

class ListMouseAdapter
extends MouseAdapter
{
	private final CaretTextComponent component;



	ListMouseAdapter( CaretTextComponent component )
	{
		this.component = component;
	}

	public void mousePressed( MouseEvent event_ )
	{
		if( !component.isEnabled() ) return;
		component.requestFocus();
		event_.consume();

		Graphics2D g2 = new BufferedImage( 1, 1, BufferedImage.TYPE_BYTE_GRAY ).createGraphics();
		FontMetrics fm = g2.getFontMetrics( component.getFont() );
		String str = component.text.toDisplayString();
		int height = fm.getAscent() + fm.getDescent();
		// Subtracting half a '0' width snaps to the nearer boundary: with 8-pixel characters,
		// editable positions 0 to 3 and a 2-pixel left inset, x=30 gives 24, first beaten by
		// position 3's prefix width plus one (25).
		int mouseLocation =
			event_.getX() - fm.charWidth( '0' ) / 2 - component.getInsets().left;

		int prevPosition = -1;
		int caretPosition = component.text.nextIndex( -1 );
		// place the caret at the first position whose text prefix reaches past the mouse
		while( caretPosition != -1 && caretPosition != prevPosition )
		{
			int length = 1 + fm.stringWidth( str.substring( 0, caretPosition ) );
			if( mouseLocation < length )
			{
				component.setCaretIndex( caretPosition );
				return;
			}

			prevPosition = caretPosition;
			caretPosition = component.text.nextIndex( caretPosition );
		}
	}
}
