/*
 * Keeps the drawing's elements in insertion order, along with a viewport and a map of current
 * features keyed by class. Each change is announced to property change listeners under a "dwg."
 * event name. Readers get an unmodifiable live view of the elements, so every change goes through
 * add, remove or removeAll. The listener support is transient and created on first use, so a
 * deserialized model starts with no listeners.
 */
package org.brabero.drawing;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultDrawingModel implements DrawingModel, Serializable
{
   private List     elements = new ArrayList();
   private Viewport viewport = new Viewport();
   private Map      features = new HashMap();
   // listeners (a viewer is one) are not written with the model
   private transient PropertyChangeSupport changes;

   private static final long serialVersionUID = 1L;

   public List getElements()
   {
      return Collections.unmodifiableList( elements );
   }

   public void add( DrawingElement element )
   {
      elements.add( element );
      // The list keeps duplicates and each add fires an event; remove later takes out only the
      // first equal element.
      getChanges().firePropertyChange( "dwg.add", null, element );
   }

   public void remove( DrawingElement element )
   {
      if( elements.remove( element ) )
         getChanges().firePropertyChange( "dwg.remove", element, null );
   }

   public void removeAll()
   {
      elements.clear();
      getChanges().firePropertyChange( "dwg.remove.all", null, null );
   }

   public Viewport getViewport()
   {
      return viewport;
   }

   public void setViewport( Viewport viewport )
   {
      Viewport old = this.viewport;
      this.viewport = viewport;
      getChanges().firePropertyChange( "dwg.vport", old, viewport );
   }

   public Object getCurrent( Class featureClass )
   {
      return features.get( featureClass );
   }

   public void setCurrent( Class featureClass, Object feature )
   {
      Object old = features.put( featureClass, feature );
      // PropertyChangeSupport skips the event when old and new are equal and not null, so setting
      // the same feature again notifies nobody.
      getChanges().firePropertyChange( "dwg.feature.current", old, feature );
   }

   public boolean shouldSelect( DrawingElement element )
   {
      // The comparison uses equals, so an entity copy with the same values and layer counts as
      // held.
      return elements.contains( element );
   }

   public void addPropertyChangeListener( PropertyChangeListener l )
   {
      getChanges().addPropertyChangeListener( l );
   }

   public void removePropertyChangeListener( PropertyChangeListener l )
   {
      getChanges().removePropertyChangeListener( l );
   }

   private PropertyChangeSupport getChanges()
   {
      if( changes == null )
         changes = new PropertyChangeSupport( this );
      return changes;
   }
}
