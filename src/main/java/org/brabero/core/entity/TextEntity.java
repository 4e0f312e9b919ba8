/*
 * Builds the glyph outline of its text anew on each getShape call and paints that outline both
 * stroked and filled. Its own size sets the glyph size, and all of its fields are bean properties.
 * Equality and hash extend DefaultEntity's with all six numbers and the text, and a null text
 * counts as 0 in the hash.
 */
package org.brabero.core.entity;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;

import org.brabero.core.DefaultEntity;
import org.brabero.core.style.DefaultTextStyle;
import org.brabero.drawing.DrawingModel;

/**
 * A text whose baseline starts at (x, y), rotated by rotation degrees and sheared about that point, in the font
 * name and style of its layer's text style, if the layer has one.
 */
public class TextEntity extends DefaultEntity {
	private double x, y, rotation, size, shearingX, shearingY;
	private String text;
	private static final long serialVersionUID = -1466025370936291734L;

	public TextEntity() {
		this(0, 0, 10, "");
	}

	public TextEntity(double x, double y, double size, String text) {
		this.x = x;
		this.y = y;
		this.size = size;
		this.text = text;
	}

	/** The outline of the text's glyphs. */
	public Shape getShape() {
		DefaultTextStyle ts = getLayer().getTextStyle();
		// The size-1 font is only a base, because deriveFont sets the real size. A family name
		// that Java does not know falls back to its Dialog font.
		Font font = ts != null ? new Font(ts.getFontName(), ts.getStyle(), 1) : new Font("Default", Font.PLAIN, 1);
		// The render context has an identity transform, antialiasing and fractional metrics.
		// getOutline(0, 0) puts the baseline start at the origin, so the transform below alone
		// places the text.
		Shape outline = font.deriveFont((float) size).createGlyphVector(new FontRenderContext(null, true, true), text)
				.getOutline(0, 0);
		// The outline goes through these steps in the reverse order of the calls: shear, then
		// rotation, then translation. It therefore turns about its baseline start before it moves
		// to (x, y). For example, rotation 90 turns text running along +x so that it runs along
		// +y, downward on screen.
		AffineTransform at = AffineTransform.getTranslateInstance(x, y);
		at.rotate(Math.toRadians(rotation));
		at.shear(shearingX, shearingY);
		return at.createTransformedShape(outline);
	}

	/** Draws the outline as DefaultEntity does, then fills it. */
	public void paint(Graphics2D g, DrawingModel dm) {
		super.paint(g, dm);
		// The fill uses the colour and composite that super.paint set on g; the stroke has no
		// effect on filling.
		g.fill(getShape());
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getRotation() {
		return rotation;
	}

	public void setRotation(double rotation) {
		this.rotation = rotation;
	}

	public double getSize() {
		return size;
	}

	public void setSize(double size) {
		this.size = size;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public double getShearingX() {
		return shearingX;
	}

	public void setShearingX(double shearingX) {
		this.shearingX = shearingX;
	}

	public double getShearingY() {
		return shearingY;
	}

	public void setShearingY(double shearingY) {
		this.shearingY = shearingY;
	}

	public boolean equals(Object obj) {
		if (super.equals(obj)) {
			TextEntity e = (TextEntity) obj;
			return x == e.x && y == e.y && rotation == e.rotation && size == e.size && shearingX == e.shearingX
					&& shearingY == e.shearingY && (text == null ? e.text == null : text.equals(e.text));
		} else
			return false;
	}

	public int hashCode() {
		long bits = Double.doubleToLongBits(x) + 31 * Double.doubleToLongBits(y) + 961 * Double.doubleToLongBits(rotation)
				+ 29791 * Double.doubleToLongBits(size) + 923521 * Double.doubleToLongBits(shearingX)
				+ 28629151 * Double.doubleToLongBits(shearingY);
		return super.hashCode() ^ (int) (bits ^ (bits >>> 32)) ^ (text == null ? 0 : text.hashCode());
	}
}
