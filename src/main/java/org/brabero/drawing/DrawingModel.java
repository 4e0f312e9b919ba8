package org.brabero.drawing;

import java.beans.PropertyChangeListener;
import java.util.List;

public interface DrawingModel
{
   public List getElements();

   public void add( DrawingElement element );

   public void remove( DrawingElement element );

   public void removeAll();

   public Viewport getViewport();

   public void setViewport( Viewport viewport );

   /** The current feature of the given class, such as the DrawingRenderer; null when none is set. */
   public Object getCurrent( Class featureClass );

   public void setCurrent( Class featureClass, Object feature );

   /** True when the element may be selected, that is, when it is one of this model's elements. */
   public boolean shouldSelect( DrawingElement element );

   public void addPropertyChangeListener( PropertyChangeListener l );

   public void removePropertyChangeListener( PropertyChangeListener l );
}
