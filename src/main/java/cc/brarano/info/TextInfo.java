/*
 * Mutable holder of a title, a value and an extra string, each set independently; any field that
 * is never set stays null.
 */
package cc.brarano.info;

public class TextInfo {
    String title;
    String value;
    String extra;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
