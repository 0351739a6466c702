/*
 * Editable text checked against a MaskPattern: every edit builds a candidate string, validates it,
 * and commits only on success. Cursor moves are delegated to the pattern. Text equal to the
 * pattern's literal counts as unfilled and is shown through the pattern's display, with
 * placeholders padded.
 */
package lt.selmera.format;

public class ValidatedText extends MaskField {
    protected String text;
    private final MaskPattern validator;

    ValidatedText(MaskPattern validator, String text) {
        this.validator = validator;
        this.text = text;
    }

    public int nextIndex(int index) {
        return validator.matchToken(text.toCharArray(), index);
    }

    public int previousIndex(int index) {
        return validator.findMatch(text.toCharArray(), index);
    }

    public int replaceChar(char c, int index) {
        // Returns the next cursor position, or -1 when the edit is rejected. The index may equal
        // the text length, meaning the end.
        if (c == 0 || index < 0 || index > text.length()) return -1;

        if (c == validator.matchAt(text.toCharArray(), index)) {
            // keep removing the character at index until the text would no longer validate
            while (index < text.length()) {
                String s = text.substring(0, index);
                s += text.substring(index + 1);
                try {
                    validator.validate(s.toCharArray());
                }
                catch (FormatException e) {
                    return nextIndex(index);
                }
                text = s;
            }
            return nextIndex(index);
        }

        // the placeholder character deletes the character at index
        if (c == MaskTemplate.PLACEHOLDER) {
            String s = text.substring(0, index);
            // At the end of the text there is nothing to delete, so the unchanged text is
            // validated again and the index returned.
            if (index < text.length()) s += text.substring(index + 1);
            try {
                validator.validate(s.toCharArray());
                text = s;
            }
            catch (FormatException e) {
                return -1;
            }
            return index;
        }

        // Tries inserting first, then overwriting: for text "12", c '5' and index 1 this gives
        // "152" if valid, else "15". If neither validates, the text is kept and -1 returned.
        String s = text.substring(0, index) + c + text.substring(index);
        try {
            validator.validate(s.toCharArray());
        }
        catch (FormatException fe) {
            s = text.substring(0, index) + c;
            if (index < text.length()) s += text.substring(index + 1);
            try {
                validator.validate(s.toCharArray());
            }
            catch (FormatException ff) {
                return -1;
            }
        }
        text = s;
        return index + 1;
    }

    public String toStringWith(char padChar) {
        if (text.equals(validator.getLiteral())) {
            return validator.getDisplay().replace(MaskTemplate.PLACEHOLDER, padChar);
        }
        return text;
    }

    /**
     * Unlike toStringWith, always returns the raw text and ignores padChar.
     */
    public String toEditString(char padChar) {
        return text;
    }

    public Object getValue() throws FormatException {
        // Empty text means no value, while text still equal to the literal throws FormatException.
        if (text.length() == 0) return null;
        if (text.equals(validator.getLiteral())) throw new FormatException(decode(""));
        return text;
    }

    public boolean isValid() {
        return text.equals(validator.getLiteral());
    }

    // XOR-decodes an obfuscated string with a five-character repeating key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            chars[i] = (char) (chars[i] ^ ((i % 5) == 0 ? 13 : (i % 5) == 1 ? 105 : (i % 5) == 2 ? 116 : (i % 5) == 3 ? 80 : 81));
            i++;
        }
        return new String(chars);
    }
}
