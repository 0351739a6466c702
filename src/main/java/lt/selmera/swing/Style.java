package lt.selmera.swing;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * You may locate styles within stylesheet by their contexts rather than names.
 * Context gives you more flexibility since you may give same style to a different
 * components and override style specifics in parents.
 *
 * For example, style "form" will contain all forms in application, style "form.background"
 * will contain all background settings and finally "form.background.color" will contain
 * background color separated from other background attributes.
 *
 */
public class Style extends Stylesheet {
    private final Hashtable localValues = new Hashtable();
    /**
     * Parent stylesheet context
     */
    private Stylesheet parent;
    /**
     * Refers to specific stylesheet, eg. '.panel'.
     * Tag combined with parent stylesheet context gives overall context.
     */
    private String tag;
    /**
     * Listener fires events from parent stylesheet.
     * To reduce number of required objects this listener fires parents event
     * and constructs new one.
     */
    private final StylesheetListener listener = new StyleListener(this);

    /**
     * Creates new style with default stylesheet as parent and '.' tag name.
     */
    public Style() {
        this(Stylesheet.defaultStylesheet, ".");
    }

    /**
     * Construct new style within parent stylesheet with context tag equal to <code>tag</code>.
     * @param parent reference to parent's stylesheet context
     * @param tag context tag
     */
    public Style(Stylesheet parent, String tag) {
        this.parent = parent;
        if (parent != null)
            parent.addWeakListener(listener);
        setTag(tag);
    }

    /**
     * Alters parent stylesheet reference in style chain.
     * @param parent new parent reference
     */
    public void setParentStylesheet(Stylesheet parent) {
        this.parent.removeWeakListener(listener);
        this.parent = parent;
        this.parent.addWeakListener(listener);
        refreshStylesheetCache();
        fireStylesheetChanged();
    }

    /**
     * Retrieves parent reference.
     * @return parent reference
     */
    public Stylesheet getParentStylesheet() {
        return parent;
    }

    /**
     * Sets context tag. Tag may be renamed with this method.
     * @param tag new context tag
     */
    public void setTag(String tag) {
        if (tag == ".")
            tag = "";
        this.tag = tag;
        refreshStylesheetCache();
    }

    /**
     * Retrieves full context with parents tags included. Context is same as referred
     * in {@link #getSubStyle(String)} and far more effective than accumulating 
     * tags manually when getting settings.
     * @return full context
     */
    public String getContext() {
        return parent.getContext() + "." + tag;
    }

    /**
     * Create new style, child of this style. Parent's settings gets overridden by child's.
     * @param tag context tag
     * @return new Style instance
     */
    public Style getSubStyle(String tag) {
        return new Style(this, tag);
    }

    /**
     * Returns composite within style's context.
     * @return composite if found
     */
    public Object getComposite() {
        return getComposite(".");
    }

    /**
     * Returns stroke within style's context.
     * @return stroke if found
     */
    public Object getStroke() {
        return getStroke(".");
    }

    /**
     * Returns rendering hints within style's context.
     * @return hints if found
     */
    public Object getRenderingHints() {
        return getRenderingHints(".");
    }

    /**
     * Returns flag value within style's context.
     * @param type context name
     * @return flag value
     */
    public int getFlag(String type) {
        return getFlag(".", type);
    }

    /**
     * Returns font within style's context.
     * @return font
     */
    public Font getFont() {
        return getFont(".");
    }

    /**
     * Returns foreground color from style's context.
     * @return foreground color
     */
    public Color getForeground() {
        return getForeground(".");
    }

    /**
     * Retrieves background color from style's context.
     * @return background color
     */
    public Color getBackground() {
        return getBackground(".");
    }

    /**
     * Finds color on style's context path with specified type.
     * @param type color type
     * @return color object
     */
    public Color getColor(String type) {
        return getColor(".", type);
    }

    /**
     * Retrieves setting from stylesheet located on context tag related to style's context.
     * @param type setting type
     * @return settings object or null if not found
     */
    public Object getObject(String type) {
        return getObject(".", type);
    }

    /**
     * Sets composite on style's context.
     * @param composite composite
     */
    public void setComposite(Composite composite) {
        setComposite(".", composite);
    }

    /**
     * Sets stroke on style's context.
     * @param stroke stroke
     */
    public void setStroke(Stroke stroke) {
        setStroke(".", stroke);
    }

    /**
     * Sets rendering hints on style's context.
     * @param hints hints
     */
    public void setRenderingHints(RenderingHints hints) {
        setRenderingHints(".", hints);
    }

    /**
     * Sets flag on style's context.
     * @param type flag type
     * @param value flag value
     */
    public void setFlag(String type, int value) {
        setFlag(".", type, value);
    }
    

    /**
     * Sets font on style's context.
     * @param font font
     */
    public void setFont(Font font) {
        setFont(".", font);
    }

    /**
     * Sets foreground color on style's context.
     * @param color foreground color
     */
    public void setForeground(Color color) {
        setForeground(".", color);
    }

    /**
     * Sets background color on style's context.
     * @param color background color
     */
    public void setBackground(Color color) {
        setBackground(".", color);
    }

    /**
     * Sets color on style's context.
     * @param type color name
     * @param color color value
     */
    public void setColor(String type, Color color) {
        setColor(".", type, color);
    }

    /**
     * Sets setting on style's context.
     * @param type setting name
     * @param value setting value
     */
    public void setObject(String type, Object value) {
        setObject(".", type, value);
    }

    /**
     * Generates link within style's context to parent stylesheet.
     * All missing style's keys get filled with parents settings.
     */
    protected void generateStylesheetCache() {
        /**
         * Current style's context.
         */
        String prefix = tag + ".";

        /**
         * Parent stylesheet.
         */
        Stylesheet parent = getParentStylesheet();

        Enumeration localStyles = localValues.keys();
        Object key;
        while (localStyles.hasMoreElements()) {
            key = localStyles.nextElement();
            if (!settings.containsKey(key))
                settings.put(key, localValues.get(key));
        }

        if (prefix.length() != 0) {
            // parent keys under this style's tag are stored relative to it
            for (Enumeration styles = parent.settings.keys(); styles.hasMoreElements();) {
                key = styles.nextElement();
                StyleKey skey = (StyleKey) key;
                String tagKey = skey.name + ".";
                if (tagKey.startsWith(prefix)) {
                    String ntag = "";
                    if (tagKey.length() > prefix.length())
                        ntag = skey.name.substring(prefix.length());
                    StyleKey pkey = new StyleKey(ntag, skey.type);
                    if (!settings.containsKey(pkey))
                        settings.put(pkey, parent.settings.get(key));
                }
            }
        }

        Enumeration parentKeys = parent.settings.keys();
        while (parentKeys.hasMoreElements()) {
            key = parentKeys.nextElement();
            if (!settings.containsKey(key))
                settings.put(key, parent.settings.get(key));
        }
    }

    protected void refreshStylesheetCache() {
        settings.clear();
        generateStylesheetCache();
    }

    /**
     * Rebuilds the cached value of a key.
     * @return true if the cached value changed
     */
    protected boolean refreshStylesheetCacheKey(StyleKey key) {
        /**
         * For local keys not needed.
         */
        if (localValues.contains(key))
            return false;

        Object ovalue = settings.get(key);
        settings.remove(key);
        generateStylesheetCache();
        Object nvalue = settings.get(key);
        return ovalue != nvalue;
    }

    protected void setValue(String context, String type, Object value) {
        if (context == ".") context = "";
        StyleKey key = new StyleKey(context, type);
        if (value == inheritedValue) {
            localValues.remove(key);
            refreshStylesheetCacheKey(key);
            fireStylesheetKeyChanged(key);
            return;
        }
        localValues.put(key, value == null ? nullValue : value);
        super.setValue(context, type, value);
    }

    static String getTag(Style style) {
        return style.tag;
    }
}
