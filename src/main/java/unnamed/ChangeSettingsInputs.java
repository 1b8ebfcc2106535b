/*
 * Parses input 7300 as an XML document of setting name/value pairs into a Hashtable. The
 * constructor runs parse at once, so a malformed document makes construction throw
 * ParsingActionInputException.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.fendevex.diagnostics.sdk.utils.XMLHelper;
import com.dordefen.bonsai.Bonsai;

import java.util.Hashtable;

import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;

public class ChangeSettingsInputs extends ActionInputs {

	public Hashtable<String, String> settings;
	private final static String id = "7300";

	public ChangeSettingsInputs(InputValues inputValues) throws ParsingActionInputException {
		this.parse(inputValues);
	}

	@Override
	public void parse(InputValues inputValues) throws ParsingActionInputException {
		super.parse(inputValues);

		String inputText = inputValues.getRawValue(id);

		// The raw text must pass this check before it is turned into bytes and parsed as XML.
		InputValidator.checkNotEmpty(inputText);

		try {
			Document doc = XMLHelper.getDoc(inputText.getBytes());
			parseSettings(doc);
		}
		catch (Throwable e) {
			Bonsai.e("ChangeSettingsInputs", "error", e);
			throw new ParsingActionInputException();
		}

	}

	private void parseSettings(Document doc) throws ParsingActionInputException {
		// The table is replaced on each parse, so only the pairs of the last parsed document
		// remain.
		settings = new Hashtable<String, String>();

		Element rootElem = doc.getRootElement();
		// The root must be settings, every child must be setting, and each setting must hold name
		// then value, all compared ignoring case. For example, a setting with name a and value 1
		// gives the entry a=1.
		if (!rootElem.getName().equalsIgnoreCase("settings")) {
			throw new ParsingActionInputException();
		}
		int settingsCount = rootElem.getChildCount();
		for (int i = 0; i < settingsCount; i++) {
			Element element = rootElem.getElement(i);
			if (!element.getName().equalsIgnoreCase("setting")) {
				throw new ParsingActionInputException();
			}

			// Only the first two children are checked, by position. Any further children of a
			// setting are ignored.
			Element nameElement = element.getElement(0);
			Element valueElement = element.getElement(1);

			if (!nameElement.getName().equalsIgnoreCase("name") || !valueElement.getName().equalsIgnoreCase("value")) {
				throw new ParsingActionInputException();
			}

			// A repeated name overwrites the earlier value. Hashtable rejects null keys and
			// values, and that exception reaches the caller as a ParsingActionInputException from
			// parse.
			settings.put(nameElement.getText(0), valueElement.getText(0));
		}

	}

}
