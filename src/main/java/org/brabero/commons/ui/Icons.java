/*
 * Loads each icon once, when the class is first used, in the order the fields are declared. Each
 * PNG resource is looked up relative to this class's package. Every constant is a single shared
 * ImageIcon that all callers reuse.
 */
package org.brabero.commons.ui;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** The project's icons; the art is missing, each PNG is a blank 16x16 placeholder. */
public class Icons {
    public static final Icon DB_ICON = load("db.png");
    public static final Icon DB_ENTITY_ICON = load("db_entity.png");
    public static final Icon DB_LINK_ICON = load("db_link.png");
    public static final Icon POINT_ICON = load("point.png");
    public static final Icon POLYLINE_ICON = load("polyline.png");
    public static final Icon RECTANGLE_ICON = load("rectangle.png");
    public static final Icon TEXT_ICON = load("text.png");
    public static final Icon LABEL_ICON = load("label.png");
    public static final Icon LINESTYLE_ICON = load("linestyle.png");
    public static final Icon TEXT_STYLE_ICON = load("text_style.png");
    public static final Icon LAYERS_ICON = load("layers.png");

    private static Icon load(String name) {
        return new ImageIcon(Icons.class.getResource(name));
    }
}
