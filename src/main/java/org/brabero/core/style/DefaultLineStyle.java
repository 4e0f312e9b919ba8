/*
 * A named line style bean whose scale starts at 1 rather than 0; neither value is checked.
 */
package org.brabero.core.style;

import java.io.Serializable;

public class DefaultLineStyle implements Serializable {
    private String name;
    private double scale = 1;

    private static final long serialVersionUID = 1L;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public double getScale() { return scale; }
    public void setScale(double scale) { this.scale = scale; }
}
