package org.brabero.core.db;

/** A row of a data source. */
public interface Row {
    Object get(int field);

    /** Writes the value to the field; false if it cannot be written. */
    boolean set(int field, Object value);

    /** Removes the row from its data source; false if it cannot be removed. */
    boolean delete();
}
