/*
 * Maps a numeric bean property of one exact class onto an array of decorations by splitting the
 * property's observed range into evenly spaced steps. classify must run first: it binds the class,
 * the property and its read method, scans a collection for the smallest and largest values, then
 * stores the step values and decorations. getDecorationFor then reads the property from an element
 * and hands the value to the inherited getDecoration. Serialization saves only the class and the
 * property name, and the descriptor and read method are looked up again when the object is read
 * back.
 */
package org.brabero.core.renderer;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

import org.brabero.commons.Beans;

public class PropertyRangeMapper extends RangeMapper {

    private Class cl;
    private PropertyDescriptor pd;
    private Method rm;

    /**
     * The class must match exactly, so subclass instances get null, and the read value must be
     * Comparable.
     */
    public Object getDecorationFor(Object element) {
        return element.getClass().equals(cl) && pd!=null && rm != null ?
            getDecoration((Comparable)readValue(element)) : null;
    }

    /**
     * Any reflection failure is swallowed and gives null.
     */
    public Object readValue(Object element) {
        Object val=null;
        try { val = rm.invoke(element,(Object[])null); }
        catch(IllegalArgumentException iae) {}
        catch(IllegalAccessException iae) {}
        catch(InvocationTargetException iae) {}
        return val;
    }

    public void classify(Collection col,Class cl,String prop,Object[] decor) {
        mode=1;
        this.cl = cl;
        // The descriptor and read method are bound before the scan because readValue depends on
        // them.
        pd = Beans.getDescriptorFor(prop,cl);
        rm = pd.getReadMethod();
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
            // 1. Determine value range
        Object obj;
        for(Iterator iter=col.iterator();iter.hasNext();) {
            if((obj = iter.next()).getClass().equals(cl)) {
                Object val = readValue(obj);
                if(val!=null && val instanceof Number) {
                    Number n = (Number)val;
                    if(n.doubleValue()<min) min = n.doubleValue();
                    if(n.doubleValue()>max) max = n.doubleValue();
                }
            }
        }
        // When no matching element has a Number value, the method returns before values and
        // decorations are touched, although cl, pd and rm have already changed.
        if(min==Double.MAX_VALUE || max==-Double.MAX_VALUE) return;
            // 2. Store value delimiters
        int intervals = decor.length;
        values = new Double[intervals];
        // For example, with min 2, max 10 and five decorations, dV is 8/4 = 2, so values holds 2,
        // 4, 6, 8 and 10.
        double dV = (max-min)/(intervals-1);
        double v = min;
        for(int i=0;i<intervals;i++) {
            values[i] = new Double(v);
            v+=dV;
        }
        decorations = decor;
    }

	private static final long serialVersionUID = 4304971348073141302L;

    /**
     * Writes a zero code byte, the class and the property name; readObject must read them back in
     * the same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        int code = 0;

        out.writeByte(code);
        out.writeObject(cl);
        out.writeUTF(pd.getName());

    }

    /**
     * The code byte is read and discarded, and the property name is resolved against the class
     * again.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.readByte();
        cl = (Class)in.readObject();
        pd = Beans.getDescriptorFor(in.readUTF(),cl);
        rm = pd.getReadMethod();
    }
    
    /**
     * Prints the computed serialVersionUID, which can be compared with the constant above.
     */
    public static void main(String[] params) {
    	System.out.println(ObjectStreamClass.lookup(PropertyRangeMapper.class).getSerialVersionUID());
    }


}
