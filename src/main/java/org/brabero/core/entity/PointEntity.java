/*
 * A point entity with x and y as bean properties. Its zero-length shape gives bounds of zero width
 * and height. Equality adds an exact coordinate comparison to DefaultEntity's class-and-layer
 * test, and the hash mixes both coordinates' bit patterns into DefaultEntity's.
 */
package org.brabero.core.entity;

import java.awt.Shape;
import java.awt.geom.Line2D;

import org.brabero.core.DefaultEntity;

/** A point: drawn as a dot, its shape a zero-length line. */
public class PointEntity extends DefaultEntity {
	private double x, y;
	private static final long serialVersionUID = 2290516938874165312L;

	public PointEntity() {
		this(0, 0);
	}

	public PointEntity(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Shape getShape() {
		return new Line2D.Double(x, y, x, y);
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

	public boolean equals(Object obj) {
		if (super.equals(obj)) {
			PointEntity e = (PointEntity) obj;
			return x == e.x && y == e.y;
		} else
			return false;
	}

	public int hashCode() {
		long bits = Double.doubleToLongBits(x) + 31 * Double.doubleToLongBits(y);
		// Folds the 64-bit mix to 32 bits by xoring its two halves, as Double.hashCode does.
		return super.hashCode() ^ (int) (bits ^ (bits >>> 32));
	}
}
