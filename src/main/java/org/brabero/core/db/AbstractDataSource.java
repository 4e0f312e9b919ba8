package org.brabero.core.db;

import java.io.Serializable;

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

    protected void log(String message) {
        System.err.println(message);
    }

    public String toString() {
        return name;
    }
}
