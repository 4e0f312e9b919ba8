/*
 * Holds the scale and translation that map model coordinates to screen coordinates. It applies
 * them either to a whole Graphics context or to single values rounded to whole pixels. Equality
 * and hashing compare all four fields exactly.
 */
package org.brabero.drawing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.Serializable;

/** Maps model to screen coordinates: screen = model * scale + trans. */
public class Viewport implements Serializable
{
   private double scaleX = 1;
   private double scaleY = 1;
   private double transX = 0;
   private double transY = 0;

   private static final long serialVersionUID = 1L;

   public Viewport() {}

   public Viewport( Viewport vp )
   {
      this( vp.scaleX, vp.scaleY, vp.transX, vp.transY );
   }

   public Viewport( double scaleX, double scaleY, double transX, double transY )
   {
      this.scaleX = scaleX;
      this.scaleY = scaleY;
      this.transX = transX;
      this.transY = transY;
   }

   /**
    * Translating before scaling puts a model point p at p * scale + trans, matching transformX and
    * transformY; in the reverse order the translation would be scaled too. The Graphics must be a
    * Graphics2D.
    */
   public void transform( Graphics g )
   {
      Graphics2D g2 = (Graphics2D) g;
      g2.translate( transX, transY );
      g2.scale( scaleX, scaleY );
   }

   /**
    * Rounds to the nearest pixel: with scaleX 2 and transX 10, x = 3.3 maps to 6.6 + 10 = 16.6, so
    * 17.
    */
   public int transformX( double x ) { return (int) Math.round( x * scaleX + transX ); }
   public int transformY( double y ) { return (int) Math.round( y * scaleY + transY ); }

   /**
    * Lengths leave out the translation, since only the distance between two points is mapped.
    */
   public int scaleX( double length ) { return (int) Math.round( length * scaleX ); }
   public int scaleY( double length ) { return (int) Math.round( length * scaleY ); }

   public double getScaleX() { return scaleX; }
   public void setScaleX( double scaleX ) { this.scaleX = scaleX; }
   public double getScaleY() { return scaleY; }
   public void setScaleY( double scaleY ) { this.scaleY = scaleY; }
   public double getTransX() { return transX; }
   public void setTransX( double transX ) { this.transX = transX; }
   public double getTransY() { return transY; }
   public void setTransY( double transY ) { this.transY = transY; }

   public boolean equals( Object obj )
   {
      if( !(obj instanceof Viewport) )
         return false;
      Viewport v = (Viewport) obj;
      return scaleX == v.scaleX && scaleY == v.scaleY && transX == v.transX && transY == v.transY;
   }

   public int hashCode()
   {
      // Weights the four bit patterns by powers of 31, then folds the 64-bit sum into an int.
      long bits = Double.doubleToLongBits( scaleX ) + 31 * Double.doubleToLongBits( scaleY )
         + 961 * Double.doubleToLongBits( transX ) + 29791 * Double.doubleToLongBits( transY );
      return (int) (bits ^ (bits >>> 32));
   }
}
