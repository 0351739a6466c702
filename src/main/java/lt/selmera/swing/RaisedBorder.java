package lt.selmera.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A 3D style border with a light bottom-right edge and a dark top-left edge.
 */
public class RaisedBorder extends AbstractBorder {

    public Insets getBorderInsets(Component c) {
        return DefaultInsets.getInsets();
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        // move the origin to the border's location.
        g.translate(x, y);

        g.setColor(Color.white);
        g.drawLine(w - 1, h - 1, w - 1, 0);
        g.drawLine(w - 1, h - 1, 0, h - 1);

        g.setColor(Color.darkGray);
        g.drawLine(0, 0, w, 0);
        g.drawLine(0, 0, 0, h);

        // restore the origin.
        g.translate(-x, -y);
    }
}
