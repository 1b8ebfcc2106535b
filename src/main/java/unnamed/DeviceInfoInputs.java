/*
 * Reads input 1709 as raw text and keeps it in rawValue. The constructor parses at once.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

public class DeviceInfoInputs extends ActionInputs
{
	public String rawValue;
	
	private final String inputId = "1709";
	
	public DeviceInfoInputs(InputValues inputValues) throws ParsingActionInputException
	{
		parse(inputValues);
	}
	
	@Override
	public void parse(InputValues inputValues) throws ParsingActionInputException
	{
		super.parse(inputValues);
		
		// rawValue is whatever getRawValue returns for 1709. Unlike the settings input, it gets no
		// empty check.
		rawValue = inputValues.getRawValue(inputId);
	}
}
