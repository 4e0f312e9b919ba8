/*
 * Presents the elements of a DrawingModel as a read-mostly table: each row is one element whose
 * class is exactly the configured class, column 0 holds the element itself and the remaining
 * columns hold bean properties read through their getters. setStructure must run before the query
 * methods, which otherwise throw IllegalStateException. Every query walks the model's current
 * element list afresh, so rows reflect the model at call time and nothing is cached. Rows are
 * DefaultRow instances whose set writes back through the property's setter.
 */
package org.brabero.core.db;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.brabero.commons.Beans;
import org.brabero.drawing.DrawingElement;
import org.brabero.drawing.DrawingModel;

public class EntityDataSource extends AbstractDataSource {
    private static final String ENT_COL="Entity";
    /**
     * One descriptor per configured field, in the caller's order; column i of a row maps to
     * descr[i - 1].
     */
    private PropertyDescriptor[] descr;
    private Class entClass;
    private DrawingModel model;

    public EntityDataSource() {
        super("Entities");
    }

    public EntityDataSource(String name) {
        super(name);
    }

    public EntityDataSource(String name, DrawingModel model, Class cl, String[] fields) {
        super(name);
        setStructure(model, cl, fields);
    }

    /**
     * Returns false and keeps any earlier configuration when fields or cl is null; otherwise
     * resolves a descriptor per field name on cl and stores all three values.
     */
    public boolean setStructure(DrawingModel model, Class cl, String[] fields) {
        if ((fields == null) || (cl == null)) {
            return false;
        } else {
            descr = new PropertyDescriptor[fields.length];
            for (int i = 0; i < fields.length; i++) {
                descr[i] = Beans.getDescriptorFor(fields[i], cl);
            }
            entClass = cl;
            this.model = model;
            return true;
        }
    }

    public String[] getFields() {
        if (descr == null) {
            throw new IllegalStateException("table not configured");
        }
        // Example: fields {"x", "label"} give {"Entity", "x", "label"}.
        String[] fields = new String[descr.length + 1];
        fields[0]=ENT_COL;
        for (int i = 0; i < descr.length; i++) {
            fields[i +1] = descr[i].getName();
        }
        return fields;
    }

    public Class[] getTypes() {
        if (descr == null) {
            throw new IllegalStateException("table not configured");
        }
        Class[] types = new Class[descr.length + 1];
        types[0]=entClass;
        for (int i = 0; i < descr.length; i++) {
            Class type = descr[i].getPropertyType();
            // Only primitive double is boxed; other primitive property types are reported as they
            // are.
            if (type == double.class) {
                type = Double.class;
            }
            types[i + 1] = type;
        }
        return types;
    }

    public Iterator get(String field, Object value) {
        if (descr == null) {
            throw new IllegalStateException("table not configured");
        }
        // Lookup is case-insensitive against getFields, so index 0 means the element column and n
        // means descr[n - 1].
        int idx = getFieldIndex(field);
        if (idx == -1) {
            log("field not found: " + field);
            return null;
        }
        PropertyDescriptor pd;
        if(idx == 0){
            pd = null;
        }else{
            pd = descr[idx-1];
        }
        List result = new LinkedList();
        Iterator iter = model.getElements().iterator();
        while (iter.hasNext()) {
            DrawingElement el = (DrawingElement)iter.next();
            // Exact class comparison: instances of subclasses of entClass are skipped.
            if (el.getClass() != entClass) {
                continue;
            }            
            Object val=null;
            if(pd == null){
               val = el;
            }else{
               val = read(pd, el);    
            }
            // A row matches when both values are null or val.equals(value); for column 0 this
            // compares the element itself with value.
            if (val != null && val.equals(value) || val == null && value == null) {
                Object[] data = new Object[descr.length + 1];
                data[0]=el;
                for (int i = 0; i < descr.length; i++) {
                    // The matched column was already read, so its value is reused instead of
                    // calling the getter again; e.g. querying "label" (idx 2) fills data[2] from
                    // val.
                    if (i + 1 == idx) {
                        data[i + 1] = val;
                    } else {
                        data[i + 1] = read(descr[i], el);
                    }
                }
                Row row = new DefaultRow(this, data);
                result.add(row);
            }
        }
        return result.listIterator();
    }

    /**
     * Calls the getter with no arguments; any reflection failure is logged and yields null, so
     * such a property looks the same as a null value and can match a null query.
     */
    private Object read(PropertyDescriptor descr, Object obj) {
        Object res = null;
        Method rm = descr.getReadMethod();
        try {
            res = rm.invoke(obj, null);
        } catch (IllegalArgumentException e) {
            log("cannot read property: " + descr.getName() + " of element: " + obj);
        } catch (IllegalAccessException e) {
            log("cannot read property: " + descr.getName() + " of element: " + obj);
        } catch (InvocationTargetException e) {
            log("cannot read property: " + descr.getName() + " of element: " + obj);
        }
        return res;
    }

    /**
     * flds is ignored; all configured columns are returned.
     */
    public Iterator get(String field, Object value, String[] flds) {
        return get(field, value);
    }

    /**
     * One row per element of exactly entClass, in the model's element order; flds is ignored.
     */
    public Iterator getAll(String[] flds) {
        if(descr == null){
            throw new IllegalStateException("table not configured");
        }
        List result = new LinkedList();
        Iterator iter = model.getElements().iterator();
        while (iter.hasNext()) {
            DrawingElement el = (DrawingElement)iter.next();
            if (el.getClass() != entClass) {
                continue;
            }
            Object[] data = new Object[descr.length+1];
            data[0]=el;
            for (int i = 0; i < descr.length; i++) {
                data[i+1] = read(descr[i], el);
            }
            Row row = new DefaultRow(this, data);
            result.add(row);
        }
        return result.listIterator();
    }

    public int getFieldIndex(String field) {
        if (descr == null) {
            throw new IllegalStateException("table not configured");
        }
        String[] fields = getFields();
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].equalsIgnoreCase(field)) {
                return i ;
            }
        }
        return -1;
    }

    public Row append(Object[] data) {
        return null;
    }

    public void flush() {

    }

    /**
     * idx counts only elements of entClass in model order, so it matches the position of the same
     * row in getAll; the filtered list is rebuilt on every call.
     */
    public Row get(final int idx) {
        if (model == null) {
            throw new IllegalStateException("table not configured");
        }
        DrawingElement el = (DrawingElement)elements().get(idx);
        Object[] data = new Object[descr.length+1];
        data[0]=el;
        for (int i = 0; i < descr.length; i++) {
            data[i+1] = read(descr[i], el);
        }
        return new DefaultRow(this, data);
    }

    public int size() {
        if (model == null) {
            throw new IllegalStateException("table not configured");
        }
        // Counts by rebuilding the filtered list, so each call is a full pass over the model.
        return elements().size();
    }

    /** The model's elements of the configured class. */
    private List elements() {
        List result = new LinkedList();
        Iterator iter = model.getElements().iterator();
        while (iter.hasNext()) {
            Object el = iter.next();
            if (el.getClass() == entClass) {
                result.add(el);
            }
        }
        return result;
    }

    public String toString() {
        return super.toString();
    }

    private class DefaultRow extends AbstractRow implements Serializable {
        DefaultRow(final DataSource ds, final Object[] data) {
            super(ds, data);
        }

        public boolean set(final int field, final Object value) {
            // Column 0 is the element itself and cannot be replaced, so only 1 to data.length - 1
            // are writable.
            if ((field < 0) || (field == 0) || (field >= data.length)) {
                return false;
            }
            final PropertyDescriptor pd = descr[field - 1];
            final Method wm = pd.getWriteMethod();
            try {
                // Writes through the element's setter while the row's data array keeps the old
                // value; any failure, including a missing setter, returns false.
                wm.invoke(data[0],value);
                return true;
            } catch (Throwable t) {
                return false;
            }
        }

        public boolean delete() {
            return false;
        }
    }

    /**
     * A single zero byte represents this class in the stream; descr, entClass and model are not
     * written, so a deserialized instance has them null and its query methods throw
     * IllegalStateException until setStructure is called again.
     */
    private void writeObject(ObjectOutputStream out) throws java.io.IOException {
        int code = 0;
        out.writeByte(code);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.readByte();
    }

    public static void main(String[] params) {
        System.out.println(ObjectStreamClass.lookup(DelimitedFileDataSource.class).getSerialVersionUID());
    }
}
