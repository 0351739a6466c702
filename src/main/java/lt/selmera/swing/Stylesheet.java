/*
 * Root of a chain of style settings: values sit in a table keyed by context name and type, and
 * lookups walk up the dotted context until a value is found. Writes go through setValue, which
 * stores or removes a key and then notifies listeners. Most typed getters and setters funnel into
 * getObject and setObject with a fixed type name. Two sentinel objects mark an explicit null and a
 * request to inherit.
 */
package lt.selmera.swing;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.util.Enumeration;
import java.util.Hashtable;

import lt.selmera.util.ArrayView;
import lt.selmera.util.ObjectList;
import lt.selmera.util.TaskHandler;
import lt.selmera.util.WeakList;

public class Stylesheet {
    public static final Stylesheet defaultStylesheet = new Stylesheet();
    /**
     * Both sentinels are fresh String objects compared by identity, so no ordinary string equals
     * them; passing inheritedValue to a setter removes the key instead of storing it.
     */
    public static final Object inheritedValue = decodeString("");

    /**
     * Stored in place of null so an explicit null ends the lookup in findValue instead of falling
     * through to the enclosing context.
     */
    protected static final Object nullValue = decodeString("");

    private TaskHandler weakListeners;
    private ObjectList listeners = new ObjectList(new StylesheetListener[0]);

    protected final Hashtable settings = new Hashtable();

    /**
     * The weak-listener container is chosen once, by comparing the runtime version string
     * lexicographically against two bounds; strong listeners always use an ObjectList.
     */
    public Stylesheet() {
        if (Runtime.version().toString().compareTo(decodeString("")) >= 0
                && Runtime.version().toString().compareTo(decodeString("")) <= 0)
            weakListeners = new ArrayView(new StylesheetListener[0]);
        else
            weakListeners = new WeakList(new StylesheetListener[0]);
    }

    /**
     * The root has no parent and an empty context; Style overrides both.
     */
    public Stylesheet getParentStylesheet() {
        return null;
    }

    public void addListener(StylesheetListener listener) {
        listeners.put(listener);
    }

    public void removeListener(StylesheetListener listener) {
        listeners.release(listener);
    }

    public void addWeakListener(StylesheetListener listener) {
        weakListeners.put(listener);
    }

    public void removeWeakListener(StylesheetListener listener) {
        weakListeners.release(listener);
    }

    public String getContext() {
        return "";
    }

    /**
     * Listeners added with addWeakListener are called first, then those added with addListener,
     * each with this stylesheet as source.
     */
    protected void fireStylesheetChanged() {
        StylesheetListener[] listeners = (StylesheetListener[]) weakListeners.take();
        for (int j = 0; j < listeners.length; j++)
            listeners[j].onStylesheetChanged(this);

        listeners = (StylesheetListener[]) this.listeners.take();
        for (int j = 0; j < listeners.length; j++)
            listeners[j].onStylesheetChanged(this);
    }

    protected void fireStylesheetKeyChanged(StyleKey key) {
        StylesheetListener[] listeners = (StylesheetListener[]) weakListeners.take();
        for (int j = 0; j < listeners.length; j++)
            listeners[j].onKeyChanged(this, key);

        listeners = (StylesheetListener[]) this.listeners.take();
        for (int j = 0; j < listeners.length; j++)
            listeners[j].onKeyChanged(this, key);
    }

    public void setComposite(String tag, Composite composite) {
        setObject(tag, decodeString(""), composite);
    }

    public void setStroke(String tag, Stroke stroke) {
        setObject(tag, decodeString(""), stroke);
    }

    public void setRenderingHints(String tag, RenderingHints hints) {
        setObject(tag, decodeString(""), hints);
    }

    public void setFlag(String tag, String type, int value) {
        setObject(tag, type, new Integer(value));
    }

    public void setFont(String tag, Font font) {
        setObject(tag, decodeString(""), font);
    }

    public void setForeground(String tag, Color color) {
        setColor(tag, decodeString(""), color);
    }

    public void setBackground(String tag, Color color) {
        setColor(tag, decodeString(""), color);
    }

    public void setColor(String tag, String type, Color color) {
        setObject(tag, type, color);
    }

    public void setObject(String tag, String type, Object value) {
        setValue(tag, type, value);
    }

    public Object getObject(String tag, String type) {
        return findValue(tag, type);
    }

    public Object getComposite(String tag) {
        return getObject(tag, decodeString(""));
    }

    public Object getStroke(String tag) {
        return getObject(tag, decodeString(""));
    }

    public Object getRenderingHints(String tag) {
        return getObject(tag, decodeString(""));
    }

    /**
     * A missing value gives 0; a stored value must be an Integer for the cast to succeed.
     */
    public int getFlag(String tag, String type) {
        Integer flag = (Integer) getObject(tag, type);
        return flag == null ? 0 : flag.intValue();
    }

    public Font getFont(String tag) {
        return (Font) getObject(tag, decodeString(""));
    }

    public Color getForeground(String tag) {
        return getColor(tag, decodeString(""));
    }

    public Color getBackground(String tag) {
        return getColor(tag, decodeString(""));
    }

    /**
     * A Color[] value is a palette indexed by the last dotted segment of the tag, modulo its
     * length: for tag "row.3" and two colors the index is 3 % 2 = 1. A tag of "" or "." falls back
     * to the context, and a segment that is not a number yields null.
     */
    public Color getColor(String tag, String type) {
        Object color = getObject(tag, type);
        if (color instanceof Color[]) {
            try {
                Color[] colors = (Color[]) color;
                if (tag == "" || tag == ".")
                    tag = getContext();
                int index = tag.indexOf('.') < 0 ? Integer.parseInt(tag) :
                        Integer.parseInt(tag.substring(tag.lastIndexOf('.') + 1));
                color = colors[index % colors.length];
            }
            catch (NumberFormatException nfe) {
                return null;
            }
        }
        return (Color) color;
    }

    /**
     * Tries the exact key, then drops the last dotted segment and retries until the empty context
     * is tried: "form.background" tries "form.background", "form", then "". One key object is
     * reused, rehashed by setName at each step.
     */
    protected Object findValue(String tag, String type) {
        if (tag == "")
            tag = "";

        StyleKey key = new StyleKey(tag, type);
        while (true) {
            Object value = settings.get(key);
            if (value != null)
                return value == nullValue ? null : value;
            if (tag.length() == 0)
                return null;
            // continue the lookup in the enclosing context
            int dot = tag.lastIndexOf('.');
            tag = dot > 0 ? tag.substring(0, dot) : "";
            key.setName(tag);
        }
    }

    /**
     * Null is stored as nullValue so the key stays present; inheritedValue removes the key so
     * lookups fall through to the enclosing context. Both paths notify key listeners.
     */
    protected void setValue(String context, String type, Object value) {
        if (context == "") context = "";
        StyleKey key = new StyleKey(context, type);
        if (value == inheritedValue) {
            settings.remove(key);
            fireStylesheetKeyChanged(key);
            return;
        }
        settings.put(key, value == null ? nullValue : value);
        fireStylesheetKeyChanged(key);
    }

    /**
     * Lists the context, then one line per stored key and value in Hashtable enumeration order.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append(getContext() + decodeString(""));
        Enumeration keys = settings.keys();
        while (keys.hasMoreElements()) {
            StyleKey key = (StyleKey) keys.nextElement();
            buf.append(key + decodeString("") + settings.get(key) + "\n");
        }

        buf.append("");

        return buf.toString();
    }

    /**
     * XOR-decodes an obfuscated string.
     */
    private static String decodeString(String e) {
        char[] ary = e.toCharArray();
        int len = ary.length;
        int i = 0;
        // Each character is XORed with a key chosen by its position modulo five, so applying the
        // method twice returns the input.
        while (i < len) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 97;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 28;
                    break;
            }
            ary[i] ^= key;
            i++;
        }
        return new String(ary);
    }
}
