/*
 * A rectangle entity stored as the corner x, y plus a width and a height, each a bean property.
 * Its shape is rebuilt through GeomFactory on every call, so changes to the fields show up at
 * once. Area and perimeter come directly from the width and height; for example, width -2 with
 * height 3 gives area -6. Equality and hash extend DefaultEntity's with all four values.
 */
package org.brabero.core.entity;

import java.awt.Shape;

import org.brabero.core.DefaultEntity;
import org.brabero.core.GeomFactory;

/** An axis-parallel rectangle given by its upper left corner, width and height. */
public class RectangleEntity extends DefaultEntity {
	private double x, y, width, height;
	private static final long serialVersionUID = -5409348823372707127L;

	public RectangleEntity() {
		this(0, 0, 0, 0);
	}

	public RectangleEntity(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Shape getShape() {
		return GeomFactory.getRectangleDouble(x, y, width, height);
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

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public double getArea() {
		return width * height;
	}

	public double getPerimeter() {
		return 2 * (width + height);
	}

	public boolean equals(Object obj) {
		if (super.equals(obj)) {
			RectangleEntity e = (RectangleEntity) obj;
			return x == e.x && y == e.y && width == e.width && height == e.height;
		} else
			return false;
	}

	public int hashCode() {
		// The four bit patterns are weighted by successive powers of 31, so each field contributes
		// to the sum at a different weight before the halves are folded.
		long bits = Double.doubleToLongBits(x) + 31 * Double.doubleToLongBits(y) + 961 * Double.doubleToLongBits(width)
				+ 29791 * Double.doubleToLongBits(height);
		return super.hashCode() ^ (int) (bits ^ (bits >>> 32));
	}
}
