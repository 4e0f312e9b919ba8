/*
 * Describes the Layer bean to JavaBeans introspection: a name, three boolean state flags (visible,
 * frozen, locked) in "General", and default alpha, text style, line style, thickness and colour in
 * "Style". The three flags are built by hand with their is/set accessors named outright, and the
 * rest come from BeanInfoUtil.descr. Both the descriptor array and the bean descriptor are built
 * on the first call and reused after that. getIcon returns the layers image for any kind.
 */
package org.brabero.core.style;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import javax.swing.ImageIcon;

import org.brabero.commons.ui.Icons;
import org.brabero.core.util.BeanInfoUtil;

public class LayerBeanInfo extends SimpleBeanInfo {

    /**
     * Holds the array after the first getPropertyDescriptors call, listed name first, then the
     * three flags, then the style defaults.
     */
    private PropertyDescriptor[] descriptors;
    private BeanDescriptor bd;

    public Class getBeanClass() {
        return Layer.class;
    }


    public PropertyDescriptor[] getPropertyDescriptors() {
        if(descriptors==null) {

            // Declared before the try so the array built after it can use them.
            PropertyDescriptor visible=null, frozen=null, locked=null;
            try {
	            // Each flag names its is-getter and setter outright, and each is shown (not
	            // hidden) in the "General" group.
	            visible = new PropertyDescriptor("visible",
                                     getBeanClass(),
                                     "isVisible",
                                     "setVisible");
                visible.setDisplayName("Visible");
                visible.setShortDescription("Layer visible or hidden");
                visible.setHidden(false);
                visible.setValue("table.group", "General");

                frozen = new PropertyDescriptor("frozen",
	                                 getBeanClass(),
                                     "isFrozen",
                                     "setFrozen");
                frozen.setDisplayName("Frozen");
                frozen.setShortDescription("Layer frozen or thawed");
                frozen.setHidden(false);
                frozen.setValue("table.group", "General");

                locked = new PropertyDescriptor("locked",
	                                 getBeanClass(),
                                     "isLocked",
                                     "setLocked");
                locked.setDisplayName("Locked");
                locked.setShortDescription("Layer locked or unlocked");
                locked.setHidden(false);
                locked.setValue("table.group", "General");

            } catch(IntrospectionException ie) {
                // A missing accessor becomes an unchecked exception, so descriptors stays null and
                // the next call tries again.
                throw new RuntimeException("could not create property descriptor",ie);
            }
            // The array order is the order the properties are reported in.
            descriptors = new PropertyDescriptor[] {

                BeanInfoUtil.descr(getBeanClass(), "name", "Name",
                "Layer name",
                "General"),

                visible,
                frozen,
                locked,

                BeanInfoUtil.descr(getBeanClass(), "alpha", "Alpha",
                "Alpha composite value",
                "Style"),

                BeanInfoUtil.descr(getBeanClass(), "textStyle", "Text Style",
                "Default layer text style",
                "Style"),

                BeanInfoUtil.descr(getBeanClass(), "lineStyle", "Line Style",
                "Default layer line style",
                "Style"),

                BeanInfoUtil.descr(getBeanClass(), "thickness", "Thickness",
                "Default layer thickness",
                "Style"),

                BeanInfoUtil.descr(getBeanClass(), "color", "Color",
                "Default layer color",
                "Style")

            };
        }
        return this.descriptors;
    }

    /**
     * The descriptor is built once and then returned from the field.
     */
    public BeanDescriptor getBeanDescriptor() {
        if(bd==null) {
            bd = new BeanDescriptor(getBeanClass());
            bd.setDisplayName("Layer");
            bd.setShortDescription("A layer");

        }
        return bd;
    }

    /**
     * Every icon kind gets the layers image, which must be an ImageIcon for the cast to succeed.
     */
    public Image getIcon(int iconKind) {
        return ((ImageIcon)Icons.LAYERS_ICON).getImage();
    }

}
