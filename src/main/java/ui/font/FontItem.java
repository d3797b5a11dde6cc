/*
 * Holds a named font with up to four Typeface variants. The constructor sets only the name and the
 * regular face.
 */
package ui.font;

import android.graphics.Typeface;

/**
 * 字体项数据类
 * 字体+粗细+样式
 */
public class FontItem {

    public String name;
    public Typeface regularTypeface;
    /**
     * Bold and both italic variants stay null unless these public fields are assigned directly,
     * since there are no setters.
     */
    public Typeface boldTypeface;
    public Typeface italicTypeface; // 斜体 Typeface
    public Typeface boldItalicTypeface;

    // 构造函数
    public FontItem(String name, Typeface regularTypeface) {
        this.name = name;
        this.regularTypeface = regularTypeface;
    }

    // Getter 方法
    public String getName() {
        return name;
    }

    public Typeface getRegularTypeface() {
        return regularTypeface;
    }

    public Typeface getBoldTypeface() {
        return boldTypeface;
    }

    public Typeface getItalicTypeface() {
        return italicTypeface;
    }

    public Typeface getBoldItalicTypeface() {
        return boldItalicTypeface;
    }

    /**
     * True while no bold face has been assigned, which is the state right after construction.
     */
    public boolean isBoldMissing() {
        return boldTypeface == null;
    }

    public boolean isBoldItalicMissing() {
        return boldItalicTypeface == null;
    }

    @Override
    public String toString() {
        // Shows the item as its name alone, which is null if constructed with a null name.
        return this.name;
    }
}
