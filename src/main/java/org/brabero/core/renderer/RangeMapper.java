package org.brabero.core.renderer;

import java.io.Serializable;

/**
 * Maps values to decorations by interval: values[i] is the lower bound of
 * interval i, whose decoration is decorations[i].
 */
public class RangeMapper implements Serializable {
    protected int mode;
    protected Comparable[] values;
    protected Object[] decorations;

    private static final long serialVersionUID = 1L;

    /** The decoration of the interval the value falls in; null below values[0] or before classify. */
    public Object getDecoration(Comparable value) {
        Object decoration = null;
        if (values == null || decorations == null || value == null) {
            return null;
        }
        for (int i = 0; i < values.length && values[i].compareTo(value) <= 0; i++) {
            decoration = decorations[i];
        }
        return decoration;
    }
}
