/*
 * Drives DefaultMarkupViewer with synthetic mouse events over a model holding a circle and two
 * lines. It checks click selection, both window-selection directions, the selection-change events
 * and how selected elements are decorated. The viewport scales x by 2 and y by 1.5 and shifts both
 * by 50; mouse() applies the same mapping so tests can speak in model coordinates.
 */
package org.brabero.drawing.markup;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.brabero.drawing.DefaultDrawingModel;
import org.brabero.drawing.DrawingElement;
import org.brabero.drawing.DrawingModel;
import org.brabero.drawing.Viewport;
import org.brabero.drawing.geom.DrawingElementFactory;
import org.brabero.drawing.geom.GeometryFactory;
import org.junit.Before;
import org.junit.Test;

public class DefaultMarkupViewerTest
{
   private DrawingModel model;
   private DefaultMarkupViewer viewer;
   private DrawingElement circle, hline, line;
   /**
    * Counts selection events; the listener also asserts that the viewer is their source.
    */
   private int events;

   @Before
   public void setUp()
   {
      model = new DefaultDrawingModel();
      model.setViewport( new Viewport( 2, 1.5, 50, 50 ) );
      GeometryFactory f = new DrawingElementFactory();
      model.add( circle = f.createCircle( 50, 50, 20 ) );     // 30..70
      model.add( hline = f.createLine( 100, 40, 140, 40 ) );  // no height
      model.add( line = f.createLine( 60, 90, 200, 90 ) );
      viewer = new DefaultMarkupViewer( model );
      viewer.addSelectionListener( new SelectionListener()
      {
         public void selectionChange( SelectionEvent e )
         {
            assertSame( viewer, e.getSource() );
            events++;
         }
      } );
   }

   // a mouse event at model coordinates x, y
   private void mouse( int id, double x, double y )
   {
      // The screen point is x * 2 + 50, y * 1.5 + 50 truncated to int, matching Viewport(2, 1.5,
      // 50, 50) from setUp; model (70, 50) becomes (190, 125).
      viewer.dispatchEvent( new MouseEvent( viewer, id, 0, 0, (int) (x * 2 + 50), (int) (y * 1.5 + 50), 1, false ) );
   }

   /**
    * A window is a click, a move and a second click. The viewer's report printed to System.out is
    * captured and returned trimmed, and the finally block restores System.out even if dispatch
    * throws.
    */
   private String window( double x1, double y1, double x2, double y2 )
   {
      PrintStream out = System.out;
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      System.setOut( new PrintStream( buf ) );
      try
      {
         mouse( MouseEvent.MOUSE_CLICKED, x1, y1 );
         mouse( MouseEvent.MOUSE_MOVED, x2, y2 );
         mouse( MouseEvent.MOUSE_CLICKED, x2, y2 );
      } finally
      {
         System.setOut( out );
      }
      return buf.toString().trim();
   }

   @Test
   public void clickOnOutlineSelectsAndInsideMisses()
   {
      // (70, 50) is the rightmost point of the circle's outline, so the click hits it and fires
      // one event.
      mouse( MouseEvent.MOUSE_CLICKED, 70, 50 );
      assertEquals( 1, viewer.getSelection().size() );
      assertSame( circle, viewer.getSelection().get( 0 ) );
      assertEquals( 1, events );

      mouse( MouseEvent.MOUSE_CLICKED, 50, 50 );   // inside the circle: clears, starts a window
      assertTrue( viewer.getSelection().isEmpty() );
      assertEquals( 2, events );
   }

   @Test
   public void windowLeftToRightSelectsWhatLiesFullyInside()
   {
      // Dragged left to right, the window spans x 20..150, y 20..75. It holds the circle's bounds
      // 30..70 and the flat line at y 40, but not the line at y 90.
      assertEquals( "2 entities selected", window( 20, 20, 150, 75 ) );
      List sel = viewer.getSelection();
      assertTrue( sel.contains( circle ) && sel.contains( hline ) );
   }

   @Test
   public void windowRightToLeftSelectsWhatItTouches()
   {
      // Dragged right to left, the window spans x 65..150, y 60..95. It catches the circle's
      // outline near x 65 (y about 63) and crosses the line at y 90, while the line at y 40 lies
      // above it.
      assertEquals( "2 entities selected", window( 150, 95, 65, 60 ) );
      List sel = viewer.getSelection();
      assertTrue( sel.contains( circle ) && sel.contains( line ) );
   }

   @Test
   public void selectionIsDecoratedInTheSelectionColour()
   {
      viewer.select( java.util.Collections.singletonList( line ) );
      BufferedImage img = new BufferedImage( 500, 300, BufferedImage.TYPE_INT_RGB );
      Graphics2D g = img.createGraphics();
      g.setColor( (Color) viewer.getValue( "selection.color" ) );
      model.getViewport().transform( g );
      // Decoration is drawn straight onto the image through the model viewport, so model (125, 90)
      // on the selected line lands at (125*2+50, 90*1.5+50) = (300, 185).
      viewer.getSelectionDecorator().decorate( viewer.getSelection(), g, viewer );
      assertEquals( new Color( 204, 204, 204 ).getRGB(), img.getRGB( 300, 185 ) );   // model (125, 90)
   }
}
