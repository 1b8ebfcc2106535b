/*
 * File configuration for HTML output: the extension is fixed, and the formatter writes table rows
 * using this configuration's date format, captured when the formatter is first built.
 */
package com.dordefen.bonsai.configurations;

import com.dordefen.bonsai.format.Formatter;
import com.dordefen.bonsai.format.HtmlFileFormatter;

public class HtmlFileConfiguration extends FileConfiguration {

    @Override
    public String getLogFileExtension() {
        // to ensure that the extension will be .html
        return ".html";
    }

    @Override
    Formatter createFormatter() {
        Formatter formatter = new HtmlFileFormatter();
        formatter.setDateFormat(getSimpleDateFormat());
        return formatter;
    }
}
