package unnamed;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A text range represents a segment of text within a larger string.
 * It stores a reference to the original string and the segment offsets to avoid any copies.
 * Using the toString method of this object will extract the relevant substring.
 */
public class TextRange implements Serializable {
    
    // private members
    private String text;
    private int start;
    private int end;

    public TextRange(String text) {
        // Trims first, so the offsets cover the trimmed string and a null text throws.
        this.text = text.trim();
        start = 0;
        end = this.text.length();
    }

    public TextRange(String text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }

    public TextRange() {
        text = "";
        start = -1;
        end = -1;
    }
    
    /**
     * Checks the whole backing text, not the range, so a range with no match (text "") is empty,
     * but a zero-length slice of a longer text is not.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(text);
    }

    /**
     * Searches for each pattern token in turn after the previous one. The result starts after the
     * last token and ends before endToken, or at the end of text when endToken is missing.
     */
    public TextRange findBetween(String[] tokenPattern, String endToken, int offsetStart) {
        TextRange result = new TextRange();

        int offset = offsetStart;
        if (offset >= end) {
            offset = -1;
        }
        // An offset of 0 means start from the range's own start. Any other value is taken as an
        // absolute index into text.
        if (offset == 0) {
            offset = start;
        }
        
        for (int idx = 0; offset != -1 && idx < tokenPattern.length; ++idx) {
            offset = text.indexOf(tokenPattern[idx], offset);
            if (offset != -1) {
                offset += tokenPattern[idx].length();
                // A token that ends at or past this range's end counts as no match.
                if (offset >= end) {
                    offset = -1;
                }
            }
        }
        
        if (offset != -1) {
            int length = text.length();
            if (endToken != null) {
                // The end is searched in the full text, so the result may reach past this range's
                // end.
                length = text.indexOf(endToken, offset);
                if (length == -1)
                    length = text.length();
            }
            result = new TextRange(text, offset, length);
        }

        return result;
    }

    @Override
    public String toString() {
        return start == -1 ? "" : text.substring(start, end).trim();
    }
}
