package org.brabero.drawing.geom;

import java.awt.Font;
import java.awt.Shape;

import org.brabero.drawing.DrawingElement;

public interface GeometryFactory
{
   public DrawingElement createLine( double x1, double y1, double x2, double y2 );

   public DrawingElement createCircle( double cx, double cy, double r );

   /** The ellipse within the bounding box x, y, width, height. */
   public DrawingElement createEllipse( double x, double y, double width, double height );

   /** The area of the shape, painted filled. */
   public DrawingElement createHatch( Shape shape );

   public DrawingElement createPolyLine( double[] xs, double[] ys, boolean closed );

   /** Text whose baseline starts at x, y. */
   public DrawingElement createText( double x, double y, String text, Font font );
}
