// Stand-in for the Windows look-and-feel's combo box UI, which only Windows JDKs ship; it lets
// WindowsDateComboBoxUI compile and load elsewhere. It is compiled with the library but kept out of its jar.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicComboBoxUI;

public class WindowsComboBoxUI extends BasicComboBoxUI {
}
