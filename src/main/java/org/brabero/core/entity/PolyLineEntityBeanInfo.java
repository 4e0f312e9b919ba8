/*
 * Describes PolyLineEntity to the JavaBeans introspector by appending geometry properties to the
 * inherited entity descriptors. Length, area, weight center and vertex count are built by hand as
 * read-only descriptors tagged with the table.group value Geometry, while closed goes through
 * BeanInfoUtil with the same group name. The property array and bean descriptor are built once and
 * reused.
 */
package org.brabero.core.entity;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

import org.brabero.core.util.BeanInfoUtil;

public class PolyLineEntityBeanInfo extends org.brabero.core.DefaultEntityBeanInfo {

	private PropertyDescriptor[] descriptors;
	private BeanDescriptor bd;

	public PolyLineEntityBeanInfo() {
		super();
	}

	public Class getBeanClass() {
		return PolyLineEntity.class;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		if (descriptors == null) {
			PropertyDescriptor[] parent = super.getPropertyDescriptors();
			// Passing null as the write method name makes each of these descriptors read-only, so
			// only a getter has to exist on PolyLineEntity.
			PropertyDescriptor area = null, len = null, wc = null, vert = null;
			try {
				len = new PropertyDescriptor("length", getBeanClass(), "getLength", null);
				len.setDisplayName("Length");
				len.setShortDescription("Poly-line length");
				len.setHidden(false);
				len.setValue("table.group", "Geometry");
				area = new PropertyDescriptor("area", getBeanClass(), "getArea", null);
				area.setDisplayName("Area");
				area.setShortDescription("Poly-line area");
				area.setHidden(false);
				area.setValue("table.group", "Geometry");
				wc = new PropertyDescriptor("weightCenter", getBeanClass(), "getWeightCenter", null);
				wc.setDisplayName("Weight Center");
				wc.setShortDescription("Poly-line weight center");
				wc.setHidden(false);
				wc.setValue("table.group", "Geometry");
				vert = new PropertyDescriptor("vertices", getBeanClass(), "getVertices", null);
				vert.setDisplayName("Vertices");
				vert.setShortDescription("Poly-line number of vertices");
				vert.setHidden(false);
				vert.setValue("table.group", "Geometry");
			} catch (IntrospectionException ex) {
				// IntrospectionException is checked, so a missing getter surfaces as an unchecked
				// failure from this method; descriptors is still null afterwards, so the next call
				// tries again.
				throw new RuntimeException("could not create property descriptor", ex);
			}
			// This order, not the creation order above, fixes the listing, so area comes before
			// length.
			PropertyDescriptor children[] = {
				BeanInfoUtil.descr(getBeanClass(), "closed", "Closed", "Closed or open", "Geometry"),
				area,
				len,
				wc, 
				vert 
				};

			descriptors = new PropertyDescriptor[parent.length + children.length];
			System.arraycopy(parent, 0, descriptors, 0, parent.length);
			System.arraycopy(children, 0, descriptors, parent.length, children.length);
		}
		return descriptors;
	}

	public BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			bd = new BeanDescriptor(getBeanClass());
			bd.setDisplayName("Poly-Line");
			bd.setShortDescription("A poly-line entity");
		}
		return bd;
	}

	public java.awt.Image getIcon(int iconKind) {
		// iconKind is not consulted, so every requested size and color variant gets the same
		// image.
		return ((javax.swing.ImageIcon)org.brabero.commons.ui.Icons.POLYLINE_ICON).getImage();
	}
}
