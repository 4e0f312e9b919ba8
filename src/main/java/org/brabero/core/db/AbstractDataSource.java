package org.brabero.core.db;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class AbstractDataSource implements DataSource, Serializable {
    private String name;

    private static final long serialVersionUID = 1L;

    public AbstractDataSource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The index of the field among getFields(), ignoring case; -1 if there is none. */
    public int getFieldIndex(String field) {
        String[] fields = getFields();
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].equalsIgnoreCase(field)) {
                return i;
            }
        }
        return -1;
    }

    /** The rows among rows whose field holds the value; null, logged, if there is no such field. */
    protected Iterator select(Iterator rows, String field, Object value) {
        int idx = getFieldIndex(field);
        if (idx == -1) {
            log("field not found: " + field);
            return null;
        }
        List result = new LinkedList();
        while (rows.hasNext()) {
            Row row = (Row)rows.next();
            Object val = row.get(idx);
            if (val != null && val.equals(value) || val == null && value == null) {
                result.add(row);
            }
        }
        return result.listIterator();
    }

    protected void log(String message) {
        System.err.println(message);
    }

    public String toString() {
        return name;
    }
}
