/*
 * Paints a TextBlock that holds one or more lines with a chosen horizontal alignment; the
 * constructors differ only in the initial text and in whether an alignment is set. The block
 * measures its own size using font metrics from an offscreen image. The minimum size equals the
 * preferred size, so layouts do not squeeze the text.
 */
package lt.selmera.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

import lt.selmera.util.TextBlock;

/**
 * Component that paints a single or multi line text block.
 */
public class TextComponent extends JComponent {
  public static final int ALIGN_LEFT = TextBlock.ALIGN_LEFT;
  public static final int ALIGN_CENTER = TextBlock.ALIGN_TOP;
  public static final int ALIGN_RIGHT = TextBlock.ALIGN_RIGHT;
  protected TextBlock layout;

  public TextComponent() {
    super();
    layout = new TextBlock();
  }

  public TextComponent(int alignment) {
    super();
    layout = new TextBlock("");
    layout.setHorizontalAlign(alignment);
  }

  public TextComponent(String[] multiLineText, int alignment) {
    super();
    layout = new TextBlock(multiLineText);
    layout.setHorizontalAlign(alignment);
  }

  public TextComponent(String[] multiLineText) {
    super();
    layout = new TextBlock(multiLineText);
  }

  public TextComponent(String text, int alignment) {
    super();
    layout = new TextBlock(text);
    layout.setHorizontalAlign(alignment);
  }

  public TextComponent(String text) {
    super();
    layout = new TextBlock(text);
  }

  public void setAlignment(int alignment) {
    layout.setHorizontalAlign(alignment);
  }

  /**
   * The preferred size depends on the text, so layout is redone before the repaint.
   */
  public void setText(String text) {
    layout.setText(text);
    this.revalidate();
    this.repaint();
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  /**
   * The 1x1 grayscale image serves only for font metrics, so the size can be computed before the
   * component is displayed.
   */
  public Dimension getPreferredSize() {
    return layout.computePreferredSize(new BufferedImage(1, 1,
                                                         BufferedImage.
                                                         TYPE_BYTE_GRAY).
                                       createGraphics().getFontMetrics(
        getFont()));
  }

  public void paintComponent(Graphics g) {
    if(isOpaque()){
      g.setColor(this.getBackground());
      g.fillRect(0,0,getWidth(),getHeight());
    }
    // The bounds copy is moved to 0,0 because the Graphics is already in component coordinates,
    // and the block paints within that local rectangle.
    Rectangle b = this.getBounds();
    b.y = 0;
    b.x = 0;
    g.setColor(this.getForeground());
    layout.paint(g, b);
  }
}
