/*
 * Describes TableLinkDataSource to JavaBeans tools: only its name property is exposed, under
 * "General", along with a display name, a short description and an icon. Descriptors are created
 * on the first request and cached in fields for later calls.
 */
package org.brabero.core.db;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import javax.swing.ImageIcon;

import org.brabero.commons.ui.Icons;
import org.brabero.core.util.BeanInfoUtil;

public class TableLinkDataSourceBeanInfo extends SimpleBeanInfo {
    private PropertyDescriptor[] descriptors;
    private BeanDescriptor bd;

    /**
     * @see java.beans.BeanInfo#getPropertyDescriptors()
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (descriptors == null) {
            // A single-entry array, so tools see just the name property.
            descriptors = new PropertyDescriptor[] {
                    // name
                    BeanInfoUtil.descr(getBeanClass(), "name", "Name",
                            "Data source name", "General")
            };
        }

        return descriptors;
    }

    /**
     * @see java.beans.BeanInfo#getBeanDescriptor()
     */
    public BeanDescriptor getBeanDescriptor() {
        if (bd == null) {
            bd = new BeanDescriptor(getBeanClass());
            bd.setDisplayName("Table Link Data Source");
            bd.setShortDescription("A join between two data sources");
        }
        return bd;
    }

    /**
     * @see java.beans.BeanInfo#getIcon(int)
     */
    public Image getIcon(int iconKind) {
        // iconKind is ignored; Icons.DB_LINK_ICON must be an ImageIcon or the cast throws
        // ClassCastException.
        return ((ImageIcon)Icons.DB_LINK_ICON).getImage();
    }

    public Class getBeanClass() {
        return TableLinkDataSource.class;
    }
}
