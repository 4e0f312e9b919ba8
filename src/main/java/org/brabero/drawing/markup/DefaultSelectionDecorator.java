package org.brabero.drawing.markup;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.util.Iterator;
import java.util.List;

import org.brabero.drawing.DrawingRenderer;

/** Draws each selected element's shape over it with a wide line, three pixels on screen. */
public class DefaultSelectionDecorator implements SelectionDecorator
{
   public void decorate( List selection, Graphics2D g, MarkupViewer viewer )
   {
      DrawingRenderer renderer = viewer.getRenderer();
      g.setStroke( new BasicStroke( (float) (3 / viewer.getModel().getViewport().getScaleX()) ) );
      Iterator iter = selection.iterator();
      while( iter.hasNext() )
         g.draw( renderer.getShape( iter.next() ) );
   }
}
