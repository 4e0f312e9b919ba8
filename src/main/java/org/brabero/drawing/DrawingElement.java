/*
 * A drawable item that exposes its shape and paints itself for a model.
 */
package org.brabero.drawing;

import java.awt.Graphics2D;
import java.awt.Shape;

public interface DrawingElement
{
   public Shape getShape();

   public void paint( Graphics2D g, DrawingModel dm );
}
