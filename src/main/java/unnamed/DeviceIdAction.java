/*
 * Reads the device identifier through NetworkInfoHelper, derives its first eight characters as a
 * prefix and stores both in DeviceIdResults.
 */
package unnamed;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.utils.NetworkInfoHelper;

public class DeviceIdAction extends Action<Object, DeviceIdResults>
{

	/**
	 * The phone-state permission is declared because the device identifier is read in
	 * performAction.
	 */
	@Override
	protected String[] getPermissions()
	{
		return new String[] {
		"android.permission.READ_PHONE_STATE"
		};
	}

	@Override
	public void performAction()
	{
		DeviceIdResults results = new DeviceIdResults();
		results.deviceId = NetworkInfoHelper.getDeviceId();
		results.deviceIdPrefix = getDeviceIdPrefix(results.deviceId);
		actionResults = results;
	}

	private String getDeviceIdPrefix(String deviceId)
	{
		try
		{
			if(TextUtils.isEmpty(deviceId))
			{
				return "";
			}
			
			// An identifier shorter than eight characters makes substring throw, and the catch
			// turns that into "". For example, "12345" gives "" while "1234567890" gives
			// "12345678".
			return deviceId.substring(0, 8);
		}
		catch(Exception e){}
		
		return "";
	}

	@Override
	protected void onCancel()
	{

	}

	@Override
	protected Long getTimeEstimation()
	{
		return 500l;
	}
}
