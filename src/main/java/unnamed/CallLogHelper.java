package unnamed;

import android.database.Cursor;
import android.provider.CallLog;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.dordefen.bonsai.Bonsai;

import java.util.Vector;

public class CallLogHelper {
    /**
     * Positions inside the queryParams varargs given to queryCallLog.
     */
    private static int SELECTION_INDEX = 0;
    private static int SELECTION_ARGS_INDEX = 1;

    /**
     * The first date bound is lastNDays as it stands: its caller passes the time in milliseconds
     * that many days ago, so "between" covers from then up to now.
     */
    public static Vector<DeviceInfo> getCallLogsWithMinDuration(long lastNDays, long minDuration) {
        Bonsai.d("CallLogHelper", "getCallLogsForLastDaysWithMinimumDuration() - last " + lastNDays + " days, minimum duration " + minDuration + " sec.");
        Vector<DeviceInfo> callsInfo = new Vector<>();
        String[] selectionArgs = new String[]{String.valueOf(lastNDays), String.valueOf(System.currentTimeMillis()), String.valueOf(minDuration)};
        Cursor cursor = queryCallLog(lastNDays, Boolean.valueOf(false), "date between ? and ? and duration >= ?", selectionArgs);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // Name, number type and number are stored in the device id, device name
                        // and model fields, and the duration in the end time field.
                        callsInfo.add(readCallLogEntry(cursor, Boolean.valueOf(false)));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                Bonsai.e("CallLogHelper", "error", e);
            } finally {
                cursor.close();
            }
        }
        return callsInfo;
    }

    private static DeviceInfo readCallLogEntry(Cursor c, Boolean simplify) {
        DeviceInfo info = new DeviceInfo();
        if (!simplify.booleanValue()) {
            info.setDeviceId(c.getString(c.getColumnIndex("name")));
            info.setDeviceName(c.getString(c.getColumnIndex("numbertype")));
            info.setModel(c.getString(c.getColumnIndex("number")));
        }
        info.setStartTime(c.getLong(c.getColumnIndex("date")));
        info.setEndTime(c.getLong(c.getColumnIndex("duration")));
        info.setVersion(getCallTypeName(c.getInt(c.getColumnIndex("type"))));
        return info;
    }

    public static String getCallTypeName(int type) {
        switch (type) {
            case 1:
                return "incoming";
            case 2:
                return "outgoing";
            case 3:
                return "missed";
            case 4:
                return "voicemail";
            case 5:
                return "cancelled";
            default:
                return "";
        }
    }

    public static long getTotalCallDuration(int callType, long maxCallTimeInDays, int additionalDurationInSeconds) {
        Cursor callCursor = null;
        long totalCallTime = 0;
        // maxCallTimeInDays goes to the query as the "date >" bound; its caller passes the time in
        // milliseconds that many days ago. A null cursor throws inside the try, gets logged, and
        // the total stays 0.
        callCursor = queryCallsByTypeAndDuration(callType, maxCallTimeInDays, additionalDurationInSeconds);
        try {
            if (callCursor.moveToFirst()) {
                do {
                    int callTypeInLog = callCursor.getInt(0);
                    long callDuration = callCursor.getLong(1);
                    Bonsai.d("CallLogHelper", "getCallsTime() call type :" + callTypeInLog + ", duration:" + callDuration);
                    totalCallTime += callDuration;
                } while (callCursor.moveToNext());
            }
        } catch (Exception e) {
            Bonsai.e("CallLogHelper", "error", e);
        } finally {
            if (callCursor != null) {
                callCursor.close();
            }
        }
        return totalCallTime;
    }

    private static Cursor queryCallsByTypeAndDuration(int callType, long startTime, int additionalDurationInSeconds) {
        return DiagnosticsSDK.getContext().getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{"type", "duration"}, "type = ? and date > ? and duration >= ?", new String[]{String.valueOf(callType), String.valueOf(startTime), String.valueOf(additionalDurationInSeconds)}, null);
    }

    // queryParams holds the selection followed by its arguments
    private static Cursor queryCallLog(long maxCallTimeInDays, Boolean simplifiedQuery, Object... queryParams) {
        String[] projection;
        if (simplifiedQuery.booleanValue()) {
            projection = new String[]{"date", "duration", "type"};
        } else {
            projection = new String[]{"name", "numbertype", "date", "duration", "number", "type"};
        }
        String selectionQuery = "date > ?";
        String[] selectionArgs = new String[]{String.valueOf(maxCallTimeInDays)};
        String sortOrder = "date DESC";
        // Varargs are never null once any argument is passed, so with the shown call the defaults
        // are always replaced; at least two entries are needed.
        if (queryParams != null) {
            selectionQuery = (String) queryParams[SELECTION_INDEX];
            selectionArgs = (String[]) queryParams[SELECTION_ARGS_INDEX];
        }
        return DiagnosticsSDK.getContext().getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, selectionQuery, selectionArgs, sortOrder);
    }
}
