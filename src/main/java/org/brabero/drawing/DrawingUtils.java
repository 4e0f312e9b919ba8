package org.brabero.drawing;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

public class DrawingUtils
{
   private static final BasicStroke OUTLINE_STROKE = new BasicStroke( 1 );

   /** True when inner lies within outer, also when inner has no width or no height. */
   public static boolean contains( Rectangle2D outer, Rectangle2D inner )
   {
      return inner.getMinX() >= outer.getMinX() && inner.getMaxX() <= outer.getMaxX()
         && inner.getMinY() >= outer.getMinY() && inner.getMaxY() <= outer.getMaxY();
   }

   /** The shape's outline as a Shape: its inside is not part of it. */
   public static Shape getOutline( Shape shape )
   {
      return OUTLINE_STROKE.createStrokedShape( shape );
   }
}
