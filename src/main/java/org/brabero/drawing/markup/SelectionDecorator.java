package org.brabero.drawing.markup;

import java.awt.Graphics2D;
import java.util.List;

public interface SelectionDecorator
{
   /** Shows the selected elements; g carries the viewport transform and the selection colour. */
   public void decorate( List selection, Graphics2D g, MarkupViewer viewer );
}
