/*
 * Paints a model's elements in list order, skipping any that are in an exclusion collection, and
 * computes the union of their shape bounds. Each element draws on its own copy of the graphics, so
 * the colour, stroke and composite that one element sets do not carry over to the next.
 */
package org.brabero.drawing;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Iterator;

public class DefaultDrawingRenderer implements DrawingRenderer
{
   private static final long serialVersionUID = 1L;

   public void paint( DrawingModel model, Graphics2D g )
   {
      paint( model, null, g );
   }

   public void paint( DrawingModel model, Collection exclude, Graphics2D g )
   {
      Iterator iter = model.getElements().iterator();
      while( iter.hasNext() )
      {
         DrawingElement element = (DrawingElement) iter.next();
         if( exclude == null || !exclude.contains( element ) )
            paint( element, (Graphics2D) g.create(), model );
      }
   }

   public void paint( DrawingElement element, Graphics2D g, DrawingModel model )
   {
      element.paint( g, model );
   }

   public Shape getShape( Object element )
   {
      return ((DrawingElement) element).getShape();
   }

   public Rectangle2D getExtents( DrawingModel model )
   {
      Rectangle2D extents = null;
      Iterator iter = model.getElements().iterator();
      while( iter.hasNext() )
      {
         Rectangle2D bounds = getShape( iter.next() ).getBounds2D();
         // The first bounds object becomes the running union and grows in place through add. With
         // no elements, an empty rectangle at the origin is returned instead.
         if( extents == null )
            extents = bounds;
         else
            extents.add( bounds );
      }
      return extents != null ? extents : new Rectangle2D.Double();
   }
}
