package lt.selmera.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Text block painted rotated by 90 degrees counter-clockwise.
 */
public class RotatedTextBlock
extends TextBlock
  {
    public RotatedTextBlock(String text, int horizontalAlign, int verticalAlign)
      {super(text, horizontalAlign, verticalAlign);}
    public RotatedTextBlock(String text)
      {super(text);}
    public RotatedTextBlock(String[] lines)
      {super(lines);}
    public RotatedTextBlock()
      {
        super();
      }

    /**
     *  Width and height are swapped as the text is painted rotated by 90 degrees.
     */
    public Dimension computePreferredSize(FontMetrics fontMetrics)
      {
        Dimension d = super.computePreferredSize(fontMetrics);
        int v = d.width;
        d.width = d.height;
        d.height = v;
        return d;
      }

    public void paint(Graphics g, Rectangle bounds)
      {
        Graphics2D g2 = (Graphics2D)g.create();
        //move origin into bounds.center
        g2.translate(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
        //rotate g2
        g2.rotate (-Math.PI / 2);
        //swap width and height of bounds around the new origin
        super.paint(g2, new Rectangle(-bounds.height / 2, -bounds.width / 2,
                                       bounds.height, bounds.width));
        g2.dispose();
      }
  }
