/*
 * Writer that hands each written string to LogView.append2 and repaints the view on flush and
 * close, using the LogView as its lock; close keeps no state, so later writes still append.
 */
package lt.selmera.swing;

import java.io.IOException;
import java.io.Writer;

/**
 * Writer adapter for <code>LogView</code>.
 */
class TextComponentWriter
extends Writer
{
	private final LogView target;



	public TextComponentWriter( LogView target_ )
	{
		super( target_ );
		target = target_;
	}

	public void write( char[] string, int offset, int length )
	throws IOException
	{
		target.append2( new String( string, offset, length ) );
	}

	public void write( String string )
	throws IOException
	{
		target.append2( string );
	}

	public void close()
	{
		flush();
	}

	public void flush()
	{
		target.repaint();
	}
}
