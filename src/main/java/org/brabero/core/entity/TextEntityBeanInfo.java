/*
 * Describes TextEntity to the JavaBeans introspector, appending seven properties to the inherited
 * entity descriptors: anchor position and rotation under the Geometry group name, and size,
 * content and shearing under Text.
 */
package org.brabero.core.entity;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

import org.brabero.core.util.BeanInfoUtil;

public class TextEntityBeanInfo extends org.brabero.core.DefaultEntityBeanInfo {

	private PropertyDescriptor[] descriptors;
	private BeanDescriptor bd;

	public TextEntityBeanInfo() {
		super();
	}

	public Class getBeanClass() {
		return TextEntity.class;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		if (descriptors == null) {
			PropertyDescriptor[] parent = super.getPropertyDescriptors();
			// Built once on the first call; afterwards the cached array is returned as is, so all
			// callers share one instance.
			PropertyDescriptor children[] = {
				BeanInfoUtil.descr(getBeanClass(), "x", "X", "Text anchor X-coordinate", "Geometry"),
				BeanInfoUtil.descr(getBeanClass(), "y", "Y", "Text anchor Y-coordinate", "Geometry"),
				BeanInfoUtil.descr(getBeanClass(), "rotation", "Rotation", "Text rotation angle", "Geometry"),
				BeanInfoUtil.descr(getBeanClass(), "size", "Size", "Text size", "Text"),
				BeanInfoUtil.descr(getBeanClass(), "text", "Text", "Text", "Text"),
				BeanInfoUtil.descr(getBeanClass(), "shearingX", "Shearing X", "Text X-shearing transform", "Text"),
				BeanInfoUtil.descr(getBeanClass(), "shearingY", "Shearing Y", "Text Y-shearing transform", "Text")
			};

			// Inherited entries keep their positions; with n of them, x sits at n and shearingY at
			// n+6.
			descriptors = new PropertyDescriptor[parent.length + children.length];
			System.arraycopy(parent, 0, descriptors, 0, parent.length);
			System.arraycopy(children, 0, descriptors, parent.length, children.length);
		}
		return descriptors;
	}

	public BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			bd = new BeanDescriptor(getBeanClass());
			bd.setDisplayName("Text");
			bd.setShortDescription("A text entity");
		}
		return bd;
	}

	public java.awt.Image getIcon(int iconKind) {
		// iconKind is not consulted, so every size and color variant gets the same text icon.
		return ((javax.swing.ImageIcon)org.brabero.commons.ui.Icons.TEXT_ICON).getImage();
	}
}
