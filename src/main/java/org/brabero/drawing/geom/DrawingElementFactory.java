/*
 * Builds drawing elements from geometry by wrapping each Java 2D shape in a ShapeElement. Lines,
 * circles, ellipses and polylines are outlined, while hatches and text are filled.
 */
package org.brabero.drawing.geom;

import java.awt.Font;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

import org.brabero.drawing.DrawingElement;

public class DrawingElementFactory implements GeometryFactory
{
   /**
    * An identity transform with antialiasing and fractional metrics, shared by every text element.
    */
   private static final FontRenderContext FRC = new FontRenderContext( null, true, true );

   public DrawingElement createLine( double x1, double y1, double x2, double y2 )
   {
      return new ShapeElement( new Line2D.Double( x1, y1, x2, y2 ), false );
   }

   public DrawingElement createCircle( double cx, double cy, double r )
   {
      // Converts centre and radius to a bounding box: centre 5,5 with radius 2 gives x 3, y 3,
      // width 4, height 4.
      return new ShapeElement( new Ellipse2D.Double( cx - r, cy - r, 2 * r, 2 * r ), false );
   }

   public DrawingElement createEllipse( double x, double y, double width, double height )
   {
      return new ShapeElement( new Ellipse2D.Double( x, y, width, height ), false );
   }

   public DrawingElement createHatch( Shape shape )
   {
      return new ShapeElement( shape, true );
   }

   public DrawingElement createPolyLine( double[] xs, double[] ys, boolean closed )
   {
      // xs must hold at least one point, and ys must be at least as long as xs; coordinates are
      // narrowed to float.
      GeneralPath path = new GeneralPath();
      path.moveTo( (float) xs[0], (float) ys[0] );
      for( int i = 1; i < xs.length; i++ )
         path.lineTo( (float) xs[i], (float) ys[i] );
      if( closed )
         path.closePath();
      return new ShapeElement( path, false );
   }

   public DrawingElement createText( double x, double y, String text, Font font )
   {
      // The text becomes the outline of its glyphs with the baseline starting at x, y, so it is
      // filled like a hatch.
      Shape glyphs = font.createGlyphVector( FRC, text ).getOutline( (float) x, (float) y );
      return new ShapeElement( glyphs, true );
   }
}
