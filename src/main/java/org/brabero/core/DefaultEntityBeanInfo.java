/*
 * Bean metadata for DefaultEntity that exposes only its layer property, in the General group,
 * built through BeanInfoUtil.
 */
package org.brabero.core;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import org.brabero.core.util.BeanInfoUtil;

public class DefaultEntityBeanInfo extends SimpleBeanInfo {

	public java.lang.Class getBeanClass() {
		return DefaultEntity.class;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		return new PropertyDescriptor[] {
			BeanInfoUtil.descr(getBeanClass(), "layer", "Layer", "Entity layer", "General")
		};
	}
}
