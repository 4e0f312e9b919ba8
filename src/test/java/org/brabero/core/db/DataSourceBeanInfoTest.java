/*
 * Checks what Introspector reports for two data source classes, their descriptions and property
 * display names. It also checks that EntityDataSource.main prints DelimitedFileDataSource's
 * serialVersionUID.
 */
package org.brabero.core.db;

import static org.junit.Assert.assertEquals;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.ObjectStreamClass;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class DataSourceBeanInfoTest {

    /**
     * Maps each property name to its display name, for lookup by name.
     */
    private static Map displayNames(BeanInfo info) {
        Map names = new HashMap();
        PropertyDescriptor[] pds = info.getPropertyDescriptors();
        for (int i = 0; i < pds.length; i++) {
            names.put(pds[i].getName(), pds[i].getDisplayName());
        }
        return names;
    }

    @Test
    public void introspectsDelimitedFileDataSource() throws Exception {
        BeanInfo info = Introspector.getBeanInfo(DelimitedFileDataSource.class);
        assertEquals("A delimited text file data source", info.getBeanDescriptor().getShortDescription());
        Map names = displayNames(info);
        assertEquals("Name", names.get("name"));
        assertEquals("File Name", names.get("fileName"));
        assertEquals("Delimiters", names.get("delimiters"));
        assertEquals("Auto Flush", names.get("autoFlushThreshold"));
    }

    @Test
    public void introspectsTableLinkDataSource() throws Exception {
        BeanInfo info = Introspector.getBeanInfo(TableLinkDataSource.class);
        assertEquals("A join between two data sources", info.getBeanDescriptor().getShortDescription());
        assertEquals("Name", displayNames(info).get("name"));
    }

    @Test
    public void entityDataSourceMainPrintsSerialVersionUID() {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // Captures standard output, flushing on each println; the finally block restores it even
        // if main throws.
        System.setOut(new PrintStream(buf, true));
        try {
            EntityDataSource.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        long uid = ObjectStreamClass.lookup(DelimitedFileDataSource.class).getSerialVersionUID();
        // trim drops the line separator that println adds.
        assertEquals(String.valueOf(uid), buf.toString().trim());
    }
}
