/*
 * Reads CSV records from a Reader line by line and hands field splitting to CsvParser. readNext
 * keeps pulling lines while the parser reports a pending record and joins the pieces into one row.
 * readAll repeats readNext until the underlying reader runs out. A configured number of leading
 * lines is discarded once, on the first read.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * A very simple CSV reader.
 */

public class CsvReader implements Closeable {

    //分割CSV的对象
    private CsvParser parser;
    //读取对象
    private BufferedReader reader;
    //是否有下一个数据
    private boolean hasNext = true;
    //跳过行
    private int skipLines;
    //是否已跳过开头的行
    private boolean headerSkipped;

    /**
     * Defaults are a comma separator, double-quote quoting, backslash escape, no skipped lines,
     * non-strict quotes, and leading whitespace ignored.
     */
    public CsvReader(Reader reader) {
        this(reader, ',', '"', '\\');
    }

    public CsvReader(Reader reader, char separator, char quotechar, char escape) {
        this(reader, separator, quotechar, escape, 0, false);
    }

    public CsvReader(Reader reader, char separator, char quotechar, char escape, int line, boolean strictQuotes) {
        this(reader, separator, quotechar, escape, line, strictQuotes, true);
    }

    public CsvReader(Reader reader, char separator, char quotechar, char escape, int line,
                     boolean strictQuotes, boolean ignoreLeadingWhiteSpace) {
        this.reader = new BufferedReader(reader);
        this.parser = new CsvParser(separator, quotechar, escape, strictQuotes, ignoreLeadingWhiteSpace);
        this.skipLines = line;
    }

    /**
     * Loops on the hasNext flag rather than on a null row, because readNext returns null at end of
     * input. That null is filtered out, so an empty input yields an empty list.
     */
    public List<String[]> readAll() throws IOException {

        List<String[]> allElements = new ArrayList<String[]>();
        while (hasNext) {
            String[] nextLineAsTokens = readNext();
            if (nextLineAsTokens != null)
                allElements.add(nextLineAsTokens);
        }
        return allElements;

    }

    public String[] readNext() throws IOException {

        String[] result = null;
        do {
            String nextLine = readLine();
            if (!hasNext) {
                return result;
                // should throw if still pending?
            }
            String[] r = parser.parseLine(nextLine);
            if (r.length > 0) {
                if (result == null) {
                    result = r;
                } else {
                    // A row split across physical lines is joined by copying both arrays into a
                    // new one; for example, pieces of length 2 and 1 give a row of length 3.
                    String[] t = new String[result.length + r.length];
                    System.arraycopy(result, 0, t, 0, result.length);
                    System.arraycopy(r, 0, t, result.length, r.length);
                    result = t;
                }
            }
        } while (parser.isPending());
        return result;
    }

    private String readLine() throws IOException {
        // Skipping happens only on the first call. With skipLines set to 2, the first two lines
        // are read and discarded before the first line is returned.
        if (!headerSkipped) {
            for (int i = 0; i < skipLines; i++) {
                reader.readLine();
            }
            headerSkipped = true;
        }
        String line = reader.readLine();
        if (line == null) {
            hasNext = false;
        }
        return hasNext ? line : null;
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }
}
