/*
 * Holds the device facts collected by DeviceInfoAction2 and turns them into 21 outputs with codes
 * from 1700 to 1727, with gaps. The first eleven outputs are flagged as errors when empty, or for
 * the time value when it is still -1. The remaining ten are added with no error flag.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.utils.StringsUtil;

import java.util.HashSet;
import java.util.Set;

public class DeviceInfoResults2 extends ActionResults
{
	public String sdkVersion = "";
	public String releaseVersion = "";
	public String marketName = "";
	public String model = "";
	public String manufacturer = "";
	public String prlVersion = "";
	public String deviceIdHash = "";
	/**
	 * -1 means no time value was stored, and output 1710 is then flagged as an error.
	 */
	public long timeValue = -1;
	public String cscVersion = "";
	public String pdaVersion = "";
	public String wifiInfo = "";
	public String semcSwVersion = "";
	public String semcSwRevision = "";
	public String semcCustRevision = "";
	public String semcCust = "";
	public String locale = "";
	public String fsVersion = "";
	public String cryptoState = "";
	/**
	 * Stays NONE until the action stores the lock type. Output 1725 prints it through toString.
	 */
	public DeviceHelper.LockType encryptionStatus = DeviceHelper.LockType.NONE;
	/**
	 * Filled when the object is constructed, not by the action.
	 */
	public String uniqueId = ProcessesHelper.getOwnVersion();
	/**
	 * Stays -1 until the action stores the password quality. Output 1727 prints it with no error
	 * flag.
	 */
	public int statusCode = -1;

	@Override
	public Set getOutputValues()
	{
		return buildOutputs();
	}

	public HashSet<ActionOutput> buildOutputs()
	{
		// Capacity for the 21 outputs added below.
		HashSet<ActionOutput> ret = new HashSet<ActionOutput>(21);

		ActionOutput outputKey = new ActionOutput(1700, sdkVersion);
		// Each of the next text outputs is flagged as an error when StringsUtil judges its value
		// null or empty.
		outputKey.setIsError(StringsUtil.getInstance().isNullOrEmpty(sdkVersion));
		ret.add(outputKey);

		outputKey = new ActionOutput(1701, marketName);
		outputKey.setIsError(StringsUtil.getInstance().isNullOrEmpty(marketName));
		ret.add(outputKey);

		outputKey = new ActionOutput(1702, model);
		outputKey.setIsError(StringsUtil.getInstance().isNullOrEmpty(model));
		ret.add(outputKey);

		outputKey = new ActionOutput(1703, manufacturer);
		outputKey.setIsError(StringsUtil.getInstance().isNullOrEmpty(manufacturer));
		ret.add(outputKey);

		outputKey = new ActionOutput(1704, prlVersion);
		outputKey.setIsError(StringsUtil.getInstance().isNullOrEmpty(prlVersion));
		ret.add(outputKey);

		outputKey = new ActionOutput(1714, deviceIdHash);
		outputKey.setIsError(StringsUtil.getInstance().isNullOrEmpty(deviceIdHash));
		ret.add(outputKey);

		// The time value is written as a decimal string, and only -1 is flagged.
		outputKey = new ActionOutput(1710, String.valueOf(timeValue));
		outputKey.setIsError(timeValue == -1);
		ret.add(outputKey);

		outputKey = new ActionOutput(1711, releaseVersion);
		outputKey.setIsError(StringsUtil.getInstance().isNullOrEmpty(releaseVersion));
		ret.add(outputKey);

		outputKey = new ActionOutput(1715, cscVersion);
		outputKey.setIsError(StringsUtil.getInstance().isNullOrEmpty(cscVersion));
		ret.add(outputKey);

		outputKey = new ActionOutput(1716, pdaVersion);
		outputKey.setIsError(StringsUtil.getInstance().isNullOrEmpty(pdaVersion));
		ret.add(outputKey);

		outputKey = new ActionOutput(1717, wifiInfo);
		outputKey.setIsError(StringsUtil.getInstance().isNullOrEmpty(wifiInfo));
		ret.add(outputKey);

		// From here on no error flag is set, so an empty property value is reported as a plain
		// empty output.
		outputKey = new ActionOutput(1718, semcSwVersion);
		ret.add(outputKey);

		outputKey = new ActionOutput(1719, semcSwRevision);
		ret.add(outputKey);

		outputKey = new ActionOutput(1720, semcCustRevision);
		ret.add(outputKey);

		outputKey = new ActionOutput(1721, semcCust);
		ret.add(outputKey);

		outputKey = new ActionOutput(1722, locale);
		ret.add(outputKey);

		outputKey = new ActionOutput(1723, fsVersion);
		ret.add(outputKey);

		outputKey = new ActionOutput(1724, cryptoState);
		ret.add(outputKey);

		outputKey = new ActionOutput(1725, encryptionStatus.toString());
		ret.add(outputKey);

		outputKey = new ActionOutput(1726, uniqueId);
		ret.add(outputKey);

		outputKey = new ActionOutput(1727, String.valueOf(statusCode));
		ret.add(outputKey);

		return ret;
	}
}
