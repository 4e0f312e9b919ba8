/*
 * Builds configured property descriptors for BeanInfo classes such as DefaultEntityBeanInfo. The
 * property must have both a getter or is-method and a setter. If either is missing, the checked
 * IntrospectionException is wrapped in a RuntimeException.
 */
package org.brabero.core.util;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

public class BeanInfoUtil {

    /** A visible property descriptor of the bean with its display name, description and "table.group". */
    public static PropertyDescriptor descr(Class bean, String name, String displayName,
            String shortDescription, String group) {
        try {
            PropertyDescriptor pd = new PropertyDescriptor(name, bean);
            pd.setDisplayName(displayName);
            pd.setShortDescription(shortDescription);
            pd.setHidden(false);
            pd.setValue("table.group", group);
            return pd;
        } catch (IntrospectionException ex) {
            throw new RuntimeException("could not create property descriptor", ex);
        }
    }
}
