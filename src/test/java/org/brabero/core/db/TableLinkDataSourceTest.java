/*
 * Joins text entities with rows of a ';' file wherever an entity's text equals the file's Name. It
 * then checks the joined columns, writing through to both sides, and which rows appear.
 */
package org.brabero.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Iterator;

import org.brabero.core.entity.TextEntity;
import org.brabero.drawing.DefaultDrawingModel;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TableLinkDataSourceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final DefaultDrawingModel model = new DefaultDrawingModel();
    private final TextEntity ann = new TextEntity(1, 2, 10, "ann");
    private File file;

    private TableLinkDataSource link() throws Exception {
        model.add(ann);
        model.add(new TextEntity(3, 4, 10, "zed"));
        model.add(new TextEntity(5, 6, 10, "cid"));
        // ann matches one row, cid two and zed none, while bob has no entity: three joined rows.
        file = DelimitedFileDataSourceTest.write(tmp.newFile("cities.txt"),
                "Name;City\nann;Oslo\nbob;Rome\ncid;Oslo\ncid;Lima\n");
        EntityDataSource ents = new EntityDataSource("texts", model, TextEntity.class, new String[] {"text", "x"});
        DelimitedFileDataSource cities = new DelimitedFileDataSource("cities", file.getPath(), ";");
        return new TableLinkDataSource("link", ents, "text", cities, "name");
    }

    @Test
    public void joinsEntitiesWithFileRowsAndWritesThrough() throws Exception {
        TableLinkDataSource link = link();
        // Columns are Entity, text and x from the entities, then Name and City from the file.
        assertEquals(4, link.getFieldIndex("city"));
        assertEquals(3, link.size());
        Row row = link.get(0);
        assertEquals(ann, row.get(0));
        assertEquals("ann", row.get(1));
        assertEquals(Double.valueOf(1), row.get(2));
        assertEquals("ann", row.get(3));
        assertEquals("Oslo", row.get(4));

        assertTrue(row.set(4, "Bergen"));
        // Column 4 goes to the file row and column 2 to the entity's x.
        assertTrue(row.set(2, Double.valueOf(7)));
        assertEquals(7, ann.getX(), 0);
        link.flush();
        // The file changes only after link.flush, since the file source has no auto flush.
        assertEquals("ann;Bergen", DelimitedFileDataSourceTest.lines(file).get(1));
    }

    @Test
    public void leftRowWithoutMatchIsAbsent() throws Exception {
        TableLinkDataSource link = link();
        Iterator all = link.getAll(null);
        assertEquals("ann", ((Row)all.next()).get(1));
        assertEquals("Oslo", ((Row)all.next()).get(4));
        // Joined rows follow entity order, and cid's two matches follow file order.
        assertEquals("Lima", ((Row)all.next()).get(4));
        assertFalse(all.hasNext());
        assertFalse(link.get("text", "zed").hasNext());
    }
}
