/*
 * Binds to a field found by name among the fields declared directly on the target's class,
 * whatever their visibility. It then reuses the parent's reflective get and set.
 */
package lt.selmera.c.binding;

import java.lang.reflect.Field;

public class NamedFieldAccessor extends FieldAccessor {
    public NamedFieldAccessor(Object target, String fieldName) {
        super(target, findField(target, fieldName));
    }

    private static Field findField(Object target, String fieldName) {
        try {
            // getDeclaredField ignores inherited fields, so a field declared in a superclass ends
            // in the Error below. setAccessible lets private fields be read and written.
            Field field = target.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new Error(encryptString("") + fieldName + encryptString(""));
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
                key = 102;
                break;
            case 1:
                key = 24;
                break;
            case 2:
                key = 115;
                break;
            case 3:
                key = 114;
                break;
            default:
                key = 72;
            }

            chars[index] = (char) (chars[index] ^ key);
            ++index;
        }

        return new String(chars);
    }
}
