/*
 * Header cell for the calendar field that applies its look inside updateUI, so opacity, centered
 * text, UIManager colors and a bold 10-point font are set again after each look-and-feel change.
 */
package lt.selmera.swing;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * Opaque, centered label used as a calendar header.
 */
class HeaderLabel extends JLabel {
  private final JCalendarField owner;
  HeaderLabel(JCalendarField owner,String text) {
    super(text);
    this.owner = owner;
  }
  @Override
  public void updateUI() {
    // The custom settings come after the base refresh so the look-and-feel defaults do not
    // overwrite them.
    super.updateUI();
    this.setOpaque(true);
    setForeground(UIManager.getColor(decodeString("")));
    setBackground(UIManager.getColor(decodeString("")));
    this.setHorizontalAlignment(CENTER);
    setFont(new Font(decodeString(""),Font.BOLD,10));
  }
  // XOR-decodes an obfuscated string literal
  private static String decodeString(String s){
    char[] arr = s.toCharArray();
    int len = arr.length;
    int i = 0;
    while (i<len) {
      arr[i]=(char)(arr[i]^((i%5==0)?32:(i%5==1)?4:
      (i%5==2)?31:(i%5==3)?15:7));
      i++;
    }
    return new String(arr);
  }
  
}
