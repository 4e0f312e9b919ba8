/*
 * Base for rows that keep their values in an array indexed by field. get reads that array
 * directly, so an index outside it throws.
 */
package org.brabero.core.db;

public abstract class AbstractRow implements Row {
    protected DataSource dataSource;
    protected Object[] data;

    public AbstractRow(DataSource dataSource, Object[] data) {
        this.dataSource = dataSource;
        this.data = data;
    }

    public Object get(int field) {
        return data[field];
    }
}
