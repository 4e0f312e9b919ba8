/*
 * Checks a ViewEntity that embeds a second drawing model inside an outer one. setUp puts three
 * inner rectangles behind a view scaled by 2, two of them on a hidden and a frozen layer. Each
 * test then paints the outer model, drags grips, builds a default view or serialises a copy. Pixel
 * checks are traced as the view origin plus twice the inner coordinate, then through the outer
 * viewport.
 */
package org.brabero.core.entity;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.util.List;

import org.brabero.core.EntityModifier;
import org.brabero.core.style.Layer;
import org.brabero.drawing.DefaultDrawingModel;
import org.brabero.drawing.DefaultDrawingRenderer;
import org.brabero.drawing.Viewport;
import org.junit.Before;
import org.junit.Test;

public class ViewEntityTest {
	private DefaultDrawingModel inner = new DefaultDrawingModel(), outer = new DefaultDrawingModel();
	private Layer hidden = new Layer("hidden"), frozen = new Layer("frozen");
	private ViewEntity view;

	/** Inner rectangles (10, 10, 20, 20), one on a hidden and one on a frozen layer; the view at (100, 100) scales by 2. */
	@Before
	public void setUp() {
		inner.add(new RectangleEntity(10, 10, 20, 20));
		RectangleEntity h = new RectangleEntity(35, 2, 6, 6), f = new RectangleEntity(2, 40, 4, 4);
		h.setLayer(hidden);
		f.setLayer(frozen);
		hidden.setVisible(false);
		frozen.setFrozen(true);
		inner.add(h);
		inner.add(f);
		view = new ViewEntity(100, 100, 100, 100, inner);
		view.setScaleX(2);
		view.setScaleY(2);
		outer.add(view);
	}

	@Test
	public void paintsFrameAndVisibleInnerEntitiesAtScale() {
		// The default viewport and one scaling by 1.5 and shifting by (10, 20) run the same
		// checks, since lit() maps each point through whichever viewport is set.
		Viewport[] vps = { new Viewport(), new Viewport(1.5, 1.5, 10, 20) };
		for (int i = 0; i < vps.length; i++) {
			outer.setViewport(vps[i]);
			BufferedImage img = paint();
			assertTrue(lit(img, 100, 150)); // frame
			// Inner (10, 10, 20, 20) lands at (120, 120)-(160, 160), so (140, 120) is the middle
			// of its top edge and (140, 140) its centre, which must stay dark.
			assertTrue(lit(img, 140, 120)); // top edge of the inner rectangle
			assertFalse(lit(img, 140, 140)); // its inside
			// The hidden rectangle would span x 170..182, y 104..116 and the frozen one x
			// 104..112, y 180..188; both checked points lie on their edges.
			assertFalse(lit(img, 170, 110)); // hidden layer
			assertFalse(lit(img, 112, 184)); // frozen layer
		}
		// Still under the second viewport; switching both layers back must light up the same two
		// edge points.
		hidden.setVisible(true);
		frozen.setFrozen(false);
		BufferedImage img = paint();
		assertTrue(lit(img, 170, 110) && lit(img, 112, 184));
	}

	private BufferedImage paint() {
		// A new TYPE_INT_RGB image is all black, so any non-black pixel counts as drawn.
		BufferedImage img = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		outer.getViewport().transform(g);
		new DefaultDrawingRenderer().paint(outer, g);
		return img;
	}

	/** True if a pixel at or next to the outer model's point (x, y) is lit. */
	private boolean lit(BufferedImage img, double x, double y) {
		// Checking the 3 x 3 block around the point absorbs rounding in the viewport's int
		// transform; the point must sit at least one pixel inside the image or getRGB throws.
		int px = outer.getViewport().transformX(x), py = outer.getViewport().transformY(y);
		for (int dx = -1; dx <= 1; dx++)
			for (int dy = -1; dy <= 1; dy++)
				if (img.getRGB(px + dx, py + dy) != Color.BLACK.getRGB())
					return true;
		return false;
	}

	@Test
	public void gripsMoveAndResize() {
		EntityModifier[] grips = view.getModifiers();
		// Grip 0 moves the view to (50, 60) and keeps its 100 x 100 size; grip 5 dragged to (250,
		// 200) then sets the far corner, giving width 250 - 50 = 200 and height 200 - 60 = 140.
		grips[0].modify(50, 60);
		assertEquals(new Rectangle2D.Double(50, 60, 100, 100), view.getShape());
		grips[5].modify(250, 200);
		assertEquals(new Rectangle2D.Double(50, 60, 200, 140), view.getShape());
	}

	@Test
	public void withoutArgumentsViewsAnEmptyDrawing() {
		ViewEntity v = new ViewEntity();
		assertEquals(new Rectangle2D.Double(0, 0, 100, 100), v.getShape());
		assertTrue(v.getDrawing().getElements().isEmpty());
	}

	@Test
	public void survivesSerialization() throws Exception {
		// A non-default frame flag, translation and fractional x make the round trip compare
		// values that a default copy would not have.
		view.setDrawFrame(false);
		view.setTransX(3.5);
		view.setX(100.1);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(view);
		ViewEntity copy = (ViewEntity) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(view.getShape(), copy.getShape());
		assertEquals(view.getViewport(), copy.getViewport());
		assertFalse(copy.isDrawFrame());
		// Element order must survive: index 1 is still the hidden-layer rectangle, and its layer
		// still reports invisible.
		List back = copy.getDrawing().getElements();
		assertEquals(3, back.size());
		assertEquals(new Rectangle2D.Double(35, 2, 6, 6), ((RectangleEntity) back.get(1)).getShape());
		assertFalse(((RectangleEntity) back.get(1)).getLayer().isVisible());
	}
}
