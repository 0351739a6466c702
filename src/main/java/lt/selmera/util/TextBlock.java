/*
 * Holds text as an array of lines and lays it out in a rectangle: computePreferredSize measures
 * the widest line and the stacked line heights plus font-scaled margins, and paint draws each line
 * at an x chosen by horizontalAlign and a y chosen by verticalAlign. Margins are stored in
 * abstract units and turned into pixels by scaledMargin, so both sizing and painting grow with the
 * font. setBounds stores the rectangle that layoutIn later passes to a selection, while paint uses
 * only the rectangle given to it. Subclasses override sizing and painting to draw the same lines
 * in other orientations.
 */
package lt.selmera.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import lt.selmera.selection.Profile;
import lt.selmera.selection.Selection;

/**
 *  Class TextBlock encapsulates text lines painter and layout routines.
 */
public class TextBlock
  {
    //alignment: value 1 centers, 2 aligns to the top or left, 3 to the bottom or right
    public static final int ALIGN_TOP = 1;
    /**
     * ALIGN_MIDDLE and ALIGN_LEFT share value 2, and ALIGN_BOTTOM and ALIGN_RIGHT share 3, so a
     * switch can list only one name per value; listing both would be a duplicate case label and
     * would not compile.
     */
    public static final int ALIGN_MIDDLE = 2;
    public static final int ALIGN_LEFT = 2;
    public static final int ALIGN_BOTTOM = 3;
    public static final int ALIGN_RIGHT = 3;

    //style
    public static final int STYLE_JUSTIFY = 7;
    public static final int STYLE_SPACED = 8;
    public static final int STYLE_WRAPPED = 9;

    protected Rectangle bounds = new Rectangle();
    protected String[] lines;

    protected int horizontalAlign = ALIGN_LEFT;
    /**
     * Defaults to 2, which paint treats as starting the text one margin below the top.
     */
    protected int verticalAlign = ALIGN_LEFT;
    /**
     * Margins are in units of 1/120 of the font height per side, not pixels; scaledMargin converts
     * them.
     */
    protected int marginX = 20;
    protected int marginY = 20;

    public TextBlock(String text, int horizontalAlign, int verticalAlign)
      {
        this (text);
        this.horizontalAlign = horizontalAlign;
        this.verticalAlign = verticalAlign;
      }

    public TextBlock(String text)
      {
        setText (text);
      }

    public TextBlock(String[] lines)
      {
        this.lines = lines;
      }

    public TextBlock()
      {
        // A single empty line rather than none, so sizing still yields one line of height.
        lines = new String[1];
        lines[0] = "";
      }

    public void setHorizontalAlign(int horizontalAlign)
      {
        this.horizontalAlign = horizontalAlign;
      }

    public void setVerticalAlign(int verticalAlign)
      {
        this.verticalAlign = verticalAlign;
      }

    public int getHorizontalAlign() {return horizontalAlign;}
    public int getVerticalAlign() {return verticalAlign;}

    public int getMarginX(){return marginX;}
    public int getMarginY(){return marginY;}

    public void setMargin(int margin){marginX = margin; marginY = margin;}
    public void setMarginX(int marginX){this.marginX = marginX;}
    public void setMarginY(int marginY){this.marginY = marginY;}

    /**
     * Splits the text into lines at '\n'; '\r' characters are dropped.
     */
    public void setText(String text)
      {
        if (text == null)
          {
            this.lines = new String [0];
            return;
          }

	int i;

        int lineCount = 1; //at least one line, plus one per '\n'
        for (i = 0; i < text.length(); i++)
          if (text.charAt(i) == '\n')
            lineCount++;

        // Example: "a\r\nb\n" counts two newlines, giving three lines "a", "b" and a trailing
        // empty line; an empty string gives one empty line.
        lines = new String [lineCount];
        for (i = 0; i < lines.length; i++)
            lines[i] = new String ();

        //iterate rows again, this time filling w/ real text
        int r = 0;
        for (i = 0; i < text.length(); i++)
            switch (text.charAt(i))
              {
                // Carriage returns are skipped so CRLF text splits the same as LF text.
                case '\r':
                    break;
                case '\n':
                    r++;
                    break;
                default:
                    lines[r] = lines[r] + text.charAt(i);
              }
      }

    public final Dimension getSize(Graphics g)
      {
        return computePreferredSize (g.getFontMetrics());
      }

    /**
     *  @return Dimension optimal size to display this text
     */
    public Dimension computePreferredSize(FontMetrics fontMetrics)
      {
        int width = 0;
        
        for (int line = 0; line < lines.length; line ++)
          width = Math.max(width, fontMetrics.stringWidth (lines[line]));
 
        // Example: font height 15 and marginX 20 give 15*20/120 = 2 pixels per side after
        // truncation; three lines with leading 1 and descent 3 then give height 2*2 + (45 - 1) - 3
        // = 45.
        int leftMargin = scaledMargin(fontMetrics, marginX);
        int topMargin = scaledMargin(fontMetrics, marginY);
        int height = topMargin * 2 + (lines.length * fontMetrics.getHeight() -
                     fontMetrics.getLeading()) - fontMetrics.getDescent();

        return new Dimension(width + leftMargin * 2, height);
      }

    protected int scaledMargin(FontMetrics fontMetrics, int margin)
      {
        // Integer arithmetic truncates, so a small font or margin can round the margin down to
        // zero.
        return fontMetrics.getHeight() * margin / 120;
      }

    public Rectangle setBounds(Graphics g, Rectangle bounds)
      {
        // Only layoutIn reads the stored rectangle; the Graphics argument is not used.
        this.bounds = bounds;
        return bounds;
      }

    public void paint(Graphics g, Rectangle bounds)
      {
        FontMetrics fontMetrics = g.getFontMetrics();
        int leftMargin = scaledMargin(fontMetrics, marginX);
        int topMargin = scaledMargin(fontMetrics, marginY);
        int height = (lines.length * fontMetrics.getHeight() -
                     fontMetrics.getLeading()) +
                    topMargin * 2 - fontMetrics.getDescent();

        int y = 0;

        // Negative when the text is taller than bounds, which moves the first line above bounds.y
        // for values 1 and 3.
        int freespace = bounds.height - height;

        // Value 3 pushes the text to the bottom, value 1 centers it with half the free space
        // above, value 2 starts it one margin below the top, and any other value starts at
        // bounds.y with no margin.
        switch (verticalAlign)
          {
            case ALIGN_BOTTOM:
                y += bounds.y + freespace + topMargin;
                break;
            case ALIGN_TOP:
                y += bounds.y + freespace / 2 + topMargin;
                break;
            case ALIGN_MIDDLE:
                y += bounds.y + topMargin;
                break;
            default:
                y += bounds.y;
          }

        for (int line = 0; line < lines.length; line ++, y += fontMetrics.getHeight())
          {
            // The baseline is the line top plus ascent minus descent, matching the descent
            // subtracted from the block height.
            int lineY = y + fontMetrics.getAscent() - fontMetrics.getDescent();

          if (lines[line] == null)
            continue;

            //unknown alignment values draw nothing
            switch (horizontalAlign)
              {
                case ALIGN_RIGHT:
                    g.drawString(lines[line], bounds.x + bounds.width - fontMetrics.stringWidth (lines[line]) - leftMargin, lineY);
                    break;
                case ALIGN_TOP:
                    g.drawString (lines[line], bounds.x + bounds.width / 2 - fontMetrics.stringWidth(lines[line]) / 2, lineY);
                    break;
                case ALIGN_LEFT:
                    g.drawString (lines[line], bounds.x + leftMargin, lineY);
                    break;
              }
          }
      }


    public Selection layoutIn(Profile profile, Selection selection)
      {
        // Uses the rectangle from setBounds; before any such call it is an empty Rectangle at the
        // origin.
        selection.selectInRectangle (profile, bounds);
        return selection;
      }

    public Rectangle getBounds(){return bounds;}
  }
