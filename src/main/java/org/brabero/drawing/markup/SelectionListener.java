/*
 * Receives a SelectionEvent whenever a viewer's selection changes.
 */
package org.brabero.drawing.markup;

import java.util.EventListener;

public interface SelectionListener extends EventListener
{
   public void selectionChange( SelectionEvent e );
}
