/*
 * Exercises DefaultDrawingViewer and DefaultDrawingRenderer off screen. It covers printing through
 * the model's viewport, picking up a renderer swapped into the model, leaving out excluded
 * elements, and writing a model that a viewer was built on. Each check draws into a 200 x 200
 * black image and reads single pixels.
 */
package org.brabero.drawing;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Collections;

import org.brabero.drawing.geom.DrawingElementFactory;
import org.junit.Test;

public class DefaultDrawingViewerTest
{
   private static BufferedImage image() { return new BufferedImage( 200, 200, BufferedImage.TYPE_INT_RGB ); }

   /**
    * White is the current colour on fresh graphics, so white pixels mark painted hatch and black
    * ones untouched background.
    */
   private static Graphics2D white( BufferedImage img )
   {
      Graphics2D g = img.createGraphics();
      g.setColor( Color.white );
      return g;
   }

   @Test
   public void printDrawsTheModelThroughItsViewport() throws Exception
   {
      DrawingModel model = new DefaultDrawingModel();
      model.setViewport( new Viewport( 2, 2, 10, 20 ) );
      model.add( new DrawingElementFactory().createHatch( new java.awt.geom.Rectangle2D.Double( 10, 10, 20, 20 ) ) );
      DefaultDrawingViewer viewer = new DefaultDrawingViewer( model );
      BufferedImage img = image();

      // Viewport(2, 2, 10, 20) maps model (20, 20) to (2*20+10, 2*20+20) = (50, 60), inside the
      // hatch, and (7.5, 7.5) to (25, 35), outside it; page index 1 must be refused.
      assertEquals( Printable.PAGE_EXISTS, viewer.print( white( img ), null, 0 ) );
      assertEquals( Printable.NO_SUCH_PAGE, viewer.print( white( img ), null, 1 ) );
      assertEquals( Color.white.getRGB(), img.getRGB( 50, 60 ) );   // model (20, 20)
      assertEquals( Color.black.getRGB(), img.getRGB( 25, 35 ) );   // model (7.5, 7.5): outside
   }

   @Test
   public void currentRendererOfTheModelIsTakenUpAndRepainted()
   {
      DrawingModel model = new DefaultDrawingModel();
      model.add( new DrawingElementFactory().createHatch( new java.awt.geom.Rectangle2D.Double( 0, 0, 50, 50 ) ) );
      // A component never shown has no peer, and Component.createImage then returns null, so the
      // override hands the viewer a 200 x 200 image to paint into.
      DefaultDrawingViewer viewer = new DefaultDrawingViewer( model ) {
         public Image createImage( int w, int h ) { return image(); }
      };
      BufferedImage img = image();
      Graphics2D g = img.createGraphics();
      g.setClip( 0, 0, 100, 100 );
      viewer.paintComponent( g );
      assertEquals( Color.white.getRGB(), img.getRGB( 25, 25 ) );

      DrawingRenderer r = new DefaultDrawingRenderer() {
         public void paint( DrawingModel m, Collection exclude, Graphics2D bg ) {}
      };
      // Setting the renderer as current in the model is enough for the viewer to return it. Its
      // paint draws nothing, so the next paintComponent must leave (25, 25) black, overwriting the
      // earlier white.
      model.setCurrent( DrawingRenderer.class, r );
      assertSame( r, viewer.getRenderer() );
      viewer.paintComponent( g );
      assertEquals( Color.black.getRGB(), img.getRGB( 25, 25 ) );
   }

   @Test
   public void rendererLeavesOutExcludedElementsAndModelIsWrittenWithoutItsViewer() throws Exception
   {
      DrawingModel model = new DefaultDrawingModel();
      DrawingElement hatch = new DrawingElementFactory().createHatch( new java.awt.geom.Rectangle2D.Double( 0, 0, 50, 50 ) );
      model.add( hatch );
      BufferedImage img = image();
      // With the hatch in the exclude set nothing is drawn, and its centre stays black.
      new DefaultDrawingRenderer().paint( model, Collections.singleton( hatch ), white( img ) );
      assertEquals( Color.black.getRGB(), img.getRGB( 25, 25 ) );

      // Building a viewer on the model and then writing the model must not throw.
      new DefaultDrawingViewer( model );
      new ObjectOutputStream( new ByteArrayOutputStream() ).writeObject( model );
   }
}
