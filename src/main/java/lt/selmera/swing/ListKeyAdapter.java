/*
 * Keyboard editing for a CaretTextComponent whose text is a mask: arrows, Home and End move the
 * caret between positions given by the text, Delete and Backspace write MaskTemplate.PLACEHOLDER,
 * Enter fires the component's action and other characters overwrite the caret position. Named keys
 * pressed with any modifier, Shift included, return without being consumed, and a disabled
 * component ignores every key.
 */
package lt.selmera.swing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import lt.selmera.format.MaskTemplate;

class ListKeyAdapter
extends KeyAdapter
{
	private final CaretTextComponent component;



	ListKeyAdapter( CaretTextComponent component_ )
	{
		this.component = component_;
	}

	public void keyPressed( KeyEvent e_ )
	{
		if( !component.isEnabled() ) return;

		int keyCode = e_.getKeyCode();
		switch( keyCode )
		{
			case KeyEvent.VK_LEFT:
			{
				if( e_.getModifiers() != 0 ) return;
				int index = component.text.previousIndex( component.caretIndex );
				if( index != -1 ) component.setCaretIndex( index );
				e_.consume();
				return;
			}

			case KeyEvent.VK_RIGHT:
			{
				if( e_.getModifiers() != 0 )return;
				int index = component.text.nextIndex( component.caretIndex );
				// Only setCaretIndex depends on the index; consume runs regardless, so at the last
				// position the key is still swallowed, as with Left.
				if( index != -1 ) component.setCaretIndex(index); e_.consume();
				return;
			}

			case KeyEvent.VK_ESCAPE:
			case KeyEvent.VK_TAB:
			{
				// left unconsumed
				return;
			}

			case KeyEvent.VK_DELETE:
			{
				if( e_.getModifiers() != 0 ) return;
				int index = component.text.replaceChar( MaskTemplate.PLACEHOLDER, component.caretIndex );
				if( index != -1 )
				{
					component.setCaretIndex( index );
					component.repaint();
				}
				e_.consume();
				return;
			}

			case KeyEvent.VK_BACK_SPACE:
			{
				if( e_.getModifiers() != 0 ) return;
				int caretIndex = component.text.previousIndex( component.caretIndex );
				// caretIndex here is a local: the placeholder goes into the position before the
				// caret, and the component's caret moves to whatever replaceChar returns.
				int index = component.text.replaceChar( MaskTemplate.PLACEHOLDER, caretIndex );
				// When replaceChar returns -1, the caret is only stepped back to the previous
				// position, if there is one.
				if( index == -1 )
				{
					index = component.text.previousIndex( component.caretIndex );
					if( index != -1 ) component.setCaretIndex( index );
					e_.consume();
				}
				else
				{
					component.setCaretIndex( index );
					component.repaint();
					e_.consume();
				}
				return;
			}

			case KeyEvent.VK_HOME:
			{
				if( e_.getModifiers() != 0 ) return;
				// This relies on nextIndex(-1) giving the first position; End relies on
				// previousIndex(-1) giving the last.
				component.caretIndex = component.text.nextIndex( -1 );
				component.setCaretIndex( component.caretIndex );
				e_.consume();
				return;
			}

			case KeyEvent.VK_END:
			{
				if( e_.getModifiers() != 0 ) return;
				component.caretIndex = component.text.previousIndex( -1 );
				component.setCaretIndex( component.caretIndex );
				e_.consume();
				return;
			}

			case KeyEvent.VK_ENTER:
			{
				if( e_.getModifiers() != 0 ) return;
				// Enter is not consumed, so other key listeners also receive it.
				component.fireAction();
				return;
			}

			default:
			break;
		}

		// Other keys with a real character are typed over the caret position. A -1 from replaceChar
		// means it was rejected, and the event stays unconsumed.
		int newpos = e_.getKeyChar();
		if( newpos == KeyEvent.CHAR_UNDEFINED ) return;
		else newpos = component.text.replaceChar( e_.getKeyChar(), component.caretIndex );
		if( newpos == -1 ) return;
		e_.consume();
		component.setCaretIndex( newpos );
		component.repaint();
	}
}
