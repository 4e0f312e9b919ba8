/*
 * Describes PointEntity to the JavaBeans introspector: its property list is the inherited entity
 * descriptors followed by x and y, and the bean descriptor and icon are the same on every call.
 */
package org.brabero.core.entity;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

import org.brabero.core.util.BeanInfoUtil;

public class PointEntityBeanInfo extends org.brabero.core.DefaultEntityBeanInfo {

	private PropertyDescriptor[] descriptors;
	private BeanDescriptor bd;

	public PointEntityBeanInfo() {
		super();
	}

	public Class getBeanClass() {
		return PointEntity.class;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		// Built on the first call and cached, so later calls return the same array instance and
		// any change a caller makes to it persists.
		if (descriptors == null) {
			PropertyDescriptor[] parent = super.getPropertyDescriptors();
			PropertyDescriptor children[] = {
				BeanInfoUtil.descr(getBeanClass(), "x", "X", "Point X", "Geometry"),
				BeanInfoUtil.descr(getBeanClass(), "y", "Y", "Point Y", "Geometry")
			};
	
			// Parent entries keep indices 0 to n-1 and the point's two follow, so with five
			// inherited entries x lands at 5 and y at 6.
			descriptors = new PropertyDescriptor[parent.length + children.length];
			System.arraycopy(parent, 0, descriptors, 0, parent.length);
			System.arraycopy(children, 0, descriptors, parent.length, children.length);
		}
		return descriptors;
	}

	public BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			bd = new BeanDescriptor(getBeanClass());
			bd.setDisplayName("Point");
			bd.setShortDescription("A point entity");
		}
		return bd;
	}

	public java.awt.Image getIcon(int iconKind) {
		return ((javax.swing.ImageIcon)org.brabero.commons.ui.Icons.POINT_ICON).getImage();
	}
}
