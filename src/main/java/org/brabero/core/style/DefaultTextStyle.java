/*
 * A named text style bean holding a font family name, a java.awt.Font style value and a size.
 * TextEntity takes the family name and the style from it to build glyph outlines.
 */
package org.brabero.core.style;

import java.io.Serializable;

public class DefaultTextStyle implements Serializable {
    private String name;
    private double size;
    private int style;
    private String fontName;

    private static final long serialVersionUID = 1L;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public double getSize() { return size; }
    public void setSize(double size) { this.size = size; }
    /** A java.awt.Font style: PLAIN, BOLD, ITALIC or BOLD | ITALIC. */
    public int getStyle() { return style; }
    public void setStyle(int style) { this.style = style; }
    public String getFontName() { return fontName; }
    public void setFontName(String fontName) { this.fontName = fontName; }
}
