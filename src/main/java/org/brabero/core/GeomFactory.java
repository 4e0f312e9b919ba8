/*
 * Builds double-precision rectangles from a corner, a width and a height for entity shapes.
 */
package org.brabero.core;

import java.awt.geom.Rectangle2D;

public class GeomFactory {
	public static Rectangle2D getRectangleDouble(double x, double y, double w, double h) {
		return new Rectangle2D.Double(x, y, w, h);
	}
}
