package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class CsvStreamParser {

    /**
     * Parses the stream as CSV into rows of fields.
     * @param inStream the CSV stream
     * @return the parsed rows
     * @throws IOException
     */
    public static String[][] readCsv(InputStream inStream) throws IOException {
        // Uses the platform default charset; each row from readAll is cast to String[], which
        // fails if rows are of another type.
        CsvReader parser = new CsvReader(new InputStreamReader(inStream));
        List all = parser.readAll();
        return (String[][]) all.toArray(new String[all.size()][]);
    }

}
