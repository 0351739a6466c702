/*
 * Wrapped field whose value must match one of the option pattern's choices. It reports multiple
 * selection and describes the current value by the name of the matching choice.
 */
package lt.selmera.format;

public class SelectionValue extends ChoiceValue {
    private final OptionPattern choices;

    SelectionValue(OptionPattern choices, MaskField inner) {
        super(choices, inner);
        this.choices = choices;
    }

    public Object getValue() throws FormatException {
        Object value = inner.getValue();
        // The raw inner value is returned, not the Choice, and a value with no matching choice
        // throws FormatException.
        if (choices.choose(value) == null) throw new FormatException(decode(""));
        return value;
    }

    public boolean isMultiple() {
        return true;
    }

    public Choice[] getOptions() {
        return choices.getChoices();
    }

    public String getDescription() {
        try {
            // Any failure of getValue, including an unmatched value, gives a null description.
            Choice choice = choices.choose(getValue());
            return choice == null ? null : choice.getName();
        }
        catch (FormatException e) {
            return null;
        }
    }

    // XOR-decodes an obfuscated string with a five-character repeating key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            chars[i] = (char) (chars[i] ^ ((i % 5) == 0 ? 102 : (i % 5) == 1 ? 89 : (i % 5) == 2 ? 98 : (i % 5) == 3 ? 99 : 27));
            i++;
        }
        return new String(chars);
    }
}
