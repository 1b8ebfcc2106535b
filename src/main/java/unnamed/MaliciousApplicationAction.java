/*
 * Asks a remote service which installed non-system applications it flags, and reports the answer
 * through MaliciousApplicationResults. preActionChecks fails early without a network connection.
 * executeCodeBeforeWait builds a JSON request from the installed apps, recording each package's
 * version in the shared results, and posts it. The response callbacks either fill the results and
 * submit them, or mark an error and submit. onTimeOut submits the same results object with
 * whatever it holds.
 */
package unnamed;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.fendevex.diagnostics.sdk.utils.NetworkInfoHelper;
import com.dordefen.bonsai.Bonsai;
import com.dordefen.hidoki.HidokiBaseResponse;
import com.dordefen.hidoki.HidokiPostJsonRequest;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaliciousApplicationAction extends ActionNotify<ActionInputsWithTimeout, MaliciousApplicationResults> {

	
	/**
	 * Shared by request building, every callback and onTimeOut; each of these paths ends by
	 * passing this object to submitResults.
	 */
	private MaliciousApplicationResults results = new MaliciousApplicationResults();
	private String logTag = "MaliciousApplicationAction";
	private Vector<DataRecord> candidateApps;
	
	// --- JSON Keys ---
	private String applicationsKey = "Applications"; 
	private String appIdKey = "AppId";
	private String hashKey = "Hash";
	private String platformKey = "Platform";


	// Checks for connectivity before the request is sent
	@Override
	public void preActionChecks() throws PreConditionActionException, NotSupportedActionException 
	{
		super.preActionChecks();
		
		if (!NetworkInfoHelper.isConnected()) {
			Bonsai.i(logTag, "preActionChecks failed - connectivity no available");
			throw new PreConditionActionException(AtomicActivityError.CONNECTIVITY_NOT_AVAILABLE);
		}
	}	
	
	@Override
	public void parseInputValues() throws ParsingActionInputException {
		this.actionInputs = new ActionInputsWithTimeout(this.inputValues);
	}	
	
	// Sends the installed non-system applications to the server;
	// the results are submitted from the request callbacks
	@Override
	protected void executeCodeBeforeWait() throws Exception
	{
		// 2 = non-system applications
		candidateApps = ProcessesHelper.getInstalledApps(2, true, true, false);
		// Captured as final so the anonymous request can return it from getData.
		final JSONObject requestJSON = buildRequestJson(candidateApps);
		new HidokiPostJsonRequest(NetworkInfoHelper.serverUrl("https://diagnostics.example/DiagnosticsApiService.svc/GetMaliciousApplications")) {
			
			@Override
			public JSONObject getData() {
				return requestBody();
			}
			
			public JSONObject requestBody()
			{
				return requestJSON;
			}
			
			@Override
			public void onResponseOK(HidokiBaseResponse response) {
				try {
					Bonsai.i(logTag, "onResponseOK: " + response.networkTimeMs + " " + response.data); 
					// Any parse failure, including a missing Applications array, goes to the
					// catch, which reports GENERAL_ERROR and returns so submitResults is not
					// called a second time.
					JSONObject respObj = new JSONObject(response.data);
					JSONArray maliciousArray = respObj.getJSONArray(applicationsKey);
					JSONArray maliciousArrayFixed = fixResponseJsonArray(maliciousArray);
					results.setResults(maliciousArrayFixed);
				} catch (JSONException e) {
					Bonsai.e(logTag, "onResponseOK()", e);
					reportError(AtomicActivityError.GENERAL_ERROR);
					return;
				}
				
				// submitResults runs only when the response was parsed.
				submitResults(results);
			}
			
			
			@Override
			public void onResponseError(HidokiBaseResponse response) {
				// The response may be null here, so only the log line is guarded; the error is
				// reported either way.
				if(response != null) {
					Bonsai.i(logTag, "onResponseError: " + response.networkTimeMs + " " + response.statusCode);
				}
				reportError(AtomicActivityError.SERVER_NOT_AVAILABLE);	
			}
			
			@Override
			public void onError(Exception error) {
				Bonsai.i(logTag, "onError");
				reportError(AtomicActivityError.GENERAL_ERROR);
			}	

			@Override
			public void onNoConnectivityError() {
				super.onNoConnectivityError();
				Bonsai.i(logTag, "connectivity no available");
				reportError(AtomicActivityError.CONNECTIVITY_NOT_AVAILABLE);	
			}
		}.checkForConnectivity(DiagnosticsSDK.getContext()).execute();
	}

	/**
	 * Marks the shared results with the error type and submits them; entries already stored stay
	 * in place.
	 */
	private void reportError(AtomicActivityError error) {
		results.hasErrorOccurred = true;
		results.errorType = error;

		submitResults(results);	
	}
	
	/**
	 * Replaces each entry's ApplicationName with the device's label for its PackageName, keeping
	 * the server's name when the local label is empty; an entry that fails to read, such as one
	 * without PackageName, is logged and left out.
	 */
	private JSONArray fixResponseJsonArray(JSONArray responseJson) {
		
		JSONArray fixedArray = new JSONArray();
		
		for(int i = 0; i < responseJson.length(); i++) {
			try {
				JSONObject jo = responseJson.getJSONObject(i);
				String label = ProcessesHelper.getAppLabel(jo.getString("PackageName"));
				if(TextUtils.isEmpty(label)) {
					label = jo.getString("ApplicationName");
				}
				jo.put("ApplicationName", label);
				fixedArray.put(jo);
			}
			catch (JSONException e) {
				Bonsai.e(logTag, "fixResponseJSONArray()", e);
			}
		}
			
		return fixedArray;
	}

	
	/**
	 * Example: a record with summary com.example.app, label abc and note 1.0 adds {AppId:
	 * com.example.app, Hash: abc, Platform: android} and maps com.example.app to 1.0 in
	 * versionsByPackage.
	 */
	private JSONObject buildRequestJson(Vector<DataRecord> candidateApps) {
		JSONObject parentJson = new JSONObject();
		JSONArray appsListJson = new JSONArray();
		try {
			for (DataRecord app:candidateApps) {
				JSONObject appJson = new JSONObject();
				String packageName = app.summary;
				appJson.put(appIdKey, packageName);
				appJson.put(hashKey, app.label);
				appJson.put(platformKey, "android");
				results.versionsByPackage.put(packageName, app.note);
				appsListJson.put(appJson);
			}
			parentJson.put(applicationsKey, appsListJson);
		} catch (JSONException e) 
		{
			// A JSONException ends the loop before Applications is set, so the returned object is
			// empty while versions already recorded remain.
			Bonsai.d(logTag, "unable to create request json", e);
		}
		return parentJson;
	}
	
	@Override
	protected void cancel() {
	}
	
	
	/**
	 * If no callback has run yet, maliciousApplications is still the empty array it started with.
	 */
	@Override
	protected void onTimeOut() {
		// timed-out.
		submitResults(results);
	}
}
