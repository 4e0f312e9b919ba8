package org.brabero.core.db;

import java.util.Iterator;

/** A table of rows with named, typed fields. */
public interface DataSource {
    String getName();

    String[] getFields();

    Class[] getTypes();

    /** The rows whose field holds the value. */
    Iterator get(String field, Object value);

    Iterator get(String field, Object value, String[] flds);

    Iterator getAll(String[] flds);

    /** The index of the field, ignoring case; -1 if there is none. */
    int getFieldIndex(String field);

    Row append(Object[] data);

    void flush();

    Row get(int idx);

    int size();
}
