/*
 * Describes DefaultTextStyle to JavaBeans introspection: a style name in "General", and a font
 * size, font style and font name in "Font". The property array and the bean descriptor are each
 * built on first request and kept in fields. getIcon always returns the text-style image.
 */
package org.brabero.core.style;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import javax.swing.ImageIcon;

import org.brabero.commons.ui.Icons;
import org.brabero.core.util.BeanInfoUtil;

public class DefaultTextStyleBeanInfo extends SimpleBeanInfo {

    /**
     * Cached on the first getPropertyDescriptors call.
     */
    private PropertyDescriptor[] descriptors;
    private BeanDescriptor bd;

    public Class getBeanClass() {
        return DefaultTextStyle.class;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        if(descriptors==null) {
            // Both "name" and "fontName" show as "Name", and only their groups tell them apart.
            descriptors = new PropertyDescriptor[] {

                BeanInfoUtil.descr(getBeanClass(), "name", "Name",
                      "Text style name",
                      "General"),

                BeanInfoUtil.descr(getBeanClass(), "size", "Size",
		      "Font size",
                      "Font"),

                BeanInfoUtil.descr(getBeanClass(), "style","Style",
	              "Font style",
                      "Font"),

                BeanInfoUtil.descr(getBeanClass(), "fontName","Name",
	              "Font name",
                     "Font")



            };
        }
        return this.descriptors;
    }



    public BeanDescriptor getBeanDescriptor() {
        if(bd==null) {
            bd = new BeanDescriptor(getBeanClass());
            bd.setDisplayName("Text Style");
            bd.setShortDescription("A text style definition");
        }
        return bd;
    }

    /**
     * The icon kind is ignored.
     */
    public Image getIcon(int iconKind) {
        return ((ImageIcon)Icons.TEXT_STYLE_ICON).getImage();
    }

}
