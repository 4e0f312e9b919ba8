package org.brabero.drawing;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Collection;

public interface DrawingRenderer extends Serializable
{
   public void paint( DrawingModel model, Graphics2D g );

   /** Paints every element of the model that is not in exclude (null: none). */
   public void paint( DrawingModel model, Collection exclude, Graphics2D g );

   public void paint( DrawingElement element, Graphics2D g, DrawingModel model );

   public Shape getShape( Object element );

   /** The union of the bounds of the model's elements. */
   public Rectangle2D getExtents( DrawingModel model );
}
