/*
 * Label that reads its foreground, background and font from the owning calendar field's style on
 * every paint. When the style has no entry it falls back to UIManager colors and to its current
 * font. Its preferred size is measured from a fixed string in the current font, not from its own
 * text.
 */
package lt.selmera.swing;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * Label that takes its colors and font from the calendar field style.
 */
class StyledLabel extends JLabel {
  private final JCalendarField owner;
  StyledLabel(JCalendarField owner) {
    super();
    this.owner = owner;
  }
  @Override
  public void paint(Graphics g) {
    // Because these are set inside paint, style changes appear on the next repaint without the
    // label being told about them.
    setForeground(owner.style.getForeground(decodeString(""))==null?UIManager.getColor(decodeString("")):owner.style.getForeground(decodeString("")));
    setBackground(owner.style.getBackground(decodeString(""))==null?UIManager.getColor(decodeString("")):owner.style.getBackground(decodeString("")));
    setFont(owner.style.getFont(decodeString(""))==null?(getFont()):owner.style.getFont(decodeString("")));
    super.paint(g);
  }
  @Override
  public Dimension getPreferredSize() {
    // A 1x1 offscreen image supplies font metrics, so the size works before the label is shown.
    BufferedImage image = new BufferedImage(1,1,BufferedImage.TYPE_BYTE_GRAY);
    Graphics2D g = image.createGraphics();
    FontMetrics fm = g.getFontMetrics(getFont());
    return new Dimension(fm.stringWidth(decodeString("")),fm.getHeight());

  }
  // XOR-decodes an obfuscated string literal
  private static String decodeString(String s){
    char[] arr = s.toCharArray();
    int len = arr.length;
    int i = 0;
    while (i<len) {
      arr[i]=(char)(arr[i]^((i%5==0)?93:(i%5==1)?32:
      (i%5==2)?105:(i%5==3)?101:70));
      i++;
    }
    return new String(arr);
  }
}
