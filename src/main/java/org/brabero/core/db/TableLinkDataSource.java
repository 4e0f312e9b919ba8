/*
 * Serves the join of two data sources as a data source of its own. Every read (get, getAll, get by
 * index and size) rebuilds the whole join from both sources. Results therefore follow the sources'
 * current contents, and each call costs a full pass. Joined rows copy the values of both source
 * rows when they are built and write changes back through those rows. Appending and deleting are
 * refused.
 */
package org.brabero.core.db;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A join between two data sources: each left row joined with every right row
 * whose field equals the left row's field. The fields are the left's then the right's.
 */
public class TableLinkDataSource extends AbstractDataSource {
    private DataSource left;
    private String leftField;
    private DataSource right;
    private String rightField;

    private static final long serialVersionUID = -2719386402157733906L;

    public TableLinkDataSource(String name, DataSource left, String leftField,
            DataSource right, String rightField) {
        super(name);
        this.left = left;
        this.leftField = leftField;
        this.right = right;
        this.rightField = rightField;
    }

    public String[] getFields() {
        String[] l = left.getFields();
        String[] r = right.getFields();
        String[] fields = new String[l.length + r.length];
        System.arraycopy(l, 0, fields, 0, l.length);
        System.arraycopy(r, 0, fields, l.length, r.length);
        return fields;
    }

    public Class[] getTypes() {
        Class[] l = left.getTypes();
        Class[] r = right.getTypes();
        Class[] types = new Class[l.length + r.length];
        System.arraycopy(l, 0, types, 0, l.length);
        System.arraycopy(r, 0, types, l.length, r.length);
        return types;
    }

    /** The joined rows. */
    private List join() {
        List result = new LinkedList();
        int idx = left.getFieldIndex(leftField);
        if (idx == -1) {
            log("field not found: " + leftField);
            return result;
        }
        // These counts fix each LinkRow's layout: left values sit at 0 to leftCount-1 and right
        // values follow. For example, with left fields text and size and right fields name and
        // country, country lands at index 3.
        int leftCount = left.getFields().length;
        int rightCount = right.getFields().length;
        Iterator lefts = left.getAll(null);
        while (lefts.hasNext()) {
            Row l = (Row)lefts.next();
            // The right source is searched once per left row with that row's key value. Each
            // matching right row yields one joined row, ordered by left row first and then by
            // right row.
            Iterator rights = right.get(rightField, l.get(idx));
            // A null from right.get, which AbstractDataSource.select returns for an unknown field,
            // ends the join early with the rows built so far.
            if (rights == null) {
                return result;
            }
            while (rights.hasNext()) {
                result.add(new LinkRow(this, l, leftCount, (Row)rights.next(), rightCount));
            }
        }
        return result;
    }

    /**
     * Filters a freshly built join by a field name over the combined fields. A name present on
     * both sides resolves to the left one, because getFieldIndex returns the first
     * case-insensitive match.
     */
    public Iterator get(String field, Object value) {
        return select(join().iterator(), field, value);
    }

    public Iterator get(String field, Object value, String[] flds) {
        return get(field, value);
    }

    public Iterator getAll(String[] flds) {
        return join().listIterator();
    }

    public Row append(Object[] data) {
        return null;
    }

    public void flush() {
        left.flush();
        right.flush();
    }

    public Row get(int idx) {
        return (Row)join().get(idx);
    }

    public int size() {
        return join().size();
    }

    private class LinkRow extends AbstractRow {
        private Row leftRow;
        private Row rightRow;
        private int leftCount;

        LinkRow(final DataSource ds, Row l, int leftCount, Row r, int rightCount) {
            super(ds, new Object[leftCount + rightCount]);
            leftRow = l;
            rightRow = r;
            this.leftCount = leftCount;
            // Values are copied only here, so changes made later directly in the source rows are
            // not seen through this row.
            for (int i = 0; i < data.length; i++) {
                data[i] = i < leftCount ? l.get(i) : r.get(i - leftCount);
            }
        }

        /** Writes through to the left or the right row the field belongs to. */
        public boolean set(final int field, final Object value) {
            // Indexes below leftCount go to the left row unchanged, and higher ones go to the
            // right row shifted down. For example, field 3 with leftCount 2 becomes right field 1.
            if ((field < 0) || (field >= data.length)) {
                return false;
            }
            boolean done = field < leftCount ? leftRow.set(field, value)
                    : rightRow.set(field - leftCount, value);
            // The copy is updated only when the source row accepted the write, which keeps it in
            // step with that row.
            if (done) {
                data[field] = value;
            }
            return done;
        }

        public boolean delete() {
            return false;
        }
    }
}
