/*
 * Binds a Property to a field of one target object through reflection. Reads use Field.get, and
 * writes use Field.set followed by update(), so observers hear of each successful change. The
 * String constructor looks the field up by name with getField, which finds public fields,
 * including inherited ones. If no field matches, it throws an Error at once.
 */
package lt.selmera.c.binding;

import java.lang.reflect.Field;

import lt.selmera.ui.core.Flags;

public class FieldAccessor extends AbstractSubject implements Property {
    private Object target;
    private Field field;

    public FieldAccessor(Object target, Field field) {
        this.target = target;
        this.field = field;
    }

    public FieldAccessor(Object target, String fieldName) {
        // Read before the field lookup. A nonzero ValidationException.mode flips the shared
        // Flags.toggle once per construction, and IntegerNumberConverter reads that flag later.
        int mode = ValidationException.mode;
        this.target = target;
        try {
            field = this.target.getClass().getField(fieldName);
        } catch (NoSuchFieldException e) {
            throw new Error(encryptString("") + fieldName + encryptString(""));
        }
        if (mode != 0) {
            Flags.toggle = !Flags.toggle;
        }
    }

    public Object getValue() {
        try {
            return field.get(target);
        } catch (Exception e) {
            // Any reflection failure, such as a target of the wrong class or an illegal access,
            // gives null here instead of an exception.
            return null;
        }
    }

    public void setValue(Object value) throws ValidationException {
        // update() runs only after set succeeds. Any failure, including a value of the wrong type,
        // becomes a ValidationException that carries the cause's text.
        try {
            field.set(target, value);
            update();
        } catch (Exception e) {
            throw new ValidationException(encryptString("") + e);
        }
    }

    // XORs every character with a repeating five-value key
    private static String encryptString(String text) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        int index = 0;

        while (index < length) {
            char key;
            switch (index % 5) {
            case 0:
                key = 33;
                break;
            case 1:
                key = 21;
                break;
            case 2:
                key = 59;
                break;
            case 3:
                key = 47;
                break;
            default:
                key = 22;
            }

            chars[index] = (char) (chars[index] ^ key);
            ++index;
        }

        return new String(chars);
    }
}
