/*
 * A drawing viewer that also keeps a selection of elements. It shows the selection through a
 * replaceable decorator and notifies registered listeners when it changes.
 */
package org.brabero.drawing.markup;

import java.util.Iterator;
import java.util.List;

import org.brabero.drawing.DrawingViewer;

public interface MarkupViewer extends DrawingViewer
{
   /**
    * Replaces how the selection is drawn over the drawing.
    */
   public void setSelectionDecorator( SelectionDecorator decorator );

   public SelectionDecorator getSelectionDecorator();

   public void select( List entities );

   public void deselect( List list );

   public List getSelection();

   public void setSelection( List selection );

   public void addSelectionListener( SelectionListener l );

   public void removeSelectionListener( SelectionListener l );

   public SelectionListener[] getSelectionListeners();

   public void fireSelectionChange( Iterator el );
}
