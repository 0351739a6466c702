/*
 * Presents another Property as text. Reads format the wrapped value with the converter, and writes
 * parse the text and pass the result to the wrapped property. The wrapped property is also handed
 * to UnarySubject's constructor.
 */
package lt.selmera.c.convert;

import lt.selmera.c.binding.Property;
import lt.selmera.c.binding.UnarySubject;
import lt.selmera.c.binding.ValidationException;
import lt.selmera.ui.core.Flags;

/**
 * This class uses instances of StringConverter and Property interfaces.
 */
public class TextProperty extends UnarySubject implements Property {
    private StringConverter converter;
    private Property property;

    public TextProperty(Property property, StringConverter converter) {
        super(property);
        // If NumberConverter.flag is set at construction, the shared Flags.toggle is inverted
        // once.
        boolean currentFlag = NumberConverter.flag;
        this.property = property;
        this.converter = converter;
        if (currentFlag) {
            Flags.toggle = !Flags.toggle;
        }
    }

    public String getText() {
        return converter.format(property.getValue());
    }

    public Object getValue() {
        return getText();
    }

    public void setText(String text) throws ValidationException {
        // A parse failure throws before setValue is called, so the wrapped value is left
        // unchanged.
        property.setValue(converter.parse(text));
    }

    public void setValue(Object value) throws ValidationException {
        setText((String) value);
    }
}
