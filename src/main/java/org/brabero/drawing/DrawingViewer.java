/*
 * A Swing component that shows a drawing model through its renderer.
 */
package org.brabero.drawing;

import javax.swing.JComponent;

public interface DrawingViewer
{
   public JComponent getContainer();

   public DrawingModel getModel();

   public DrawingRenderer getRenderer();
}
