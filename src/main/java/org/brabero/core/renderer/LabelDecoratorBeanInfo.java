/*
 * Describes the LabelDecorator bean to JavaBeans introspection: one hidden parent-entity property,
 * a visible "Anchor" index, and label text, geometry and style properties in the groups Label,
 * Geometry and Style. getPropertyDescriptors and getBeanDescriptor each build their result on the
 * first call and cache it in a field, so later calls return the same objects. getIcon ignores the
 * icon kind it is asked for.
 */
package org.brabero.core.renderer;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import javax.swing.ImageIcon;

import org.brabero.commons.ui.Icons;
import org.brabero.core.util.BeanInfoUtil;

public class LabelDecoratorBeanInfo extends SimpleBeanInfo {

    /**
     * Built once on the first getPropertyDescriptors call; its order is the order the properties
     * are reported in.
     */
    private PropertyDescriptor[] descriptors;
    /**
     * Filled on the first getBeanDescriptor call.
     */
    private BeanDescriptor bd;

    public Class getBeanClass() {
        return LabelDecorator.class;
    }


    public PropertyDescriptor[] getPropertyDescriptors() {
        if(descriptors==null) {
            PropertyDescriptor entity=null, idx=null;
            try {
                // The parent property is still described, but setHidden(true) keeps it out of
                // property views that honour the hidden flag.
                entity = BeanInfoUtil.descr(getBeanClass(), "parent", "Parent Entity",
		            "Parent entity's unique identifier", "Label");
                entity.setHidden(true);

                // Built by hand so introspection binds "modifierIndex" to exactly these two
                // accessors; the constructor throws a checked IntrospectionException if either
                // method is not found on LabelDecorator.
                idx = new PropertyDescriptor("modifierIndex",
                                     getBeanClass(),
                                     "getModifierIndex",
                                     "setModifierIndex");
                idx.setDisplayName("Anchor");
                idx.setShortDescription("Index of the anchor modifier");
                idx.setHidden(false);
                // Set by hand to "Label", the same group string that the other Label-group
                // properties pass to BeanInfoUtil.descr.
                idx.setValue("table.group", "Label");

            } catch(IntrospectionException ie) {
                // Turns the checked exception into an unchecked one, so a missing accessor fails
                // the first lookup and leaves descriptors null.
                throw new RuntimeException("could not create property descriptor",ie);
            }
            // Both hand-built descriptors come first, followed by the descr-built ones.
            this.descriptors = new PropertyDescriptor[] {

                entity,
                idx,

                BeanInfoUtil.descr(getBeanClass(), "propertyName", "Property",
                      "Name of the property to display",
                      "Label"),

                BeanInfoUtil.descr(getBeanClass(), "dX", "dX",
                      "Label X-coordinate relative to the anchor",
                      "Geometry"),

                BeanInfoUtil.descr(getBeanClass(), "dY", "dY",
                      "Label Y-coordinate relative to the anchor",
                      "Geometry"),

                BeanInfoUtil.descr(getBeanClass(), "prefix", "Prefix",
                      "Label text prefix",
                      "Label"),

                BeanInfoUtil.descr(getBeanClass(), "suffix", "Suffix",
                      "Label text suffix",
                      "Label"),

                BeanInfoUtil.descr(getBeanClass(), "color", "Color",
                      "Label color",
                      "Style"),

                BeanInfoUtil.descr(getBeanClass(), "textStyle", "Text Style",
                      "Label text style",
                      "Style"),

                BeanInfoUtil.descr(getBeanClass(), "rotation", "Rotation",
                      "Label rotation angle",
                      "Geometry"),

                BeanInfoUtil.descr(getBeanClass(), "size", "Size",
                      "Text size",
                      "Geometry"),

                BeanInfoUtil.descr(getBeanClass(), "shearingX", "Shearing X",
                      "Label X-shearing transform",
                      "Geometry"),

                BeanInfoUtil.descr(getBeanClass(), "shearingY", "Shearing Y",
                      "Label Y-shearing transform",
                      "Geometry"),

                BeanInfoUtil.descr(getBeanClass(), "aligned", "Align",
                      "Align label to entity",
                      "Geometry")

            };
        }
        return this.descriptors;
    }



    public BeanDescriptor getBeanDescriptor() {
        if(bd==null) {
            bd = new BeanDescriptor(getBeanClass());
            bd.setDisplayName("Label Decorator");
            bd.setShortDescription("Decorator that labels entities");
        }
        return bd;
    }

    /**
     * Every icon kind gets the same image, and the constant must be an ImageIcon or the cast
     * throws ClassCastException.
     */
    public Image getIcon(int iconKind) {
        return ((ImageIcon)Icons.LABEL_ICON).getImage();
    }

}
