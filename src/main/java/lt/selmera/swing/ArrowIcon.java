/*
 * Paints a filled triangle pointing west or east in the component's foreground colour, within a
 * square whose side is two thirds of the field font's line height, measured from the current font
 * on each call; other direction values paint nothing.
 */
package lt.selmera.swing;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * An arrow icon pointing east or west, sized from the field's font.
 */
final class ArrowIcon
implements Icon, SwingConstants
{
	protected int direction;

	private final JCalendarField field;



	public ArrowIcon( JCalendarField field_, int direction_ )
	{
		field = field_;
		direction = direction_;
	}

  public void paintIcon( Component c, Graphics g, int x, int y )
  {
    g.setColor( c.getForeground() );
  	final int iconHeight = getIconHeight();
  	final int half = iconHeight / 2;

    switch( direction )
    {
      case WEST:
      {
      	// The arrow spans half the icon's width, centred: a 12-pixel icon gives half 6, a 3-pixel
      	// x offset and y on row 6.
      	x += ( iconHeight / 2 - half / 2 );
      	y += iconHeight / 2;
      	// Column i is 2i+1 pixels tall, so the single-pixel tip is the leftmost column; the east
      	// case shrinks columns instead.
      	for( int i = 0; i < half; i++ )
      	{
      		g.drawLine( x + i, y - i, x + i, y + i );
      	}
      	break;
      }

      case EAST:
      {
      	x += ( iconHeight / 2 - half / 2 );
      	y += iconHeight / 2;
      	for( int i = 0; i < half; i++ )
      	{
      		g.drawLine(
      			x + i, y - ( half - i - 1 ),
      			x + i, y + ( half - i - 1 ) );
      	}
      	break;
      }

      default:
    }
  }

  public int getIconWidth()
  {
    return getIconHeight();
  }

  public int getIconHeight()
  {
  	final Graphics2D g2
  		= new BufferedImage( 1, 1, BufferedImage.TYPE_BYTE_GRAY ).createGraphics();
  	final FontMetrics fm = g2.getFontMetrics( field.getFont() );
    return fm.getHeight() * 2 / 3;
  }
}
