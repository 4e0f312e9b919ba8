package org.brabero.drawing.markup;

import java.util.EventObject;

/** Tells that a viewer's selection changed; its source is the viewer. */
public class SelectionEvent extends EventObject
{
   public SelectionEvent( Object source )
   {
      super( source );
   }
}
