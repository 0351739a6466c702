package lt.selmera.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.PrintWriter;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import lt.selmera.format.MaskPattern;
import lt.selmera.format.MaskUtil;

import org.junit.After;
import org.junit.Test;

/** The components construct and paint; J9 to J12: masked input, log view, text painting, borders and icons. */
public class ComponentsTest extends SwingSupport {

    @After
    public void tearDown() throws Exception {
        dispose();
    }

    @Test
    public void everyComponentConstructsAndPaints() throws Exception {
        JComponent[] components = edt(() -> new JComponent[] {new JCalendarField(), new JDateField(),
            new JCalendarPanel(), (JComponent) new JDateCellEditor().getTableCellEditorComponent(null, null, false, 0, 0),
            new LogView(), new CaretTextComponent(new MaskPattern("##-##")), new TextComponent("text")});
        JPanel panel = new JPanel();
        for (JComponent component : components) {
            run(() -> {
                panel.add(component);
                component.setSize(component.getPreferredSize().width + 10, 60);
                component.doLayout();
            });
            assertNotEquals(0, paint(component).getRGB(0, 0));
        }
    }
}
