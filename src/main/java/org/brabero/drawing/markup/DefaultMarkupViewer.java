/*
 * Adds mouse-driven selection to the drawing viewer, with a field, state, switching between two
 * modes. While idle (0), a click selects the first element under a small aperture square that can
 * be newly selected. If none can be, the click clears the selection and starts a rubber-band
 * rectangle (1) that follows mouse motion until the next click. That click selects by containment
 * when dragged left to right, otherwise by intersection. The selection list is drawn by a
 * SelectionDecorator over the cached drawing. Changes are announced to SelectionListeners kept in
 * the component's listenerList.
 */
package org.brabero.drawing.markup;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.brabero.drawing.DefaultDrawingModel;
import org.brabero.drawing.DefaultDrawingViewer;
import org.brabero.drawing.DrawingElement;
import org.brabero.drawing.DrawingModel;
import org.brabero.drawing.DrawingUtils;
import org.brabero.drawing.DrawingViewer;
import org.brabero.drawing.Viewport;
import org.brabero.drawing.geom.DrawingElementFactory;
import org.brabero.drawing.geom.GeometryFactory;

public class DefaultMarkupViewer extends DefaultDrawingViewer implements MarkupViewer, MouseListener, MouseMotionListener
{
   /**
    * Draws the selection markers in model coordinates after the base drawing is painted.
    */
   protected SelectionDecorator decorator;
   /**
    * Holds elements in selection order with no duplicates, which select0 enforces.
    */
   protected List       selection;
   /**
    * Rubber-band corners in model units; start is fixed by the opening click and end tracks the
    * mouse.
    */
   protected double     startX;
   protected double     startY;
   protected double     endX;
   protected double     endY;
   /**
    * 0 means idle and 1 means a rubber-band rectangle is in progress.
    */
   protected int        state = 0;

   /**
    * Dashed stroke, 4 pixels on and 2 off, used for right-to-left rectangles so crossing selection
    * looks different from window selection.
    */
   private static final Stroke INS_STROKE = new BasicStroke( 1, BasicStroke.CAP_BUTT,
         BasicStroke.JOIN_MITER,
         10,
         new float[]{ 4, 2 },
         0 );

   public DefaultMarkupViewer()
   {
      this( new DefaultDrawingModel() );
   }

   public DefaultMarkupViewer( DrawingModel model )
   {
      super( model );
      decorator = new DefaultSelectionDecorator();
      selection = new LinkedList();
      addMouseListener( this );
      addMouseMotionListener( this );

      // Aperture in device pixels; findClicked divides it by the viewport scale.
      putValue( "selection.aperture", new Integer( 8 ) );
      putValue( "selection.color", new Color( 204, 204, 204 ) );
      putValue( "select.outline", Boolean.TRUE );
   } 

   /**
    * The cached drawing comes first, then the decorations in model coordinates. Last comes the
    * rubber band on a fresh untransformed Graphics, its corners mapped to device pixels with
    * transformX and transformY.
    */
   public void paintComponent( Graphics gr )
   {
      paintComponentImpl( gr, null );

      Graphics2D g = (Graphics2D) gr.create();

      g.setColor( (Color) getValue( "selection.color" ) );

      Viewport vp = model.getViewport();
      vp.transform( g );

      decorator.decorate( selection, g, this );

      if( state == 1 )
      {
         g = (Graphics2D) gr.create();
         g.setColor( (Color) getValue( "selection.color" ) );
         selectionRect( g, vp.transformX( startX ), vp.transformY( startY ),
               vp.transformX( endX ), vp.transformY( endY ) );
      }
   }

   public void setSelectionDecorator( SelectionDecorator decorator )
   {
      this.decorator = decorator;
   }

   public SelectionDecorator getSelectionDecorator()
   {
      return decorator;
   }

   /**
    * Adds only elements not yet selected that the model's shouldSelect accepts. It fires no event,
    * so callers announce the change once per batch. A non-DrawingElement causes a
    * ClassCastException.
    */
   protected boolean select0( Object element )
   {
      if( !selection.contains( element ) && model.shouldSelect( (DrawingElement) element ) )
      {
         selection.add( element );
         repaintFlag = true;
         return true;
      }
      return false;
   }

   /**
    * One event follows the whole batch, even when nothing was added.
    */
   public void select( List entities )
   {
      Iterator iter = entities.iterator();
      while( iter.hasNext() )
      {
         Object e = iter.next();
         select0( e );
      }
      fireSelectionChange( selection.iterator() );
      repaint();
   }

   public void deselect( List list )
   {
      Iterator iter = list.iterator();
      while( iter.hasNext() )
         selection.remove( iter.next() );
      repaintFlag = true;
      fireSelectionChange( selection.iterator() );
      repaint();
   }

   /**
    * A read-only view of the live list, so it reflects later changes.
    */
   public List getSelection()
   {
      return Collections.unmodifiableList( selection );
   }

   /**
    * Clears without an event; select then fires a single event for the new contents.
    */
   public void setSelection( List selection )
   {
      this.selection.clear();
      select( selection );
      repaintFlag = true;
   }


   protected void deselectAll()
   {
      selection.clear();
      fireSelectionChange( selection.iterator() );
      repaintFlag = true;
      repaint();
   }

   public void mouseClicked( MouseEvent e )
   {
      Viewport viewport = model.getViewport();
      // Mouse pixels to model units: (device - trans) / scale. For example, x 150 with transX 50
      // and scaleX 2 gives 50.
      double x = (e.getX() - viewport.getTransX()) / viewport.getScaleX();
      double y = (e.getY() - viewport.getTransY()) / viewport.getScaleY();
      if( state == 0 )
      {
         // Stops at the first element that select0 accepts. If every hit is already selected or
         // rejected, the loop ends and control falls to deselectAll below.
         List clicked = findClicked( x, y, viewport );
         Iterator iter = clicked.iterator();
         while( iter.hasNext() )
         {
            Object element = iter.next();
            if( select0( element ) ) 
            {
               fireSelectionChange( selection.iterator() );
               repaint();
               return;
            }
         }
      } else if( state == 1 )
      {
         // Finishes a rubber band: each model element is tested against the normalised rectangle.
         Rectangle2D rect = new Rectangle2D.Double( 0, 0, 0, 0 );
         Iterator elements = model.getElements().iterator();
         while( elements.hasNext() )
         {
            Object element = elements.next();
            Shape shape = renderer.getShape( element );
            // Normalises to a positive width and height. For example, start (10,40) and end (4,20)
            // give x 4, y 20, w 6, h 20.
            double rx = startX <= endX ? startX : endX;
            double ry = startY <= endY ? startY : endY;
            double rw = startX <= endX ? endX - startX : -(endX - startX);
            double rh = startY <= endY ? endY - startY : -(endY - startY);
            rect.setRect( rx, ry, rw, rh );

            // dragged left to right: element must lie fully inside; otherwise touching is enough
            if( rx == startX )
            {
               if( DrawingUtils.contains( rect, shape.getBounds2D() ) )
                  select0( element );
            } else
            {
               // With "select.outline" true, the test runs on the outline from
               // DrawingUtils.getOutline rather than on the shape itself.
               boolean selOutline = ((Boolean) getValue( "select.outline" )).booleanValue();
               Shape selShape;
               if( selOutline )
                  selShape = DrawingUtils.getOutline( shape );
               else
                  selShape = shape;
               if( selShape.intersects( rect ) )
                  select0( element );
            }
         }
         System.out.println( "" + selection.size() + " entities selected" );
         fireSelectionChange( selection.iterator() );
         // Back to idle; the return skips the tail that would start a new rectangle.
         state = 0;
         repaint();
         return;
      }
      // Reached only from the idle state when no element was newly selected: it clears the
      // selection and anchors a zero-size rectangle at the click.
      deselectAll();
      state = 1;
      startX = x;
      startY = y;
      endX = x;
      endY = y;
   }

   public void mousePressed( MouseEvent e )
   {

   }

   public void mouseDragged( MouseEvent e )
   {
   }

   public void mouseReleased( MouseEvent e )
   {

   }

   /**
    * The rectangle follows plain mouse motion between two clicks; no button has to be held.
    */
   public void mouseMoved( MouseEvent e )
   {
      Viewport viewport = model.getViewport();
      double x = (e.getX() - viewport.getTransX()) / viewport.getScaleX();
      double y = (e.getY() - viewport.getTransY()) / viewport.getScaleY();
      if( state != 1 )
      {
         return;
      }
      endX = x;
      endY = y;
      repaint();
   }

   public void mouseExited( MouseEvent e )
   {
   }

   public void mouseEntered( MouseEvent e )
   {
   }

   /**
    * Draws the four edges separately, shortening three of them by dx or dy so each corner pixel is
    * drawn once. For example, (0,0)-(10,10) yields (0,0)-(10,0), (10,1)-(10,10), (9,10)-(1,10) and
    * (0,10)-(0,1). A right-to-left rectangle gets the dashed stroke, and the previous stroke is
    * restored afterwards.
    */
   private void selectionRect( Graphics g, int x1, int y1, int x2, int y2 )
   {
      int dx = x2 > x1 ? -1 : 1;
      int dy = y2 > y1 ? 1 : -1;

      Graphics2D gr = (Graphics2D) g;

      Stroke tmp = null;

      if( x1 > x2 )
      {
         tmp = gr.getStroke();
         gr.setStroke( INS_STROKE );
      }

      g.drawLine( x1, y1, x2, y1 );
      g.drawLine( x2, y1 + dy, x2, y2 );
      g.drawLine( x2 + dx, y2, x1 - dx, y2 );
      g.drawLine( x1, y2, x1, y1 + dy );

      if( x1 > x2 )
         gr.setStroke( tmp );
   }

   /**
    * Builds a model-unit square centred on the point, sized aperture / scaleX for both axes. For
    * example, 8 pixels at scale 2 gives a side of 4, from x-2 to x+2. Every element whose shape or
    * outline intersects the square is returned, in model iteration order.
    */
   protected List findClicked( double x, double y, Viewport vp )
   {
      List result = new ArrayList( 200 );
      double size = ((Integer) getValue( "selection.aperture" )).intValue() / vp.getScaleX();
      for( Iterator it = model.getElements().iterator(); it.hasNext(); )
      {
         Object e = it.next();
         Shape shape = renderer.getShape( e );
         double rx = x - size / 2;
         double ry = y - size / 2;
         double rs = size;
         boolean selOutline = ((Boolean) getValue( "select.outline" )).booleanValue();
         Shape selShape;

         if( selOutline )
            selShape = DrawingUtils.getOutline( shape );
         else
            selShape = shape;

         if( selShape.intersects( rx, ry, rs, rs ) )
            result.add( e );
      }
      return result;
   }

   /**
    * Kept in JComponent's shared listenerList under the SelectionListener key.
    */
   public void addSelectionListener( SelectionListener l )
   {
      listenerList.add( SelectionListener.class, l );
   }

   public void removeSelectionListener( SelectionListener l )
   {
      listenerList.remove( SelectionListener.class, l );
   }

   public SelectionListener[] getSelectionListeners()
   {
      return listenerList.getListeners( SelectionListener.class );
   }

   /**
    * listenerList stores class and listener pairs, so the loop steps by two from the end,
    * notifying the most recently added listener first. A single event object is created lazily and
    * shared by all listeners.
    */
   public void fireSelectionChange( Iterator el )
   {
      Object listeners[] = listenerList.getListenerList();
      SelectionEvent e = null;

      for( int i = listeners.length - 2; i >= 0; i -= 2 )
         if( listeners[i] == SelectionListener.class )
         {
            if( e == null )
               e = new SelectionEvent( this );
            ((SelectionListener) listeners[i + 1]).selectionChange( e );
         }
   }

   /**
    * Same demo as the base viewer, but with a non-default Viewport, so clicks and the rubber band
    * go through the coordinate conversions.
    */
   public static void main( String[] args )
   {
      JFrame f = new JFrame( "org.brabero.drawing" );
      f.setBounds( 50, 50, 500, 350 );
      f.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );

      DrawingModel model = new DefaultDrawingModel();

      model.setViewport( new Viewport( 2, 1.5, 50, 50 ) );

      GeometryFactory factory = new DrawingElementFactory();
      model.add( factory.createLine( 70, 70, 170, 170 ) );
      model.add( factory.createCircle( 50, 50, 50 ) );
      model.add( factory.createEllipse( 90, 90, 120, 100 ) );
      model.add( factory.createHatch( new Rectangle2D.Double( 40, 150, 80, 50 ) ) );
      model.add( factory.createPolyLine( new double[]
         {
            50, 160, 240, 380
         },
            new double[]
         {
            150, 200, 280, 170
         },
            true ) );
      model.add( factory.createText( 50, 40, "This is a flying carpet",
            new Font( "Default", Font.ITALIC, 16 ) ) );

      double x = 50, y = 50, s = 300;
      int i = 4;

      model.add( factory.createLine( x, y, x + s, y ) );
      model.add( factory.createLine( x + s, y, x + s, y + s ) );
      model.add( factory.createLine( x + s, y + s, x, y + s ) );
      model.add( factory.createLine( x, y + s, x, y ) );

      carpet( x, y, s, i, model );

      DrawingViewer viewer = new DefaultMarkupViewer( model );
      viewer.getContainer().setPreferredSize( new Dimension( 800, 600 ) );

      f.getContentPane().add( new JScrollPane( viewer.getContainer() ) );

      f.setVisible( true );
   }


   /**
    * Same subdivision as DefaultDrawingViewer.carpet: eight outer cells recursed, the centre
    * skipped, four dividing lines added per call.
    */
   private static void carpet( double x, double y, double s, int i, DrawingModel d )
   {

      if( i == 0 )
         return;

      double ss = s / 3;

      carpet( x, y, ss, i - 1, d );
      carpet( x + ss, y, ss, i - 1, d );
      carpet( x + ss + ss, y, ss, i - 1, d );

      carpet( x, y + ss, ss, i - 1, d );
      carpet( x + ss + ss, y + ss, ss, i - 1, d );

      carpet( x, y + ss + ss, ss, i - 1, d );
      carpet( x + ss, y + ss + ss, ss, i - 1, d );
      carpet( x + ss + ss, y + ss + ss, ss, i - 1, d );

      GeometryFactory factory = new DrawingElementFactory();

      d.add( factory.createLine( x + ss, y, x + ss, y + s ) );
      d.add( factory.createLine( x + ss + ss, y, x + ss + ss, y + s ) );
      d.add( factory.createLine( x, y + ss, x + s, y + ss ) );
      d.add( factory.createLine( x, y + ss + ss, x + s, y + ss + ss ) );

   } 

}
