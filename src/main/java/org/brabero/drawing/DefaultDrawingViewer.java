/*
 * A Swing panel that paints a DrawingModel through a DrawingRenderer, caching the painted clip
 * region in an offscreen image. The image is re-rendered only when repaintFlag is set or the clip
 * differs from the previous paint. Setting the model or renderer, and model events for add, remove
 * or viewport changes, set that flag; a "dwg.feature.current" event that carries a renderer swaps
 * it in. As Scrollable it grows its preferred size to the scaled renderer extents; as Printable it
 * prints one page. A string-keyed property map supplies the background and foreground colours.
 */
package org.brabero.drawing;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import org.brabero.drawing.geom.DrawingElementFactory;
import org.brabero.drawing.geom.GeometryFactory;

public class DefaultDrawingViewer extends JPanel 
   implements DrawingViewer,
              PropertyChangeListener,
              javax.swing.Scrollable, 
              java.awt.print.Printable
{
   protected DrawingModel    model;
   protected DrawingRenderer renderer;
   /**
    * Created lazily by putValue; getValue assumes it exists, which holds after construction
    * because the constructor stores two colours.
    */
   private Map properties;

   /**
    * Clip bounds of the previous paint; a different clip forces a re-render even when repaintFlag
    * is false.
    */
   private Rectangle2D    oldClip = new Rectangle2D.Float(0, 0, 0, 0);
   /**
    * Offscreen copy of the last rendered clip, reused while nothing changes.
    */
   protected Image        buffer; 
   /**
    * Size of buffer, so a new image is made only when a clip exceeds it.
    */
   private int            bufferWidth = 0;
   private int            bufferHeight = 0; 
   /**
    * Starts true so the first paint always renders; model, renderer and event changes set it
    * again.
    */
   protected boolean      repaintFlag = true;

   public DefaultDrawingViewer() { this( new DefaultDrawingModel() ); }

   public DefaultDrawingViewer( DrawingModel model )
   {
      setModel( model );
      setRenderer( new DefaultDrawingRenderer() );
      addPropertyChangeListener( this );

      putValue( "background", Color.black );
      putValue( "foreground", Color.white );
   }

   public JComponent getContainer() { return this; }

   public void paintComponent( Graphics gr )
   {
      paintComponentImpl( gr, null );
   }

    /**
     * exclude is handed to the renderer unchanged; paintComponent passes null.
     */
    protected void paintComponentImpl( Graphics gr, Collection exclude )
   {
      if( gr == null )
         return;
      // Works on a copy so the translate below leaves the caller's Graphics untouched.
      Graphics2D g = (Graphics2D) gr.create();
      Rectangle2D clip = g.getClip().getBounds2D();
      if( repaintFlag || !clip.equals( oldClip ) || buffer == null )
      {
         repaintFlag = false;
         // Reallocates only when the clip exceeds the stored width or height. For example, a
         // 400x300 buffer and a 500x200 clip give a new 500x200 image.
         if( buffer == null || clip.getWidth() > bufferWidth || clip.getHeight() > bufferHeight )
         {
            buffer = createImage( (int) clip.getWidth(), (int) clip.getHeight() );
            bufferWidth = (int) clip.getWidth();
            bufferHeight = (int) clip.getHeight();
         }
         Graphics2D bg = (Graphics2D) buffer.getGraphics();
         // Shifts drawing so the clip's top-left corner lands at the buffer's origin.
         bg.translate( -clip.getX(), -clip.getY() );
         bg.setColor( (Color) getValue("background") );
         // Floods far past any clip so the whole buffer is cleared to the background.
         bg.fillRect( 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE );
         bg.setColor( (Color) getValue("foreground") );

         Viewport vp = model.getViewport();
         vp.transform( bg );
         // Converts the device clip into model units as (device - trans) / scale. For example,
         // clip x 100 with transX 50 and scaleX 2 gives 25, and clip width 200 becomes 100.
         Rectangle2D newCl = new Rectangle2D.Double( 
            clip.getX() / vp.getScaleX() - vp.getTransX() / vp.getScaleX(), 
            clip.getY() / vp.getScaleY() - vp.getTransY() / vp.getScaleY(), 
            clip.getWidth() / vp.getScaleX(), 
            clip.getHeight() / vp.getScaleY() 
         );
         bg.setClip( newCl );
         renderer.paint( model, exclude, bg );
      }
      // Reached whether or not the buffer was re-rendered, so an unchanged clip just blits the
      // cached image.
      g.translate( clip.getX(), clip.getY() );
      g.drawImage( buffer, 0, 0, this );
      oldClip = clip;
   } 

   /**
    * Only page index 0 exists: 0 is Printable.PAGE_EXISTS and 1 is NO_SUCH_PAGE. The drawing is
    * painted straight onto the printer Graphics without the buffer, and the PageFormat is not
    * consulted.
    */
   public int print( Graphics g, PageFormat pf, int pi )
      throws java.awt.print.PrinterException
   {
      if( pi == 0 )
      {
         Viewport vp = model.getViewport();
         vp.transform( g );
         renderer.paint( model, (Graphics2D) g );
         return 0;
      } else
         return 1;
   }
   
   public boolean isOpaque() { return true; }
   
   /**
    * Unsubscribes from the old model before subscribing to the new one, so only one model's events
    * reach this viewer. The event fires before the field changes. A model's current
    * DrawingRenderer, if any, replaces the renderer. A null model fails at
    * addPropertyChangeListener.
    */
   public void setModel( DrawingModel model )
   {
      if( this.model != null )
         this.model.removePropertyChangeListener( this );
      firePropertyChange( "viewer.model", this.model, model );
      this.model = model;
      repaintFlag = true;
      model.addPropertyChangeListener( this );
      Object renderer = model.getCurrent( DrawingRenderer.class );
      if( renderer != null )
         setRenderer( (DrawingRenderer) renderer );
   }

   public DrawingModel getModel()
   {
      return model;
   }

   public void setRenderer( DrawingRenderer renderer )
   {
      firePropertyChange( "viewer.renderer", this.renderer, renderer );
      this.renderer = renderer;
      repaintFlag = true;
   }
  
   public DrawingRenderer getRenderer()
   {
      return renderer;
   }
   
   /**
    * Hears the model's events and the viewer's own, because the constructor registers it on
    * itself. Every event leads to repaint, but only the listed names invalidate the cached image.
    */
   public void propertyChange( PropertyChangeEvent e )
   {
      String name = e.getPropertyName();
      if( name.equals( "dwg.add" ) ||
          name.equals( "dwg.remove" ) ||
          name.equals( "dwg.remove.all" ) ||
          name.equals( "dwg.vport" ) )
         repaintFlag = true;
      else if( name.equals( "dwg.feature.current" ) )
      {
         Object newVal = e.getNewValue();
         if( newVal instanceof DrawingRenderer )
            setRenderer( (DrawingRenderer) newVal );
      }   
      repaint();
   }

   public Dimension getPreferredScrollableViewportSize() {
      return getPreferredSize(); 
   }
 
   /**
    * Scrolling steps are fixed, whatever the orientation or direction.
    */
   public int getScrollableUnitIncrement( Rectangle visibleRect,
                                          int orientation,
                                          int direction) {
      return 5;
   }

   public int getScrollableBlockIncrement( Rectangle visibleRect,
                                           int orientation,
                                           int direction) {
      return 100;
   }
 
   /**
    * Returning false keeps the panel at its preferred size, so the scroll pane shows scrollbars
    * instead of shrinking it.
    */
   public boolean getScrollableTracksViewportWidth() { return false; }
   public boolean getScrollableTracksViewportHeight() { return false; }

   /**
    * Takes the larger of the inherited preferred size and the renderer extents scaled by the
    * viewport. For example, 800x600 against extents scaled to 1000x400 gives 1000x600.
    */
   public Dimension getPreferredSize()
   {
      Dimension ps = super.getPreferredSize();
      Viewport vp = model.getViewport();
      int width = vp.scaleX( renderer.getExtents( model ).getWidth() );
      int height = vp.scaleY( renderer.getExtents( model ).getHeight() );
      return new Dimension( 
         (int) Math.max(ps.getWidth(), width), 
         (int) Math.max(ps.getHeight(), height) 
      );
   }

   public void setPreferredSize( Dimension d )
   {
      super.setPreferredSize( d );
   }

   public void setBounds( int x, int y, int w, int h )
   {
      super.setBounds( x, y, w, h );
   }
   
   /**
    * Returns the scroll pane only when the panel sits directly in its JViewport; otherwise it
    * returns null.
    */
   public JScrollPane getEnclosingScrollPane() 
   {
      Container p = getParent();
      if( p instanceof JViewport ) 
      {
         Container gp = p.getParent();
         if( gp instanceof JScrollPane )
            return (JScrollPane) gp;
      }
      return null;
   }

   /**
    * The previous value returned by put becomes the event's old value. The standard
    * firePropertyChange skips events whose old and new values are equal and non-null.
    */
   public void putValue( String key, Object value )
   {
      if( properties == null )
         properties = new HashMap();
      firePropertyChange( key, properties.put( key, value ), value );
   }

   public Object getValue( String key )
   {
      return properties.get( key );
   }

   /**
    * Returns null before any value is stored, and a read-only view afterwards.
    */
   public Set getKeys()
   {
      if( properties == null )
         return null;
      return Collections.unmodifiableSet( properties.keySet() );
   }


   /**
    * Demo: a handful of shapes and a text label plus a recursive grid of lines, shown in a scroll
    * pane.
    */
   public static void main( String[] args )
   {
      JFrame f = new JFrame( "org.brabero.drawing" );
      f.setBounds( 50, 50, 500, 350 );
      f.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );

      DrawingModel model = new DefaultDrawingModel();

      GeometryFactory factory = new DrawingElementFactory();
      model.add( factory.createLine(   70,  70, 170, 170 ) );
      model.add( factory.createCircle( 50,  50, 50 ) );
      model.add( factory.createEllipse( 90, 90, 120, 100 ) );
      model.add( factory.createHatch( new Rectangle2D.Double( 40, 150, 80, 50 ) ) );
      model.add( factory.createPolyLine( new double[] { 50, 160, 240, 380 }, 
                                          new double[] { 150, 200, 280, 170 },
                                          true ) );
      model.add( factory.createText( 50, 40, "This is a flying carpet",
                                     new Font("Default", Font.ITALIC, 16) ) );

      // Square at (50,50) with side 300, subdivided to depth 4.
      double x = 50, y = 50, s = 300;
      int i = 4;
 
      model.add( factory.createLine( x,   y,   x+s, y ) );
      model.add( factory.createLine( x+s, y,   x+s, y+s ) );
      model.add( factory.createLine( x+s, y+s, x,   y+s ) );
      model.add( factory.createLine( x,   y+s, x,   y ) );

      carpet( x, y, s, i, model );

      DrawingViewer viewer = new DefaultDrawingViewer( model );
      viewer.getContainer().setPreferredSize( new Dimension( 800, 600 ) );

      f.getContentPane().add( new JScrollPane( viewer.getContainer() ) );

      f.setVisible( true );
   }


   /**
    * Splits the square into a 3x3 grid, recurses into the eight outer cells while skipping the
    * centre, then adds the four lines that divide the square into ninths. Depth 0 adds nothing.
    * Depth 4 makes 1+8+64+512 = 585 calls that add lines, so 2340 lines in all.
    */
   private static void carpet( double x, double y, double s, int i, DrawingModel d )
   {

      if( i == 0 )
         return;

      double ss = s / 3;

      carpet( x, y, ss, i - 1, d );
      carpet( x+ss, y, ss, i - 1, d );
      carpet( x+ss+ss, y, ss, i - 1, d );

      carpet( x, y+ss, ss, i - 1, d );
      carpet( x+ss+ss, y+ss, ss, i - 1, d );

      carpet( x, y+ss+ss, ss, i - 1, d );
      carpet( x+ss, y+ss+ss, ss, i - 1, d );
      carpet( x+ss+ss, y+ss+ss, ss, i - 1, d );

      GeometryFactory factory = new DrawingElementFactory();

      d.add( factory.createLine( x+ss, y, x+ss, y+s ) );
      d.add( factory.createLine( x+ss+ss, y, x+ss+ss, y+s ) );
      d.add( factory.createLine( x, y+ss, x+s, y+ss ) );
      d.add( factory.createLine( x, y+ss+ss, x+s, y+ss+ss ) );

   } 

}
