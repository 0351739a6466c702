/*
 * Hashable key pairing a context name with a setting type; both strings are interned so that
 * equality can compare references.
 */
package lt.selmera.swing;

public class StyleKey {
    String name;
    String type;
    int hash;

    StyleKey(String name, String type) {
        this.name = name.intern();
        this.type = type.intern();
        hash = name.hashCode() ^ type.hashCode();
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * Recomputes the hash, so a key must not be renamed while stored in a Hashtable; findValue
     * renames only its own lookup key.
     */
    void setName(String name) {
        this.name = name.intern();
        hash = name.hashCode() ^ type.hashCode();
    }

    public String toString() {
        return name + "/" + type;
    }

    public int hashCode() {
        return hash;
    }

    public boolean equals(Object o) {
        StyleKey key = (StyleKey) o;
        return key.name == name && key.type == type;
    }
}
