/*
 * Static checks on string inputs that return silently when the text has the required form and
 * throw otherwise. Null or empty text fails every check, because TextUtils.isEmpty treats both as
 * empty.
 */
package unnamed;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.MissingOrInvalidException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;

public class InputValidator {

    public static void checkNotEmpty(String input) throws ParsingActionInputException {
        if (TextUtils.isEmpty(input)) {
            throw new ParsingActionInputException();
        }
    }

    public static void checkInteger(String input) throws ParsingActionInputException {
        // Accepts an optional leading minus and then one or more digits. String.matches must match
        // the whole string, so "-42" passes while "+42" and "4.0" fail. No length limit applies,
        // so digit strings beyond int range also pass.
        if (TextUtils.isEmpty(input) || !input.matches("[-]?[0-9]+")) {
            throw new ParsingActionInputException();
        }
    }

    public static void checkUnsignedInteger(String input) throws ParsingActionInputException {
        // Digits only, so "007" passes and "-1" fails.
        if (TextUtils.isEmpty(input) || !input.matches("[0-9]+")) {
            throw new ParsingActionInputException();
        }
    }

    public static void checkPositiveInteger(String input) throws MissingOrInvalidException {
        // A nonzero first digit rules out zero and leading zeros, so "10" passes while "0" and
        // "05" fail. Unlike the other checks, this one throws MissingOrInvalidException.
        if (TextUtils.isEmpty(input) || !input.matches("^[1-9]\\d*$")) {
            throw new MissingOrInvalidException();
        }
    }

    public static void checkBoolean(String input) throws ParsingActionInputException {
        if (TextUtils.isEmpty(input)) {
            throw new ParsingActionInputException();
        } else {
            input = input.toLowerCase();
            // Case is ignored, so "TRUE" and "False" pass, while "1" or "yes" fail.
            if (!(input.equalsIgnoreCase("true") || input.equalsIgnoreCase("false"))) {
                throw new ParsingActionInputException();
            }
        }
    }

}
