/*
 * Checks entity classes through their BeanInfo, then poly-line measures. It also checks that
 * points and text paint and hit as expected, painting with DefaultDrawingRenderer into an image.
 */
package org.brabero.core.entity;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.font.FontRenderContext;
import java.awt.geom.*;
import java.awt.image.BufferedImage;
import java.beans.*;

import org.brabero.core.DefaultEntity;
import org.brabero.core.style.DefaultTextStyle;
import org.brabero.core.style.Layer;
import org.brabero.drawing.DefaultDrawingModel;
import org.brabero.drawing.DefaultDrawingRenderer;
import org.brabero.drawing.DrawingUtils;
import org.junit.Test;

public class EntitiesTest {
	/**
	 * A new TYPE_INT_RGB image starts black, so a pixel that is not black has been painted.
	 */
	private static final int BLACK = Color.BLACK.getRGB();

	/** Per class: its display name, then "name/Display name/table.group", with "/ro" for read-only ones. */
	@Test
	public void introspectorGivesTheBeanInfoProperties() throws Exception {
		Object[][] beans = {
			{ PointEntity.class, "Point", "x/X/Geometry", "y/Y/Geometry" },
			{ PolyLineEntity.class, "Poly-Line", "closed/Closed/Geometry", "area/Area/Geometry/ro", "length/Length/Geometry/ro",
				"weightCenter/Weight Center/Geometry/ro", "vertices/Vertices/Geometry/ro" },
			{ RectangleEntity.class, "Rectangle", "x/X/Geometry", "y/Y/Geometry", "width/Width/Geometry",
				"height/Height/Geometry", "area/Area/Geometry/ro", "perimeter/Perimeter/Geometry/ro" },
			{ TextEntity.class, "Text", "x/X/Geometry", "y/Y/Geometry", "rotation/Rotation/Geometry", "size/Size/Text",
				"text/Text/Text", "shearingX/Shearing X/Text", "shearingY/Shearing Y/Text" } };
		for (int b = 0; b < beans.length; b++) {
			BeanInfo bi = Introspector.getBeanInfo((Class) beans[b][0]);
			assertEquals(beans[b][1], bi.getBeanDescriptor().getDisplayName());
			assertNotNull(bi.getIcon(BeanInfo.ICON_COLOR_16x16));
			// Each listed entity class must have the layer property in the General group.
			assertProperty(bi, "layer/Layer/General");
			for (int i = 2; i < beans[b].length; i++)
				assertProperty(bi, (String) beans[b][i]);
		}
	}

	private static void assertProperty(BeanInfo bi, String spec) {
		String[] exp = spec.split("/");
		PropertyDescriptor[] pds = bi.getPropertyDescriptors();
		PropertyDescriptor pd = null;
		for (int j = 0; j < pds.length; j++)
			if (pds[j].getName().equals(exp[0]))
				pd = pds[j];
		String where = bi.getBeanDescriptor().getName() + "." + exp[0];
		assertNotNull(where, pd);
		assertEquals(where, exp[1], pd.getDisplayName());
		assertEquals(where, exp[2], pd.getValue("table.group"));
		// A spec of three parts expects a write method; a fourth part, "/ro", expects none.
		assertEquals(where, exp.length == 3, pd.getWriteMethod() != null);
	}

	@Test
	public void polyLineMeasuresItsVertices() {
		// Square of side 2: closed length 8, area 4 and centroid (1, 1). Its shoelace terms are 0,
		// 0, 4 and 4, and 8 / 2 = 4.
		PolyLineEntity square = new PolyLineEntity(new double[] { 0, 2, 2, 0 }, new double[] { 0, 0, 2, 2 }, true);
		assertEquals(8, square.getLength(), 1e-9);
		assertEquals(4, square.getArea(), 1e-9);
		assertEquals(new Point2D.Double(1, 1), square.getWeightCenter());
		// Point (0, 1) lies on the closing side from (0, 2) back to (0, 0), which the outline
		// holds only while the square is closed.
		assertTrue(DrawingUtils.getOutline(square.getShape()).contains(0, 1)); // the closing side
		square.setClosed(false);
		assertEquals(6, square.getLength(), 1e-9);
		assertFalse(DrawingUtils.getOutline(square.getShape()).contains(0, 1));
		// clockwise: the area is still positive
		PolyLineEntity triangle = new PolyLineEntity(new double[] { 0, 0, 3 }, new double[] { 0, 3, 0 }, true);
		assertEquals(4.5, triangle.getArea(), 1e-9);
		// The centroid divides by the signed sum, so the orientation cancels: (0 + 0 + 3) / 3 = 1
		// for both x and y.
		assertEquals(new Point2D.Double(1, 1), triangle.getWeightCenter());
	}

	@Test
	public void pointDrawsADotThatAClickFinds() {
		PointEntity p = new PointEntity(10, 10);
		assertTrue(paint(p).getRGB(10, 10) != BLACK);
		// The outline meets a 2 by 2 box around the point, as a click would; a box two units off
		// does not meet the shape.
		assertTrue(DrawingUtils.getOutline(p.getShape()).intersects(9, 9, 2, 2));
		assertFalse(p.getShape().intersects(12, 12, 2, 2));
	}

	@Test
	public void textShapeFollowsRotationAndLayerTextStyleAndIsFilled() {
		TextEntity t = new TextEntity(10, 20, 12, "WWW");
		Rectangle2D b = t.getShape().getBounds2D();
		// Unrotated text lies above its baseline y = 20, starts near x = 10, and is wider than
		// tall.
		assertTrue(b.getWidth() > b.getHeight() && b.getMaxY() <= 20 && b.getMinX() >= 9);
		t.setRotation(90);
		b = t.getShape().getBounds2D();
		// At 90 the text runs downward from its anchor on screen, so it is taller than wide.
		assertTrue(b.getHeight() > b.getWidth() && b.getMinY() >= 19 && b.getMinX() >= 9.5);
		t.setRotation(0);
		DefaultTextStyle ts = new DefaultTextStyle();
		ts.setFontName("Monospaced");
		ts.setStyle(Font.BOLD);
		t.setLayer(new Layer("Default layer text style"));
		t.getLayer().setTextStyle(ts);
		Rectangle2D exp = new Font("Monospaced", Font.BOLD, 12)
				.createGlyphVector(new FontRenderContext(null, true, true), "WWW").getOutline(10, 20).getBounds2D();
		// With a layer text style, the shape's width matches the glyph outline of that font at the
		// entity's size.
		assertEquals(exp.getWidth(), t.getShape().getBounds2D().getWidth(), 1e-3);
		t = new TextEntity(10, 110, 100, "I");
		b = t.getShape().getBounds2D();
		// A non-black pixel at the glyph's center shows that text is painted filled, not only
		// outlined.
		assertTrue(paint(t).getRGB((int) b.getCenterX(), (int) b.getCenterY()) != BLACK);
	}

	private static BufferedImage paint(DefaultEntity e) {
		DefaultDrawingModel m = new DefaultDrawingModel();
		m.add(e);
		BufferedImage img = new BufferedImage(150, 150, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		new DefaultDrawingRenderer().paint(m, g);
		return img;
	}
}
