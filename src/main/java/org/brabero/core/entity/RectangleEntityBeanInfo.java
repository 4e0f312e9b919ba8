/*
 * Describes RectangleEntity to the JavaBeans introspector: the inherited entity descriptors come
 * first, then corner position, width and height from BeanInfoUtil, then read-only area and
 * perimeter. The property array and bean descriptor are built on first use and reused.
 */
package org.brabero.core.entity;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

import org.brabero.core.util.BeanInfoUtil;

public class RectangleEntityBeanInfo extends org.brabero.core.DefaultEntityBeanInfo {

	private PropertyDescriptor[] descriptors;
	private BeanDescriptor bd;

	public RectangleEntityBeanInfo() {
		super();
	}

	public Class getBeanClass() {
		return RectangleEntity.class;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		if (descriptors == null) {
			PropertyDescriptor[] parent = super.getPropertyDescriptors();
			// Both derived properties get a getter but a null write method name, so they are
			// read-only, and each is tagged with the Geometry table group.
			PropertyDescriptor area = null, per = null;
			try {
				area = new PropertyDescriptor("area", getBeanClass(), "getArea", null);
				area.setDisplayName("Area");
				area.setShortDescription("Rectangle area");
				area.setHidden(false);
				area.setValue("table.group", "Geometry");
				per = new PropertyDescriptor("perimeter", getBeanClass(), "getPerimeter", null);
				per.setDisplayName("Perimeter");
				per.setShortDescription("Rectangle perimeter");
				per.setHidden(false);
				per.setValue("table.group", "Geometry");
			} catch (IntrospectionException ex) {
				// Wraps the checked exception; because descriptors is assigned only after this
				// block, a failed attempt leaves the cache empty and the next call retries.
				throw new RuntimeException("could not create property descriptor", ex);
			}

			PropertyDescriptor children[] = {
				BeanInfoUtil.descr(getBeanClass(), "x", "X", "Rectangle upper left corner X-coordinate", "Geometry"),
				BeanInfoUtil.descr(getBeanClass(), "y", "Y", "Rectangle upper left corner Y-coordinate", "Geometry"),
				BeanInfoUtil.descr(getBeanClass(), "width", "Width", "Rectangle width", "Geometry"),
				BeanInfoUtil.descr(getBeanClass(), "height", "Height", "Rectangle height", "Geometry"),
				area,
				per
			};

			// With n inherited entries the result has n+6, with x at index n and perimeter at n+5.
			descriptors = new PropertyDescriptor[parent.length + children.length];
			System.arraycopy(parent, 0, descriptors, 0, parent.length);
			System.arraycopy(children, 0, descriptors, parent.length, children.length);
		}
		return descriptors;
	}

	public BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			bd = new BeanDescriptor(getBeanClass());
			bd.setDisplayName("Rectangle");
			bd.setShortDescription("A rectangle entity");
		}
		return bd;
	}

	public java.awt.Image getIcon(int iconKind) {
		return ((javax.swing.ImageIcon)org.brabero.commons.ui.Icons.RECTANGLE_ICON).getImage();
	}
}
