/*
 * Holds the whole file in memory: load() reads the header into fields and each non-empty line into
 * a FileRow in rows, and queries, appends and row edits all work on that list. The disk is written
 * only when flush rewrites the file from the list, either when called directly or from change()
 * once autoFlushThreshold edits have gathered. Setting the file name or delimiters clears rows, so
 * the next call reads the file afresh. quote wraps exactly the values that split would otherwise
 * cut apart or unquote.
 */
package org.brabero.core.db;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A delimited text file data source: the first line holds the field names,
 * each further line is a row, every field is a String. Each character of
 * delimiters separates fields; empty fields are kept. A field that starts
 * with a double quote is read up to the closing quote, "" standing for a
 * quote, so it may hold delimiters; a file that cannot be read throws
 * IllegalStateException and is read again on the next use.
 */
public class DelimitedFileDataSource extends AbstractDataSource {
    private String fileName;
    /**
     * Every character separates fields when reading, but flush joins with the first one only; a
     * value holding any of them is still quoted on write, since split cuts at each.
     */
    private String delimiters = ",";
    /**
     * Zero or less turns auto flush off; n writes the file once n changes have gathered since the
     * last load or successful flush.
     */
    private int autoFlushThreshold;
    // read from the file when first used
    private transient String[] fields;
    /**
     * Null means not loaded; being transient, it is also null after deserialization, so a restored
     * source reads its file on first use.
     */
    private transient List rows;
    private transient int changes;

    private static final long serialVersionUID = 4863027115949526371L;

    public DelimitedFileDataSource() {
        super("Delimited File");
    }

    public DelimitedFileDataSource(String name, String fileName, String delimiters) {
        super(name);
        this.fileName = fileName;
        this.delimiters = delimiters;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The next use reads the new file; edits not yet flushed are discarded, because flush does
     * nothing while rows is null.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
        rows = null;
    }

    public String getDelimiters() {
        return delimiters;
    }

    public void setDelimiters(String delimiters) {
        this.delimiters = delimiters;
        rows = null;
    }

    public int getAutoFlushThreshold() {
        return autoFlushThreshold;
    }

    /**
     * Applies from the next change on: with 5 pending changes and a new threshold of 3, nothing is
     * written until the sixth change, when 6 >= 3 flushes.
     */
    public void setAutoFlushThreshold(int autoFlushThreshold) {
        this.autoFlushThreshold = autoFlushThreshold;
    }

    private void load() {
        if (fileName == null) {
            throw new IllegalStateException("table not configured");
        }
        if (rows != null) {
            return;
        }
        fields = new String[0];
        rows = new ArrayList();
        changes = 0;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(fileName));
            String line = in.readLine();
            if (line != null) {
                fields = split(line);
            }
            while ((line = in.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }
                String[] values = split(line);
                // Each row gets one value per header field: under header a,b,c the line "1"
                // becomes {"1", "", ""}, and values beyond the header are dropped.
                Object[] data = new Object[fields.length];
                for (int i = 0; i < data.length; i++) {
                    data[i] = i < values.length ? values[i] : "";
                }
                rows.add(new FileRow(this, data));
            }
        } catch (IOException e) {
            // Forgetting the half-read list lets the next call try the file again; the IOException
            // itself is not passed on.
            rows = null;
            throw new IllegalStateException("cannot read file: " + fileName);
        } finally {
            close(in);
        }
    }

    /**
     * One pass with a quoted flag. With delimiter ",", the line "a,b",c opens a quote at the field
     * start, keeps the comma, and closes at the second quote; the next comma then ends the field,
     * giving {"a,b", "c"}. A quote that is not at a field start is kept as a plain character, and
     * a quote left open takes the rest of the line.
     */
    private String[] split(String line) {
        List result = new ArrayList();
        StringBuffer field = new StringBuffer();
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted) {
                if (c != '"') {
                    field.append(c);
                } else if (i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    field.append(c);
                    i++;
                } else {
                    quoted = false;
                }
            } else if (c == '"' && i == start) {
                quoted = true;
            } else if (delimiters.indexOf(c) != -1) {
                result.add(field.toString());
                field.setLength(0);
                start = i + 1;
            } else {
                field.append(c);
            }
        }
        // The last field is added after the loop, so a line ending in a delimiter yields a
        // trailing empty field.
        result.add(field.toString());
        return (String[])result.toArray(new String[result.size()]);
    }

    /** The value, in quotes with its quotes doubled if it holds a delimiter or starts with a quote. */
    private String quote(String value) {
        // A leading quote must be protected, or split would read it as an opening quote and drop
        // it.
        boolean plain = !value.startsWith("\"");
        for (int i = 0; plain && i < value.length(); i++) {
            plain = delimiters.indexOf(value.charAt(i)) == -1;
        }
        return plain ? value : '"' + value.replaceAll("\"", "\"\"") + '"';
    }

    /**
     * Every append, row set and row delete ends here. With threshold 2, a set makes changes 1 and
     * a following delete makes 2, which flushes and resets the count to 0; a failed write leaves
     * the count as it is, so each later change tries again.
     */
    private void change() {
        changes++;
        if (autoFlushThreshold > 0 && changes >= autoFlushThreshold) {
            flush();
        }
    }

    public String[] getFields() {
        load();
        return (String[])fields.clone();
    }

    public Class[] getTypes() {
        load();
        Class[] types = new Class[fields.length];
        for (int i = 0; i < types.length; i++) {
            types[i] = String.class;
        }
        return types;
    }

    public Iterator get(String field, Object value) {
        // Filters a snapshot of all rows; the field name ignores case, and an unknown name gives
        // null rather than an empty iterator.
        return select(getAll(null), field, value);
    }

    public Iterator get(String field, Object value, String[] flds) {
        return get(field, value);
    }

    public Iterator getAll(String[] flds) {
        load();
        return new LinkedList(rows).listIterator();
    }

    public Row append(Object[] data) {
        load();
        // Sized by the header: under Name,City the data {"dan"} gives {"dan", ""}, and a null
        // array gives all empty strings.
        Object[] values = new Object[fields.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = toString(data != null && i < data.length ? data[i] : null);
        }
        Row row = new FileRow(this, values);
        rows.add(row);
        change();
        return row;
    }

    /** Writes the header and the rows, joined with the first delimiter, quoted where needed. */
    public void flush() {
        // Nothing loaded means nothing to write, so a failed or reset load never overwrites the
        // file with an empty table.
        if (rows == null) {
            return;
        }
        char delim = delimiters.charAt(0);
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new FileWriter(fileName));
            write(out, fields, delim);
            Iterator iter = rows.iterator();
            while (iter.hasNext()) {
                write(out, ((FileRow)iter.next()).data, delim);
            }
            changes = 0;
        } catch (IOException e) {
            log("cannot write file: " + fileName);
        } finally {
            close(out);
        }
    }

    private void write(BufferedWriter out, Object[] values, char delim) throws IOException {
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                out.write(delim);
            }
            out.write(quote(toString(values[i])));
        }
        out.newLine();
    }

    private void close(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            log("cannot close file: " + fileName);
        }
    }

    private static String toString(Object value) {
        return value == null ? "" : value.toString();
    }

    public Row get(int idx) {
        load();
        return (Row)rows.get(idx);
    }

    public int size() {
        load();
        return rows.size();
    }

    private class FileRow extends AbstractRow {
        FileRow(final DataSource ds, final Object[] data) {
            super(ds, data);
        }

        public boolean set(final int field, final Object value) {
            if ((field < 0) || (field >= data.length)) {
                return false;
            }
            data[field] = DelimitedFileDataSource.toString(value);
            change();
            return true;
        }

        public boolean delete() {
            // False once the source was reset (rows null), or when the row is no longer in the
            // list, as after a second delete.
            if (rows == null || !rows.remove(this)) {
                return false;
            }
            change();
            return true;
        }
    }
}
