/*
 * Keeps a fixed number of text lines, writing to the last one, and shows them in a scrollable
 * component. Characters arrive through append2, directly or via the PrintWriter from writer, and
 * are added to the last line; a newline shifts every line up one place and drops the oldest. After
 * each append the lines are wrapped in a new TextBlock used for painting, layout is revalidated
 * and an UpdateRunnable is queued on the event thread. The buffer methods and preferred-size
 * measuring are synchronized on the component, so writes from other threads do not interleave with
 * them.
 */
package lt.selmera.swing;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.PrintWriter;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import lt.selmera.util.TextBlock;

/**
 * Scrollable component that shows the last lines of text written to it.
 */
public class LogView extends JComponent implements javax.swing.Scrollable {
  protected TextBlock layout;
  protected int lineCount = 0;
  protected String[] lines = new String[0];

  /**
   * A one-pixel rectangle at the last row asks the enclosing viewport to scroll to the end.
   */
  public void scrollToBottom() {
    this.scrollRectToVisible(new Rectangle(0, this.getHeight() - 1, 1, 1));

  }

  public LogView() {
    super();
    setLineCount(50);
    setOpaque(true);
    SwingUtilities.invokeLater(new UpdateRunnable(this));
  }

  public PrintWriter writer() {
    return new PrintWriter(new TextComponentWriter(this));
  }

  public synchronized void setLineCount(int newLineCount) {
    String[] newLines = new String[newLineCount];
    int numberToCopy = Math.min(newLineCount, lineCount);
    // keep the last lines that fit into the new buffer
    for (int i = newLineCount - 1, j = lineCount - 1; j >= lineCount - numberToCopy; j--) {
      newLines[i--] = lines[j];
    }
    // The last line is the one append2 writes to, so it must not be null; on the first call from
    // the constructor nothing is copied and it would be.
    if (newLines[newLineCount - 1] == null) {
      newLines[newLineCount - 1] = new String();
    }
    lineCount = newLineCount;
    lines = newLines;
    layout = new TextBlock(lines);
    this.revalidate();
  }

  /**
   * A carriage return is dropped, a newline starts a fresh last line, a tab is replaced by a fixed
   * string, and any other character is appended to the last line.
   */
  public synchronized void append2(String s) {
    for (int i = 0; i < s.length(); i++) {
      switch (s.charAt(i)) {
        case '\n':
          removeFirstLine();
          break;
        case '\r':
          break;
        case '\t':
          lines[lineCount - 1] = new StringBuffer()
            .append(lines[lineCount - 1])
            .append(decodeString("")).toString();
          break;
        default:
          lines[lineCount - 1] = new StringBuffer()
            .append(lines[lineCount - 1])
            .append(s.charAt(i)).toString();
      }
    }
    // The TextBlock is rebuilt once per call rather than per character.
    layout = new TextBlock(lines);
    this.revalidate();
    SwingUtilities.invokeLater(new UpdateRunnable(this));
  }

  protected synchronized void removeFirstLine() {
    // Shifts every line up one slot, so [a, b, c] becomes [b, c, ""], and the oldest line is lost.
    for (int i = 1; i < lineCount; i++) {
      lines[i - 1] = lines[i];
    }
    lines[lineCount - 1] = "";
    repaint();
  }

  public Dimension getPreferredScrollableViewportSize() {
    return getPreferredSize();
  }

  public int getScrollableUnitIncrement(Rectangle visibleRect,
                                        int orientation,
                                        int direction) {
    // One scroll step equals the font size in points, or 1 pixel when no font is set.
    Font myFont = getFont();
    if (myFont != null) {
      return myFont.getSize();
    }
    return 1;
  }

  public int getScrollableBlockIncrement(Rectangle visibleRect,
                                         int orientation,
                                         int direction) {
    if (orientation == SwingConstants.HORIZONTAL) {
      return visibleRect.width;
    } else {
      return visibleRect.height;
    }
  }

  public boolean getScrollableTracksViewportWidth() {
    if (getParent() instanceof JViewport) {
      // The component stretches to a wider viewport but keeps its own width, and so scrolls, when
      // its content is wider.
      return ((JViewport) getParent()).getWidth() > getPreferredSize().width;
    }
    return false;
  }

  public boolean getScrollableTracksViewportHeight() {
    if (getParent() instanceof JViewport) {
      return ((JViewport) getParent()).getHeight() > getPreferredSize().height;
    }
    return false;
  }

  public synchronized Dimension getPreferredSize() {
    // Font metrics come from a 1x1 offscreen image, so the size can be measured before the
    // component is displayable.
    BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_GRAY);
    Graphics2D g = image.createGraphics();
    FontMetrics fm = g.getFontMetrics(getFont());
    int width = 0;
    for (int i = 0; i < lines.length; i++) {
      if (lines[i] != null) {
        width = Math.max(width, fm.stringWidth(lines[i]));
      }
    }
    // With 50 lines, line height 15 and ascent 12 the height is 49 * 15 + 24 = 759; one ascent is
    // added to the width as a margin.
    return new Dimension(width + fm.getAscent(),
                         (lines.length - 1) * fm.getHeight() + fm.getAscent() * 2);
  }

  public void paintComponent(Graphics g) {
    if(isOpaque()){
      g.setColor(this.getBackground());
      g.fillRect(0,0,getWidth(),getHeight());
    }
    Rectangle b = this.getBounds();
    // The bounds are moved to the origin because painting uses component-local coordinates.
    b.y = 0;
    b.x = 0;
    g.setColor(this.getForeground());
    layout.paint(g, b);
  }

  // XOR-decodes an obfuscated string literal
  private static String decodeString(String s) {
    char[] arr = s.toCharArray();
    int len = arr.length;
    int i = 0;
    while (i < len) {
      arr[i] = (char) (arr[i] ^ ((i % 5 == 0) ? 50 : (i % 5 == 1) ? 7 : (i % 5 == 2) ? 34 : (i % 5 == 3) ? 84 : 61));
      i++;
    }
    return new String(arr);
  }
}
