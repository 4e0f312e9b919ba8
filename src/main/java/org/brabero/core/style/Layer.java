/*
 * A named drawing layer holding visibility, frozen and locked flags, an alpha value, a stroke
 * thickness, a colour, and optional text and line styles. DefaultEntity applies the colour only
 * when it is not null, the thickness only above 0 and the alpha only below 1. Layer does not
 * override equals, so DefaultEntity.equals treats two layers as equal only when they are the same
 * object.
 */
package org.brabero.core.style;

import java.awt.Color;
import java.io.Serializable;

public class Layer implements Serializable {
    private String name;
    private boolean visible = true;
    private boolean frozen;
    private boolean locked;
    /**
     * A value of 1 means opaque. Values below 1 turn on blending in DefaultEntity.paint, where
     * AlphaComposite rejects anything outside 0 to 1.
     */
    private float alpha = 1;
    private DefaultTextStyle textStyle;
    private DefaultLineStyle lineStyle;
    private float thickness;
    private Color color;

    private static final long serialVersionUID = 1L;

    public Layer() {
    }

    public Layer(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isFrozen() { return frozen; }
    public void setFrozen(boolean frozen) { this.frozen = frozen; }
    public boolean isLocked() { return locked; }
    public void setLocked(boolean locked) { this.locked = locked; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public DefaultTextStyle getTextStyle() { return textStyle; }
    public void setTextStyle(DefaultTextStyle textStyle) { this.textStyle = textStyle; }
    public DefaultLineStyle getLineStyle() { return lineStyle; }
    public void setLineStyle(DefaultLineStyle lineStyle) { this.lineStyle = lineStyle; }
    public float getThickness() { return thickness; }
    public void setThickness(float thickness) { this.thickness = thickness; }
    public Color getColor() { return color; }
    public void setColor(Color color) { this.color = color; }
}
