/*
 * Puts four rectangles, a poly-line and a point in one model. It then checks that EntityDataSource
 * lists only the entities of one class, as rows of the entity plus chosen properties. It also
 * checks that PropertyRangeMapper sorts rectangles by area into intervals, before and after Java
 * serialization.
 */
package org.brabero.core;

import static org.junit.Assert.*;

import java.io.*;
import java.util.*;

import org.brabero.core.db.EntityDataSource;
import org.brabero.core.db.Row;
import org.brabero.core.entity.PointEntity;
import org.brabero.core.entity.PolyLineEntity;
import org.brabero.core.entity.RectangleEntity;
import org.brabero.core.renderer.PropertyRangeMapper;
import org.brabero.drawing.DefaultDrawingModel;
import org.brabero.drawing.DrawingElement;
import org.junit.Test;

public class EntityJobsTest {
	/**
	 * Widths 10, 10, 4 and 20 give areas 100, 150, 200 and 300, which both tests depend on.
	 */
	private RectangleEntity a = new RectangleEntity(0, 0, 10, 10), b = new RectangleEntity(5, 5, 10, 15),
			c = new RectangleEntity(9, 9, 4, 50), d = new RectangleEntity(1, 2, 20, 15);
	private PolyLineEntity line = new PolyLineEntity(new double[] { 0, 3, 3 }, new double[] { 0, 0, 4 }, false);
	private PointEntity point = new PointEntity(1, 1);

	private DefaultDrawingModel model() {
		DefaultDrawingModel m = new DefaultDrawingModel();
		// Rectangles keep this order as rows, a, b, c, d, so row 1 is b and row 2 is c.
		DrawingElement[] all = { a, line, b, point, c, d };
		for (int i = 0; i < all.length; i++)
			m.add(all[i]);
		return m;
	}

	private static List list(Iterator it) {
		List l = new ArrayList();
		while (it.hasNext())
			l.add(it.next());
		return l;
	}

	@Test
	public void entityDataSourceReadsAndWritesProperties() {
		EntityDataSource ds = new EntityDataSource("rects", model(), RectangleEntity.class, new String[] { "width", "area" });
		assertArrayEquals(new String[] { "Entity", "width", "area" }, ds.getFields());
		assertArrayEquals(new Class[] { RectangleEntity.class, Double.class, Double.class }, ds.getTypes());
		assertEquals(4, ds.size());
		assertSame(b, ds.get(1).get(0));
		List rows = list(ds.get("width", Double.valueOf(10)));
		assertEquals(2, rows.size());
		assertSame(a, ((Row) rows.get(0)).get(0));
		// Width 10 matches a and b; the second match is b, whose area is 10 by 15.
		assertEquals(Double.valueOf(150), ((Row) rows.get(1)).get(2));
		rows = list(ds.get("Entity", c));
		assertEquals(1, rows.size());
		assertEquals(Double.valueOf(4), ((Row) rows.get(0)).get(1));
		rows = list(ds.getAll(null));
		assertEquals(4, rows.size());
		Row row = (Row) rows.get(2);
		// Column 1 writes the width into c; column 0 is the entity itself and cannot be set.
		assertTrue(row.set(1, Double.valueOf(7)));
		assertEquals(7, c.getWidth(), 0);
		assertFalse(row.set(0, a));

		EntityDataSource lines = new EntityDataSource("lines", model(), PolyLineEntity.class, new String[] { "length" });
		// The open line runs 3 then 4 units, so its length is 7, with no closing segment.
		assertEquals(Double.valueOf(7), ((Row) lines.getAll(null).next()).get(1));
	}

	@Test
	public void propertyRangeMapperClassifiesRectanglesByArea() throws Exception {
		PropertyRangeMapper mapper = new PropertyRangeMapper();
		// areas 100, 150, 200, 300: intervals from 100, 200 and 300
		mapper.classify(model().getElements(), RectangleEntity.class, "area", new Object[] { "low", "mid", "high" });
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(mapper);
		PropertyRangeMapper copy = (PropertyRangeMapper) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))
				.readObject();
		PropertyRangeMapper[] mappers = { mapper, copy };
		// Area 150 lies below the 200 bound and so is low; the point and the line are not
		// rectangles and get no decoration.
		Object[] els = { a, b, c, d, point, line }, exp = { "low", "low", "mid", "high", null, null };
		for (int i = 0; i < mappers.length; i++)
			for (int j = 0; j < els.length; j++)
				assertEquals(exp[j], mappers[i].getDecorationFor(els[j]));
	}
}
