/*
 * Puts three text entities into a drawing model, exposes their text and size as a data source,
 * joins it to a semicolon-delimited cities file where the label text equals the city name, and
 * prints the joined rows as a tab-separated table. A range mapper, handed the model's elements,
 * the size property and three decorations, supplies the last column of each row.
 */
import java.util.Iterator;

import org.brabero.core.db.DelimitedFileDataSource;
import org.brabero.core.db.EntityDataSource;
import org.brabero.core.db.Row;
import org.brabero.core.db.TableLinkDataSource;
import org.brabero.core.entity.TextEntity;
import org.brabero.core.renderer.PropertyRangeMapper;
import org.brabero.drawing.DefaultDrawingModel;
import org.brabero.drawing.DrawingModel;

/**
 * City labels on a drawing, joined with a file of cities and classified by their size.
 * Run from the project's folder after the build: java -cp target/classes example/CityLabels.java
 */
public class CityLabels {
    public static void main(String[] args) {
        DrawingModel model = new DefaultDrawingModel();
        model.add(new TextEntity(10, 20, 8, "Oslo"));
        model.add(new TextEntity(40, 60, 12, "Rome"));
        model.add(new TextEntity(80, 30, 16, "Lima"));

        EntityDataSource labels = new EntityDataSource("labels", model, TextEntity.class,
                new String[] { "text", "size" });
        DelimitedFileDataSource cities = new DelimitedFileDataSource("cities", "example/cities.txt", ";");
        TableLinkDataSource join = new TableLinkDataSource("labelled cities", labels, "text", cities, "name");

        PropertyRangeMapper mapper = new PropertyRangeMapper();
        mapper.classify(model.getElements(), TextEntity.class, "size", new Object[] { "small", "medium", "large" });

        String[] fields = join.getFields();
        StringBuffer line = new StringBuffer();
        // Column 0 is left out of the header and of every row; its value is passed to
        // getDecorationFor instead and fills the class column.
        for (int i = 1; i < fields.length; i++) {
            line.append(fields[i]).append('\t');
        }
        System.out.println(line + "class");
        // getAll rebuilds the join from both sources, so the rows reflect the cities file as it is
        // read at this point.
        for (Iterator rows = join.getAll(null); rows.hasNext();) {
            Row row = (Row) rows.next();
            line = new StringBuffer();
            for (int i = 1; i < fields.length; i++) {
                line.append(row.get(i)).append('\t');
            }
            System.out.println(line + "" + mapper.getDecorationFor(row.get(0)));
        }
    }
}
