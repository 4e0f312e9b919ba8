package org.brabero.commons;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

public class Beans {

    /**
     * The descriptor of the named property of the class, found through the
     * Introspector so that the class's BeanInfo applies; null if it has none.
     */
    public static PropertyDescriptor getDescriptorFor(String name, Class cl) {
        PropertyDescriptor[] pds;
        try {
            pds = Introspector.getBeanInfo(cl).getPropertyDescriptors();
        } catch (IntrospectionException ex) {
            throw new RuntimeException("could not introspect " + cl, ex);
        }
        for (int i = 0; i < pds.length; i++) {
            if (pds[i].getName().equals(name)) {
                return pds[i];
            }
        }
        return null;
    }
}
