/*
 * Holds a label's settings: the entity it belongs to, the index of the anchoring modifier, the
 * property shown, an offset, text placed before and after, a colour, a text style, a rotation, a
 * size, shear values and an alignment flag. The class has only plain getters and setters, with no
 * drawing or lookup code and no checks. Until they are set, the numbers are 0, aligned is false
 * and every object setting is null, so a fresh decorator has size 0.
 */
package org.brabero.core.renderer;

import java.awt.Color;

import org.brabero.core.Entity;
import org.brabero.core.style.DefaultTextStyle;

/** Labels an entity with one of its properties, placed relative to one of its modifiers. */
public class LabelDecorator {
    private Entity parent;
    /**
     * A position among the parent's modifiers; nothing here keeps it within range.
     */
    private int modifierIndex;
    private String propertyName;
    private double dX;
    private double dY;
    private String prefix;
    private String suffix;
    private Color color;
    private DefaultTextStyle textStyle;
    private double rotation;
    private double size;
    private double shearingX;
    private double shearingY;
    private boolean aligned;

    public Entity getParent() { return parent; }
    public void setParent(Entity parent) { this.parent = parent; }
    public int getModifierIndex() { return modifierIndex; }
    public void setModifierIndex(int modifierIndex) { this.modifierIndex = modifierIndex; }
    public String getPropertyName() { return propertyName; }
    public void setPropertyName(String propertyName) { this.propertyName = propertyName; }
    public double getDX() { return dX; }
    public void setDX(double dX) { this.dX = dX; }
    public double getDY() { return dY; }
    public void setDY(double dY) { this.dY = dY; }
    public String getPrefix() { return prefix; }
    public void setPrefix(String prefix) { this.prefix = prefix; }
    public String getSuffix() { return suffix; }
    public void setSuffix(String suffix) { this.suffix = suffix; }
    public Color getColor() { return color; }
    public void setColor(Color color) { this.color = color; }
    public DefaultTextStyle getTextStyle() { return textStyle; }
    public void setTextStyle(DefaultTextStyle textStyle) { this.textStyle = textStyle; }
    public double getRotation() { return rotation; }
    public void setRotation(double rotation) { this.rotation = rotation; }
    public double getSize() { return size; }
    public void setSize(double size) { this.size = size; }
    public double getShearingX() { return shearingX; }
    public void setShearingX(double shearingX) { this.shearingX = shearingX; }
    public double getShearingY() { return shearingY; }
    public void setShearingY(double shearingY) { this.shearingY = shearingY; }
    public boolean isAligned() { return aligned; }
    public void setAligned(boolean aligned) { this.aligned = aligned; }
}
