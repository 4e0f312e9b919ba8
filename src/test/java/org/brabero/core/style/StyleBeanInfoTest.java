/*
 * Checks through java.beans.Introspector that the BeanInfo of three style beans and the label
 * decorator report the expected bean display name and a 16x16 colour icon. For each listed
 * property it also checks a getter, a display name and a "table.group" value. The expectations sit
 * in one table walked row by row, and find() turns a missing property into a failure that names
 * it.
 */
package org.brabero.core.style;

import static org.junit.Assert.*;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import org.brabero.core.renderer.LabelDecorator;
import org.junit.Test;

public class StyleBeanInfoTest {

    // class, bean display name, then property name, display name, group for each property
    private static final Object[][] EXPECTED = {
        { Layer.class, "Layer", "name", "Name", "General", "visible", "Visible", "General",
          "frozen", "Frozen", "General", "locked", "Locked", "General", "alpha", "Alpha", "Style",
          "textStyle", "Text Style", "Style", "lineStyle", "Line Style", "Style",
          "thickness", "Thickness", "Style", "color", "Color", "Style" },
        { DefaultLineStyle.class, "Line Style", "name", "Name", "General", "scale", "Scale", "General" },
        { DefaultTextStyle.class, "Text Style", "name", "Name", "General", "size", "Size", "Font",
          "style", "Style", "Font", "fontName", "Name", "Font" },
        { LabelDecorator.class, "Label Decorator", "parent", "Parent Entity", "Label",
          "modifierIndex", "Anchor", "Label", "propertyName", "Property", "Label",
          "dX", "dX", "Geometry", "dY", "dY", "Geometry", "prefix", "Prefix", "Label",
          "suffix", "Suffix", "Label", "color", "Color", "Style", "textStyle", "Text Style", "Style",
          "rotation", "Rotation", "Geometry", "size", "Size", "Geometry",
          "shearingX", "Shearing X", "Geometry", "shearingY", "Shearing Y", "Geometry",
          "aligned", "Align", "Geometry" }
    };

    @Test
    public void introspectorGivesWhatTheBeanInfosList() throws Exception {
        for (int c = 0; c < EXPECTED.length; c++) {
            Object[] e = EXPECTED[c];
            BeanInfo info = Introspector.getBeanInfo((Class) e[0]);
            assertEquals(e[1], info.getBeanDescriptor().getDisplayName());
            // getIcon returns null when the BeanInfo supplies no icon of that kind.
            assertNotNull(info.getIcon(BeanInfo.ICON_COLOR_16x16));
            PropertyDescriptor[] pds = info.getPropertyDescriptors();
            for (int i = 2; i < e.length; i += 3) {
                PropertyDescriptor pd = find(pds, (String) e[i]);
                // The message joins class and property, so a missing read method points at the
                // exact table entry.
                assertNotNull(e[0] + "." + e[i], pd.getReadMethod());
                assertEquals(e[i + 1], pd.getDisplayName());
                // "table.group" is a named attribute on the descriptor; a property without it
                // yields null and fails against the expected group.
                assertEquals(e[i + 2], pd.getValue("table.group"));
            }
        }
    }

    /**
     * Linear search by property name where the first match wins; with no match it throws
     * AssertionError, so the test fails with the name.
     */
    private static PropertyDescriptor find(PropertyDescriptor[] pds, String name) {
        for (int i = 0; i < pds.length; i++) {
            if (pds[i].getName().equals(name)) {
                return pds[i];
            }
        }
        throw new AssertionError("no property " + name);
    }
}
