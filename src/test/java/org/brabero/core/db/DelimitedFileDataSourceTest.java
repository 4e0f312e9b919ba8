/*
 * Runs DelimitedFileDataSource against small files in a temporary folder. It covers reading and
 * querying, edits with and without auto flush, empty fields, quoting round trips, a retry after a
 * failed read, and the two error cases.
 */
package org.brabero.core.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DelimitedFileDataSourceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static File write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    static List lines(File file) throws Exception {
        return Files.readAllLines(file.toPath());
    }

    private DelimitedFileDataSource source(int threshold) throws Exception {
        // The bob line uses a comma; with delimiters ";," it still splits into two fields.
        File f = write(tmp.newFile("people.txt"), "Name;City\nann;Oslo\nbob,Rome\ncid;Oslo\n");
        DelimitedFileDataSource ds = new DelimitedFileDataSource("people", f.getPath(), ";,");
        ds.setAutoFlushThreshold(threshold);
        return ds;
    }

    @Test
    public void readsQueriesChangesAndFlushes() throws Exception {
        DelimitedFileDataSource ds = source(0);
        assertArrayEquals(new String[] {"Name", "City"}, ds.getFields());
        assertEquals(String.class, ds.getTypes()[1]);
        // Field lookup ignores case.
        assertEquals(1, ds.getFieldIndex("city"));
        assertEquals(3, ds.size());
        assertEquals("Rome", ds.get(1).get(1));

        Iterator oslo = ds.get("City", "Oslo");
        assertEquals("ann", ((Row)oslo.next()).get(0));
        assertEquals("cid", ((Row)oslo.next()).get(0));
        assertFalse(oslo.hasNext());

        ds.append(new Object[] {"dan", "Kyiv"});
        assertTrue(ds.get(0).set(1, "Bergen"));
        assertTrue(((Row)ds.get("name", "bob").next()).delete());
        assertEquals(3, ds.size());
        File f = new File(ds.getFileName());
        // With threshold 0, the append, set and delete stay in memory, so the file still has the
        // header and three rows.
        assertEquals(4, lines(f).size());

        ds.flush();
        // Written with ';', the first delimiter; bob is gone and dan is appended at the end.
        assertEquals(Arrays.asList(new String[] {"Name;City", "ann;Bergen", "cid;Oslo", "dan;Kyiv"}), lines(f));
    }

    @Test
    public void flushesWhenChangesReachThreshold() throws Exception {
        DelimitedFileDataSource ds = source(2);
        File f = new File(ds.getFileName());
        ds.get(0).set(0, "amy");
        // One change out of two: the file is still unchanged.
        assertEquals("ann;Oslo", lines(f).get(1));
        ds.get(2).delete();
        // The delete is the second change and flushes, writing both edits.
        assertEquals(Arrays.asList(new String[] {"Name;City", "amy;Oslo", "bob;Rome"}), lines(f));
    }

    @Test
    public void thresholdZeroNeverFlushes() throws Exception {
        DelimitedFileDataSource ds = source(0);
        for (int i = 0; i < 5; i++) {
            ds.append(new Object[] {"x" + i, "y"});
        }
        assertEquals(4, lines(new File(ds.getFileName())).size());
    }

    @Test
    public void keepsEmptyFields() throws Exception {
        File f = write(tmp.newFile("e.txt"), "a,b,c\n,2,\n");
        Row row = new DelimitedFileDataSource("e", f.getPath(), ",").get(0);
        assertEquals("", row.get(0));
        assertEquals("2", row.get(1));
        assertEquals("", row.get(2));
    }

    @Test
    public void valuesWithDelimitersAndQuotesSurviveFlush() throws Exception {
        DelimitedFileDataSource ds = source(0);
        // The first value starts with a quote and the second holds both delimiters, so both must
        // be quoted on write to read back intact.
        ds.append(new Object[] {"\"Ed\" Lee", "Washington, D.C.;US"});
        ds.flush();
        DelimitedFileDataSource back = new DelimitedFileDataSource("people", ds.getFileName(), ";,");
        assertEquals("\"Ed\" Lee", back.get(3).get(0));
        assertEquals("Washington, D.C.;US", back.get(3).get(1));
    }

    @Test
    public void unreadableFileIsReadOnTheNextUse() throws Exception {
        File f = new File(tmp.getRoot(), "later.txt");
        DelimitedFileDataSource ds = new DelimitedFileDataSource("later", f.getPath(), ",");
        try {
            ds.size();
            fail();
        } catch (IllegalStateException e) {
        }
        // The failed load left rows null, so flush writes nothing; the file is created only by the
        // next line.
        ds.flush();
        write(f, "a\n1\n");
        // Rows are still unloaded, so size reads the file that now exists.
        assertEquals(1, ds.size());
    }

    @Test
    public void unknownFieldGivesNull() throws Exception {
        // An unknown field gives null, not an empty iterator.
        assertNull(source(0).get("Country", "Norway"));
    }

    @Test(expected = IllegalStateException.class)
    public void withoutFileNameNotConfigured() {
        new DelimitedFileDataSource().getFields();
    }
}
