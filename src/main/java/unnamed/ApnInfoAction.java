/*
 * Collects APN settings for the current SIM operator from up to three sources and hands them to
 * one result object. executeCodeBeforeWait reads the operator code and parses the system APN
 * config file for matching entries. Only on API levels below 17 does it also query the telephony
 * carriers provider twice, once for the preferred APN and once for all carrier APNs. Each source
 * yields a Vector of ActionRecord whose generic fields carry the APN columns, or null when that
 * source failed or was skipped. The same results object is submitted from the normal path and
 * again from onTimeOut.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.utils.NetworkInfoHelper;
import com.fendevex.diagnostics.sdk.utils.XMLHelper;
import com.dordefen.bonsai.Bonsai;

import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

import org.kxml2.kdom.Element;

/**
 * 
 * fetch APN setting information
 * 
 */
public class ApnInfoAction extends ActionNotify<ActionInputsWithTimeout, ApnResults> {

    /**
     * Provider URI for the currently preferred APN; it is queried with the same numeric selection
     * as carriersUri.
     */
    public static final Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");
    /**
     * Provider URI listing all configured APNs; rows are narrowed to the SIM operator's numeric
     * code.
     */
    public static final Uri carriersUri = Uri.parse("content://telephony/carriers");

    private final String tag = "APNInfoAction";

    /**
     * Created fresh at the start of each run and shared with onTimeOut, which submits whatever has
     * been filled in by then.
     */
    private ApnResults results;

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new ActionInputsWithTimeout(inputValues);
    }

    @Override
    protected void executeCodeBeforeWait() throws Exception {
        results = new ApnResults();

        // The operator code is compared against mcc followed by mnc, so it keys both the XML
        // filter and the provider selection.
        String simOperator = NetworkInfoHelper.getSimOperator();

        // Read first because it runs on every API level; null here means no operator code, no
        // config file, or a failure before the list was created.
        results.defaultApns = readDefaultApnList(simOperator);

        // On API level 17 and above these two lists stay null, and ApnResults then flags both of
        // their outputs as errors.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

            // try to get APNs from device
            results.preferredApns = queryApnList(ApnInfoAction.preferApnUri, simOperator);
            results.carrierApns = queryApnList(ApnInfoAction.carriersUri, simOperator);
        }

        // All three lists are filled synchronously before this single submission.
        submitResults(results);
    }

    @Override
    protected void onTimeOut() {

        // Submits the shared object as it stands; results is null if executeCodeBeforeWait never
        // assigned it.
        submitResults(results);
    }

    @Override
    protected void cancel() {

    }

    /**
     * Reads every row of the given provider URI whose numeric column matches the operator code and
     * copies each known column into an ActionRecord, skipping any column the provider does not
     * expose. Returns an empty Vector when the cursor is null or has no rows, and null on any
     * exception, so ApnResults can tell a failed query from an empty one.
     */
    private Vector<ActionRecord> queryApnList(Uri uri, String simOperator) {

        Vector<ActionRecord> apnList = new Vector<ActionRecord>();

        Cursor cursor = null;

        try {
            // For example, operator "310260" gives the selection numeric=310260.
            String selection = "numeric=" + simOperator;
            cursor = DiagnosticsSDK.getContext().getContentResolver().query(uri, null, selection, null, null);

            // moveToFirst is false for an empty result, so the do-while never runs on zero rows
            // and the list stays empty.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ActionRecord apnInfo = new ActionRecord();

                    // Generic record fields are reused as APN slots (name goes to actionId, apn to
                    // actionName, and so on), and ApnResults relies on this same mapping when it
                    // writes the XML tag names.
                    if (cursor.getColumnIndex("name") >= 0) {
                        apnInfo.actionId = cursor.getString(cursor.getColumnIndex("name"));
                    }
                    if (cursor.getColumnIndex("apn") >= 0) {
                        apnInfo.actionName = cursor.getString(cursor.getColumnIndex("apn"));
                    }
                    if (cursor.getColumnIndex("proxy") >= 0) {
                        apnInfo.category = cursor.getString(cursor.getColumnIndex("proxy"));
                    }
                    if (cursor.getColumnIndex("port") >= 0) {
                        apnInfo.subcategory = cursor.getString(cursor.getColumnIndex("port"));
                    }
                    if (cursor.getColumnIndex("user") >= 0) {
                        apnInfo.description = cursor.getString(cursor.getColumnIndex("user"));
                    }
                    if (cursor.getColumnIndex("password") >= 0) {
                        apnInfo.detail = cursor.getString(cursor.getColumnIndex("password"));
                    }
                    if (cursor.getColumnIndex("server") >= 0) {
                        apnInfo.status = cursor.getString(cursor.getColumnIndex("server"));
                    }
                    if (cursor.getColumnIndex("mmsc") >= 0) {
                        apnInfo.result = cursor.getString(cursor.getColumnIndex("mmsc"));
                    }
                    if (cursor.getColumnIndex("mmsproxy") >= 0) {
                        apnInfo.comment = cursor.getString(cursor.getColumnIndex("mmsproxy"));
                    }
                    if (cursor.getColumnIndex("mmsport") >= 0) {
                        apnInfo.version = cursor.getString(cursor.getColumnIndex("mmsport"));
                    }
                    if (cursor.getColumnIndex("mnc") >= 0) {
                        apnInfo.extra = cursor.getString(cursor.getColumnIndex("mnc"));
                    }
                    if (cursor.getColumnIndex("mcc") >= 0) {
                        apnInfo.owner = cursor.getString(cursor.getColumnIndex("mcc"));
                    }
                    if (cursor.getColumnIndex("numeric") >= 0) {
                        apnInfo.source = cursor.getString(cursor.getColumnIndex("numeric"));
                    }
                    if (cursor.getColumnIndex("type") >= 0) {
                        apnInfo.timestamp = cursor.getString(cursor.getColumnIndex("type"));
                    }
                    // authtype is the only integer column; Integer.MIN_VALUE marks it as absent so
                    // ApnResults can leave out the authType tag.
                    if (cursor.getColumnIndex("authtype") >= 0) {
                        apnInfo.priority = cursor.getInt(cursor.getColumnIndex("authtype"));
                    } else {
                        apnInfo.priority = Integer.MIN_VALUE;
                    }
                    if (cursor.getColumnIndex("protocol") >= 0) {
                        apnInfo.path = cursor.getString(cursor.getColumnIndex("protocol"));
                    }

                    apnList.add(apnInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Bonsai.e(tag, "getApnList() - error", e);
            // Returning null instead of the partial list makes ApnResults mark this output as an
            // error.
            return null;
        } finally {
            // Closed in finally so the cursor is released on the success path and on the early
            // return from the catch.
            if (cursor != null) {
                cursor.close();
            }
        }

        return apnList;
    }

    /**
     * Loads the system APN config XML and keeps the entries whose mcc plus mnc equals the operator
     * code. Returns null if the operator is empty, the file is missing, or reading fails before
     * the list is created; once the list exists, later failures leave it partial or empty rather
     * than null.
     */
    private Vector<ActionRecord> readDefaultApnList(String simOperator) {
        Vector<ActionRecord> defaultApnList = null;

        File confFile = new File("/system/etc/apns-conf.xml");

        if (!TextUtils.isEmpty(simOperator) && confFile.exists()) {
            try {
                FileInputStream fileinput = new FileInputStream(confFile);
                // available() is taken as the file length and a single read fills the buffer, so
                // the whole file is held in memory for parsing.
                byte[] buffer = new byte[fileinput.available()];
                fileinput.read(buffer);
                fileinput.close();

                defaultApnList = new Vector<ActionRecord>();

                Element apnElement = XMLHelper.getDoc(buffer).getElement(null, "apns");

                int numberOfElememts = apnElement.getChildCount();

                Bonsai.d(tag, this.getClass().getSimpleName(), "number of elements: " + numberOfElememts);

                // Visits child indices 1 to count-2, leaving out the first and last children; with
                // 5 children only indices 1, 2 and 3 are checked.
                for (int i = 1; i < numberOfElememts - 1; i++) {

                    try {
                        Element rec = apnElement.getElement(i);
                        // kxml2 returns null from getElement for a child that is not an element,
                        // such as text, so such children are skipped.
                        if (rec == null) {
                            continue;
                        }
                        String mcc = rec.getAttributeValue(null, "mcc");
                        String mnc = rec.getAttributeValue("", "mnc");

                        // Matches on the concatenation; mcc "310" and mnc "260" give "310260".
                        if (simOperator.equals(mcc + mnc)) {
                            ActionRecord apnInfo = new ActionRecord();

                            apnInfo.actionId = rec.getAttributeValue(null, "carrier");
                            apnInfo.actionName = rec.getAttributeValue(null, "apn");
                            apnInfo.category = rec.getAttributeValue(null, "proxy");
                            apnInfo.subcategory = rec.getAttributeValue(null, "port");
                            apnInfo.description = rec.getAttributeValue(null, "user");
                            apnInfo.detail = rec.getAttributeValue(null, "password");
                            apnInfo.status = rec.getAttributeValue(null, "server");
                            apnInfo.result = rec.getAttributeValue(null, "mmsc");
                            apnInfo.comment = rec.getAttributeValue(null, "mmsproxy");
                            apnInfo.version = rec.getAttributeValue(null, "mmsport");
                            apnInfo.extra = mnc;
                            apnInfo.owner = mcc;
                            apnInfo.source = rec.getAttributeValue(null, "numeric");
                            apnInfo.timestamp = rec.getAttributeValue(null, "type");
                            apnInfo.path = rec.getAttributeValue(null, "protocol");
                            // A missing or non-numeric authtype is logged and leaves priority at
                            // the ActionRecord default, whereas the provider path sets
                            // Integer.MIN_VALUE.
                            try {
                                apnInfo.priority = Integer.parseInt(rec.getAttributeValue(null, "authtype"));
                            } catch (Exception e) {
                                Bonsai.e(tag, "getDefaultApnListFromXml() - auth type error value, ", e);
                            }

                            defaultApnList.add(apnInfo);
                        }
                    } catch (Exception e) {
                        // Per-record catch: one bad entry is logged with its index and the loop
                        // moves on to the next.
                        Bonsai.e(tag, "getDefaultApnListFromXml() - error on record index= " + i + ", ", e);
                    }
                }
            } catch (Throwable t) {
                // Catches Throwable, so errors from reading or parsing the file are logged and do
                // not propagate out of executeCodeBeforeWait.
                Bonsai.e(tag, "getDefaultApnListFromXml() - error, ", t);
            }
        }

        return defaultApnList;
    }
}
