package lt.selmera.swing;

class StyleListener implements StylesheetListener {

    private final Style style;

    StyleListener(Style style) {
        this.style = style;
    }

    public void onStylesheetChanged(Stylesheet stylesheet) {
        style.fireStylesheetChanged();
    }

    public void onKeyChanged(Stylesheet stylesheet, StyleKey styleKey) {
        String tag = styleKey.name + ".";
        if (tag.startsWith(Style.getTag(style) + ".")) {
            /**
             * So strip the  tag. 
             */
            tag = styleKey.name.substring(Math.min(styleKey.name.length(), Style.getTag(style).length() + 1));
            StyleKey localKey = new StyleKey(tag, styleKey.type);
            /**
             * Here we do some optimization, fire event _only_ if values really changed.
             */
            if (style.refreshStylesheetCacheKey(localKey)) style.fireStylesheetKeyChanged
                    (localKey);

            /**
             * The original event is fired as well, since the changed key may not be
             * related with this style directly.
             */
        }
        style.refreshStylesheetCacheKey(styleKey);
        style.fireStylesheetKeyChanged(styleKey);
    }
}
