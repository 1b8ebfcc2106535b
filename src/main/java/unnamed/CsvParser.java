package unnamed;

import au.com.bytecode.opencsv.CSVParser;

/**
 * The CSV line parser CsvReader uses: opencsv's parser, with its separator, quote and escape
 * characters, strict-quote and leading-whitespace settings.
 */
public class CsvParser extends CSVParser {

    public CsvParser(char separator, char quotechar, char escape, boolean strictQuotes, boolean ignoreLeadingWhiteSpace) {
        super(separator, quotechar, escape, strictQuotes, ignoreLeadingWhiteSpace);
    }
}
