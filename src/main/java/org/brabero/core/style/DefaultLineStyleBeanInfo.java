/*
 * Describes DefaultLineStyle to JavaBeans introspection with two properties in the "General"
 * group: name and a lengthwise scale. The descriptor array and the bean descriptor are each built
 * on first request and cached. The icon is the line-style image, whatever kind is asked for.
 */
package org.brabero.core.style;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import javax.swing.ImageIcon;

import org.brabero.commons.ui.Icons;
import org.brabero.core.util.BeanInfoUtil;

public class DefaultLineStyleBeanInfo extends SimpleBeanInfo {

    /**
     * Cached after the first call; it lists name first and scale second.
     */
    private PropertyDescriptor[] descriptors;
    private BeanDescriptor bd;

    public Class getBeanClass() {
        return DefaultLineStyle.class;
    }


    public PropertyDescriptor[] getPropertyDescriptors() {
        if(descriptors==null) {
            // This class names DefaultLineStyle.class directly here, which is the same value
            // getBeanClass returns.
            descriptors = new PropertyDescriptor[] {


                BeanInfoUtil.descr(DefaultLineStyle.class, "name", "Name",
                      "Layer name",
                      "General"),

                BeanInfoUtil.descr(DefaultLineStyle.class, "scale", "Scale",
                      "Lengthwise scale",
                      "General"),


            };
        }
        return this.descriptors;
    }



    public BeanDescriptor getBeanDescriptor() {
        if(bd==null) {
            bd = new BeanDescriptor(DefaultLineStyle.class);
            bd.setDisplayName("Line Style");
            bd.setShortDescription("Line style definition");
        }
        return bd;
    }

    /**
     * The same image is returned for every icon kind.
     */
    public Image getIcon(int iconKind) {
        return ((ImageIcon)Icons.LINESTYLE_ICON).getImage();
    }

}
