/*
 * Checks the remaining components by building, painting and driving them. Every component paints
 * its corner. The masked input edits and moves its caret under keys and clicks. The log view keeps
 * a bounded tail of lines and follows its end. The text component and text blocks size and align
 * their lines, and the borders and cached icon paint known pixels. Expected sizes are derived from
 * the same FontMetrics, with a margin of height * 20 / 120.
 */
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
import java.util.Arrays;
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

    /**
     * Runs after every test so that whatever was shown there does not reach the next test.
     */
    @After
    public void tearDown() throws Exception {
        dispose();
    }

    @Test
    public void everyComponentConstructsAndPaints() throws Exception {
        // The table cell editor is asked for its component with a null table and a null value,
        // since only the component is needed. Each component is sized to its preferred width plus
        // 10 and 60 high before painting.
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
            // Pixel 0,0 only has to differ from the all-zero ARGB value, which shows that
            // something was painted in the corner.
            assertNotEquals(0, paint(component).getRGB(0, 0));
        }
    }

    @Test
    public void maskedInputEditsMovesAndActs() throws Exception {
        // The mask ##-## holds two digits, a fixed dash and two digits, five positions in all,
        // with the caret running from 0 to 5.
        CaretTextComponent input = edt(() -> new CaretTextComponent(new MaskUtil("##-##")));
        run(() -> input.setPreferredSize(new Dimension(120, 24)));
        show(input, 40, 40);
        AtomicInteger actions = new AtomicInteger();
        run(() -> input.addActionListener(e -> actions.incrementAndGet()));
        assertEquals(0, input.caretIndex);

        // The digit positions refuse the x, and the caret steps over the dash, so it ends at 3.
        // The two open positions show the given char.
        typeText(input, "1x2");
        assertEquals("12-\u2017\u2017", input.getText().toEditString('\u2017'));
        assertEquals(3, input.caretIndex);
        typeText(input, "34");
        assertEquals("12-34", input.getText().getValue());
        // From the end at 5, LEFT goes to 4 and DELETE clears position 4 without moving.
        // BACK_SPACE then clears position 3 and moves the caret to 3.
        key(input, KeyEvent.VK_LEFT, 0);
        assertEquals(4, input.caretIndex);
        key(input, KeyEvent.VK_DELETE, 0);
        assertEquals("12-3_", input.getText().toEditString('_'));
        key(input, KeyEvent.VK_BACK_SPACE, 0);
        assertEquals("12-__", input.getText().toEditString('_'));
        assertEquals(3, input.caretIndex);
        key(input, KeyEvent.VK_HOME, 0);
        assertEquals(0, input.caretIndex);
        // Two RIGHT presses from 0 reach 3 rather than 2, because the caret passes over the dash.
        key(input, KeyEvent.VK_RIGHT, 0);
        key(input, KeyEvent.VK_RIGHT, 0);
        assertEquals(3, input.caretIndex);
        key(input, KeyEvent.VK_END, 0);
        assertEquals(5, input.caretIndex);

        // a click places the caret at the position nearest to it
        FontMetrics fm = input.getFontMetrics(input.getFont());
        // The x lies half a digit past the width of "12-". For example, with 8 pixel digits it is
        // 4 past that width, between caret positions 3 and 4, and the caret lands on 3.
        int x = input.getInsets().left + fm.stringWidth("12-") + fm.charWidth('0') / 2;
        press(input, x, 5, 1);
        assertEquals(3, input.caretIndex);

        // ENTER fires one action. Focus gained starts the blink timer, and focus lost stops it.
        key(input, KeyEvent.VK_ENTER, 0);
        assertEquals(1, actions.get());
        run(() -> input.dispatchEvent(new FocusEvent(input, FocusEvent.FOCUS_GAINED)));
        assertTrue(input.blinkTimer.isRunning());
        run(() -> input.dispatchEvent(new FocusEvent(input, FocusEvent.FOCUS_LOST)));
        assertFalse(input.blinkTimer.isRunning());
    }

    @Test
    public void logViewKeepsTheLastLinesAndScrollsToTheEnd() throws Exception {
        LogView log = edt(LogView::new);
        JScrollPane pane = edt(() -> new JScrollPane(log));
        run(() -> pane.setPreferredSize(new Dimension(300, 120)));
        show(pane, 40, 40);
        PrintWriter out = log.writer();
        for (int i = 1; i <= 60; i++) out.println("line " + i);
        out.print("last\tpart");
        out.flush();
        settle();
        Rectangle view = edt(() -> pane.getViewport().getViewRect());
        // The bottom of the viewport meets the bottom of the log, so the view followed the newest
        // lines.
        assertEquals(log.getHeight(), view.y + view.height);
        assertEquals(50, log.lines.length);
        assertEquals("line 60", log.lines[48]);
        assertEquals("line 12", log.lines[0]);
        assertFalse(edt(log::getScrollableTracksViewportHeight));
        run(() -> log.setLineCount(3));
        assertEquals("line 59", log.lines[0]);
        assertEquals("line 60", log.lines[1]);
        assertTrue(log.lines[2].startsWith("last") && log.lines[2].endsWith("part"));

        // A block scroll moves a whole view in either direction, and a unit scroll moves by the
        // font size.
        assertEquals(view.height, log.getScrollableBlockIncrement(view, SwingConstants.VERTICAL, 1));
        assertEquals(view.width, log.getScrollableBlockIncrement(view, SwingConstants.HORIZONTAL, 1));
        assertEquals(log.getFont().getSize(), log.getScrollableUnitIncrement(view, SwingConstants.VERTICAL, 1));
        assertEquals(log.getPreferredSize(), log.getPreferredScrollableViewportSize());
        // With 3 lines the log fits the view and tracks its height as well as its width, unlike
        // the 50 lines before.
        assertTrue(edt(log::getScrollableTracksViewportWidth));
        assertTrue(edt(log::getScrollableTracksViewportHeight));

        // the view is at its end, so scrolling there moves nothing: a line wider than the view widens it
        out.println("a line much wider than the three hundred pixels of the view it is written to");
        out.flush();
        settle();
        // The wide line brings up the horizontal bar, and the log takes its full preferred width.
        assertTrue(edt(() -> pane.getHorizontalScrollBar().isVisible()));
        assertEquals(edt(log::getPreferredSize).width, edt(log::getWidth).intValue());
    }

    @Test
    public void textComponentShowsItsNewText() throws Exception {
        TextComponent text = edt(() -> new TextComponent("one"));
        JPanel panel = edt(JPanel::new);
        run(() -> panel.add(text));
        show(panel, 40, 40);
        Rectangle area = edt(() -> new Rectangle(text.getLocationOnScreen(), text.getSize()));
        java.awt.Robot robot = new java.awt.Robot();
        // Screen captures taken before and after setText show that the new text reached the
        // screen. A longer text then widens the component to its new preferred width.
        BufferedImage before = robot.createScreenCapture(area);
        run(() -> text.setText("two"));
        settle();
        BufferedImage after = robot.createScreenCapture(area);
        assertFalse(Arrays.equals(before.getRGB(0, 0, area.width, area.height, null, 0, area.width),
                after.getRGB(0, 0, area.width, area.height, null, 0, area.width)));
        run(() -> text.setText("a longer line of text"));
        settle();
        assertEquals(edt(text::getPreferredSize).width, edt(text::getWidth).intValue());
    }

    /**
     * The scan returns the smallest rectangle covering every non-white pixel by growing one union
     * rectangle, and it returns null for an all-white image.
     */
    private static Rectangle inkOf(BufferedImage image) {
        Rectangle ink = null;
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if (image.getRGB(x, y) != Color.white.getRGB()) {
                    if (ink == null) ink = new Rectangle(x, y, 1, 1);
                    else ink.add(new Rectangle(x, y, 1, 1));
                }
        return ink;
    }

    private static Rectangle inkOfBlock(lt.selmera.util.TextBlock block, int width, int height) {
        // The block is painted in black 12 point monospaced on white, over the whole width by
        // height area.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.black);
        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        block.paint(g, new Rectangle(0, 0, width, height));
        return inkOf(image);
    }

    @Test
    public void textBlocksLayOutAndPaintTheirLines() throws Exception {
        FontMetrics fm = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics()
                .getFontMetrics(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        // Both \r\n and \n break lines, giving "ab", "abcd" and "c". The width is "abcd" plus two
        // margins, and the height is three line heights less the last line's leading and descent.
        // For example, a height of 15 gives a margin of 300 / 120 = 2.
        lt.selmera.util.TextBlock block = new lt.selmera.util.TextBlock("ab\r\nabcd\nc");
        Dimension size = block.computePreferredSize(fm);
        int margin = fm.getHeight() * 20 / 120;
        assertEquals(fm.stringWidth("abcd") + 2 * margin, size.width);
        assertEquals(2 * margin + 3 * fm.getHeight() - fm.getLeading() - fm.getDescent(), size.height);

        block.setHorizontalAlign(lt.selmera.util.TextBlock.ALIGN_LEFT);
        Rectangle left = inkOfBlock(block, 200, 100);
        block.setHorizontalAlign(lt.selmera.util.TextBlock.ALIGN_RIGHT);
        Rectangle right = inkOfBlock(block, 200, 100);
        // Left ink starts within a pixel or two of the margin, and right ink ends about that far
        // from 200 less the margin. The alignment leaves the height unchanged.
        assertTrue(left.x >= margin - 1 && left.x <= margin + 2);
        assertTrue(right.x + right.width >= 200 - margin - 2 && right.x + right.width <= 200 - margin + 1);
        assertEquals(left.height, right.height);

        lt.selmera.util.RotatedTextBlock rotated = new lt.selmera.util.RotatedTextBlock("ab\nabcd\nc");
        // The rotated block swaps the width and height of the same text. Eight letters in a 100 by
        // 200 area then paint ink taller than wide.
        assertEquals(new Dimension(size.height, size.width), rotated.computePreferredSize(fm));
        rotated.setText("abcdefgh");
        Rectangle turned = inkOfBlock(rotated, 100, 200);
        assertTrue(turned.height > turned.width);

        lt.selmera.util.VerticalTextBlock vertical = new lt.selmera.util.VerticalTextBlock("abcd\nxy");
        // The height is four ascents, one per character of "abcd", plus two margins. The ink forms
        // a narrow, tall column.
        assertEquals(4 * fm.getAscent() + 2 * margin, vertical.computePreferredSize(fm).height);
        Rectangle column = inkOfBlock(vertical, 100, 200);
        assertTrue(column.height > 3 * fm.getAscent() && column.width < 3 * fm.charWidth('X'));

        // measureText counts the $ as one max advance, so "a$b" measures "ab" plus one max
        // advance. The % sign is a delimiter.
        assertEquals(fm.stringWidth("ab") + fm.getMaxAdvance(), lt.selmera.util.TextUtil.measureText(fm, "a$b"));
        assertTrue(lt.selmera.util.TextUtil.isDelimiter('%'));

        // each of the component's alignments paints where its name says
        int[] lefts = new int[3];
        // On a component 200 wide, "mm" starts under 10 when left-aligned, centres within 3 of x
        // 100, and starts past 170 when right-aligned.
        int[] aligns = {TextComponent.ALIGN_LEFT, TextComponent.ALIGN_CENTER, TextComponent.ALIGN_RIGHT};
        for (int i = 0; i < 3; i++) {
            TextComponent aligned = new TextComponent("mm", aligns[i]);
            aligned.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
            aligned.setForeground(Color.black);
            aligned.setBackground(Color.white);
            aligned.setOpaque(true);
            aligned.setSize(200, 40);
            lefts[i] = inkOf(paint(aligned)).x;
        }
        assertTrue(lefts[0] < 10);
        assertEquals(100, lefts[1] + fm.stringWidth("mm") / 2, 3);
        assertTrue(lefts[2] > 170);

        // The preferred width is the wider line, "three", plus two margins. Three lines exceed two
        // line heights, and the minimum size equals the preferred size.
        TextComponent text = new TextComponent(new String[] {"one", "three"}, TextComponent.ALIGN_RIGHT);
        JLabel label = new JLabel();
        text.setFont(label.getFont());
        FontMetrics lfm = text.getFontMetrics(label.getFont());
        assertEquals(lfm.stringWidth("three") + 2 * (lfm.getHeight() * 20 / 120), text.getPreferredSize().width);
        text.setText("a\nb\nc");
        assertTrue(text.getPreferredSize().height > 2 * lfm.getHeight());
        assertEquals(text.getPreferredSize(), text.getMinimumSize());
    }

    @Test
    public void bordersAndCachedIcons() throws Exception {
        // On a 20 by 20 panel with 2 pixel insets, the raised border paints dark gray at 0,0 and
        // white at 19,19. The sunken border swaps the two.
        JPanel panel = new JPanel(new BorderLayout());
        panel.setSize(20, 20);
        panel.setBackground(Color.gray);
        panel.setBorder(new RaisedBorder());
        assertEquals(new Insets(2, 2, 2, 2), panel.getInsets());
        BufferedImage raised = paint(panel);
        assertEquals(Color.darkGray.getRGB(), raised.getRGB(0, 0));
        assertEquals(Color.white.getRGB(), raised.getRGB(19, 19));
        panel.setBorder(new SunkenBorder());
        BufferedImage sunken = paint(panel);
        assertEquals(Color.white.getRGB(), sunken.getRGB(0, 0));
        assertEquals(Color.darkGray.getRGB(), sunken.getRGB(19, 19));

        AtomicInteger made = new AtomicInteger();
        // createImage is counted. Width, height and painting all come from one image, so it is
        // made only once.
        CachedImageIcon icon = new CachedImageIcon() {
            public Image createImage() {
                made.incrementAndGet();
                BufferedImage image = new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB);
                image.setRGB(0, 0, Color.blue.getRGB());
                return image;
            }
        };
        assertEquals(7, icon.getIconWidth());
        assertEquals(5, icon.getIconHeight());
        BufferedImage canvas = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        // The image's blue top-left pixel lands at the paint origin, 2,3, on the canvas.
        icon.paintIcon(panel, canvas.createGraphics(), 2, 3);
        assertEquals(Color.blue.getRGB(), canvas.getRGB(2, 3));
        assertEquals(1, made.get());
    }
}
