package org.brabero.core.entity;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.Arrays;

import org.brabero.core.DefaultEntity;

/** A poly-line through the vertices (xs[i], ys[i]), open or closed; xs and ys have the same length. */
public class PolyLineEntity extends DefaultEntity {
	private double[] xs, ys;
	private boolean closed;
	private static final long serialVersionUID = 6187394015624388216L;

	public PolyLineEntity() {
		this(new double[0], new double[0], false);
	}

	public PolyLineEntity(double[] xs, double[] ys, boolean closed) {
		this.xs = xs;
		this.ys = ys;
		this.closed = closed;
	}

	public Shape getShape() {
		Path2D.Double path = new Path2D.Double();
		for (int i = 0; i < xs.length; i++) {
			if (i == 0)
				path.moveTo(xs[i], ys[i]);
			else
				path.lineTo(xs[i], ys[i]);
		}
		if (closed && xs.length > 0)
			path.closePath();
		return path;
	}

	public double[] getXs() {
		return xs;
	}

	public void setXs(double[] xs) {
		this.xs = xs;
	}

	public double[] getYs() {
		return ys;
	}

	public void setYs(double[] ys) {
		this.ys = ys;
	}

	public boolean isClosed() {
		return closed;
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	/** The sum of the segments, with the closing one when closed. */
	public double getLength() {
		double length = 0;
		for (int i = 1; i < xs.length; i++)
			length += Point2D.distance(xs[i - 1], ys[i - 1], xs[i], ys[i]);
		if (closed && xs.length > 1)
			length += Point2D.distance(xs[xs.length - 1], ys[ys.length - 1], xs[0], ys[0]);
		return length;
	}

	/** The area the vertices enclose, closed or not (shoelace formula). */
	public double getArea() {
		double a = 0;
		for (int i = 0, j = xs.length - 1; i < xs.length; j = i++)
			a += xs[j] * ys[i] - xs[i] * ys[j];
		return Math.abs(a / 2);
	}

	/** The centroid of the area the vertices enclose; not finite when that area is zero. */
	public Point2D getWeightCenter() {
		double a = 0, cx = 0, cy = 0;
		for (int i = 0, j = xs.length - 1; i < xs.length; j = i++) {
			double cross = xs[j] * ys[i] - xs[i] * ys[j];
			a += cross;
			cx += (xs[j] + xs[i]) * cross;
			cy += (ys[j] + ys[i]) * cross;
		}
		return new Point2D.Double(cx / (3 * a), cy / (3 * a));
	}

	public int getVertices() {
		return xs.length;
	}

	public boolean equals(Object obj) {
		if (super.equals(obj)) {
			PolyLineEntity e = (PolyLineEntity) obj;
			return closed == e.closed && Arrays.equals(xs, e.xs) && Arrays.equals(ys, e.ys);
		} else
			return false;
	}

	public int hashCode() {
		return super.hashCode() ^ (31 * Arrays.hashCode(xs) + Arrays.hashCode(ys)) ^ (closed ? 1 : 0);
	}
}
