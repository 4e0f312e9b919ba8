/*
 * Wraps one Java 2D shape with a flag fixed at creation. On every paint, the flag decides whether
 * the shape is filled or outlined, using the graphics context's current paint and stroke.
 */
package org.brabero.drawing.geom;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.io.Serializable;

import org.brabero.drawing.DrawingElement;
import org.brabero.drawing.DrawingModel;

/** A drawing element that paints one shape, drawn or filled. */
public class ShapeElement implements DrawingElement, Serializable
{
   private Shape   shape;
   private boolean filled;

   private static final long serialVersionUID = 1L;

   public ShapeElement( Shape shape, boolean filled )
   {
      this.shape = shape;
      this.filled = filled;
   }

   public Shape getShape() { return shape; }

   public void paint( Graphics2D g, DrawingModel dm )
   {
      if( filled )
         g.fill( shape );
      else
         g.draw( shape );
   }
}
