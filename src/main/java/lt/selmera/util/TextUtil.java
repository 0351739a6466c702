package lt.selmera.util;

import java.awt.FontMetrics;

/**
 * Utility class for text operations.
 */
public class TextUtil {
    // Delimiter characters.
    private static char delimiters[] = {'$', '%'};

    /**
     * Returns <code>true</code> if the character is a delimiter,
     * <code>false</code> otherwise.
     */
    public static boolean isDelimiter (char c) {
        for (int n = 0; n < delimiters.length; n++) {
            if (delimiters[n] == c) return true;
        }

        // Not a delimiter
        return false;
    }

    /**
     * Returns the width of a text in pixels. Delimiter characters are not
     * drawn; each of them counts as the font's maximum advance.
     *
     * @param metrics Current font metrics for the text.
     * @param text the text
     */
    public static int measureText(FontMetrics metrics, String text) {
        String str = "";
        int delimiterCount = 0;
        for (int n = 0; n < text.length(); n++) {
            if (isDelimiter (text.charAt(n))) {
                delimiterCount++;
            } else {
                str += text.charAt(n);
            }
        }
        return metrics.stringWidth(str) + delimiterCount * metrics.getMaxAdvance();
    }
}
