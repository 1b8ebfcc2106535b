/*
 * Publishes the device identifier as output 47000 and its eight-character prefix as output 47001.
 * Each output is flagged as an error when empty.
 */
package unnamed;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.businessEntities.base.SortedSetActionOutputs;
import com.fendevex.diagnostics.sdk.utils.StringsUtil;

import java.util.Set;

public class DeviceIdResults extends ActionResults
{

	public String deviceId = "";
	public String deviceIdPrefix = "";

	@Override
	public Set<ActionOutput> getOutputValues()
	{
		// The outputs go into a SortedSetActionOutputs rather than a plain HashSet.
		SortedSetActionOutputs sortedSetActionOutputs = new SortedSetActionOutputs();

		ActionOutput outputKey = new ActionOutput(47000, deviceId);
		outputKey.setIsError(StringsUtil.getInstance().isNullOrEmpty(deviceId));
		sortedSetActionOutputs.add(outputKey);
		
		ActionOutput outputKePrefix = new ActionOutput(47001, deviceIdPrefix);
		// The action leaves the prefix as "" both when the identifier is empty and when it is
		// shorter than eight characters, so this flag is raised in both cases.
		outputKePrefix.setIsError(TextUtils.isEmpty(deviceIdPrefix));
		sortedSetActionOutputs.add(outputKePrefix);

		return sortedSetActionOutputs;
	}
}
