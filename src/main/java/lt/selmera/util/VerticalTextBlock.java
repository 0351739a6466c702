/*
 * Draws each text line as a column of characters stacked top to bottom, with columns laid out left
 * to right. computePreferredSize estimates width from the column count and the width of 'X', and
 * height from the longest line's character count times the font ascent. paint places the column
 * group horizontally by verticalAlign and each column's start vertically by horizontalAlign, then
 * drawVertical draws the column one character at a time. The margins swap axes here: marginY pads
 * left and right, marginX pads top and bottom.
 */
package lt.selmera.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class VerticalTextBlock
extends TextBlock
  {
    public VerticalTextBlock(String text, int horizontalAlign, int verticalAlign)
      {
        super (text, horizontalAlign, verticalAlign);
      }

    public VerticalTextBlock(String text)
      {
        super(text);
      }

    public VerticalTextBlock(String[] lines)
      {
        super(lines);
      }

    public VerticalTextBlock()
      {
        super();
      }

    public Dimension computePreferredSize(FontMetrics fontMetrics)
      {
        int height = 0;

        for (int line = 0; line < lines.length; line++)
          height = Math.max(height, lines[line].length());
 
	int avgFontWidth = fontMetrics.charWidth('X');
        int halfSpace = fontMetrics.getLeading() + 1;
        // Example: 3 lines, 'X' width 8 and leading 1 give 3*(8+2)+2 = 32 pixels before margins
        // are added.
        int width = lines.length * (avgFontWidth + halfSpace) + 2;

        int leftMargin = scaledMargin(fontMetrics, marginX);
        int topMargin = scaledMargin(fontMetrics, marginY);

        return new Dimension(width + topMargin * 2, height * fontMetrics.getAscent() + leftMargin * 2);
      }


    public void paint(Graphics g, Rectangle bounds)
      {
        FontMetrics fontMetrics = g.getFontMetrics();
        int leftMargin = scaledMargin(fontMetrics, marginX);
        int topMargin = scaledMargin(fontMetrics, marginY);
        int x = 0;
	int avgFontWidth = fontMetrics.charWidth('X');
        int halfSpace = fontMetrics.getLeading();
        int width = lines.length * (avgFontWidth + halfSpace) + topMargin * 2;

        // Negative when the columns don't fit, shifting them left of bounds.x for values 1 and 3.
        int freespace = bounds.width - width;

        switch (verticalAlign)
          {
            case ALIGN_BOTTOM:
                x += bounds.x + freespace + topMargin;
                break;
            case ALIGN_TOP:
                x += bounds.x + freespace / 2 + topMargin;
                break;
            case ALIGN_MIDDLE:
                x += bounds.x + topMargin;
                break;
            default:
                x += bounds.x;
          }

        // Each column advances by the 'X' width plus the leading.
        for (int line = 0; line < lines.length; line++, x += (avgFontWidth + halfSpace))
          {
          if (lines[line] == null)
            continue;

            //unknown alignment values draw nothing
            switch (horizontalAlign)
              {
                case ALIGN_RIGHT:
                    // Value 3 ends the column one margin above the bottom, value 1 centers its
                    // height in bounds, value 2 starts it one margin below the top.
                    drawVertical(g, lines[line], x,
                        bounds.y + bounds.height - lines[line].length() *
                        fontMetrics.getAscent() - leftMargin);
                    break;
                case ALIGN_TOP:
                    drawVertical(g, lines[line], x,
                        bounds.y + bounds.height / 2 - lines[line].length() *
                        fontMetrics.getAscent() / 2);
                    break;
                case ALIGN_LEFT:
                    drawVertical(g, lines[line], x, bounds.y + leftMargin);
                    break;
              }
          }
      }

    /**
     * Draws the characters of the text one below another, centered on a column.
     */
    private void drawVertical (Graphics g, String text, int x, int y)
      {
        FontMetrics fontMetrics = g.getFontMetrics();
        int currentY = y;
	
	// The column centre lies one 'x' width right of the given x, and the first baseline sits one
	// ascent below y.
	x += fontMetrics.charWidth('x');
        currentY += fontMetrics.getAscent();
        for (int i = 0; i < text.length(); i++)
            {
              //centering:
              g.drawString(text.substring(i, i + 1),
                x - fontMetrics.charWidth(text.charAt(i)) / 2, currentY);
              // Each row is exactly one ascent tall, the same per-character height used in sizing.
              currentY += fontMetrics.getAscent();
            }
      }
  }
