/*
 * Finds or creates a local calendar in the Android calendar provider for the configured default
 * local calendar name. getOrCreateLocalCalendarId first queries for a calendar whose account type
 * is local and whose account name is that configured name. Only when the query gives -1 does it
 * insert a new calendar under the same name, so later calls find the row the first call created.
 * Both helpers report failure as -1 and do not throw to the caller.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.config.Config
import java.util.TimeZone

/**
 * Provides methods to work with calendars.
 */
object CalendarIdResolver {

    private val logTag = "CalendarUtils"

    /**
     * Returns local calendar id.
     * If calendar is not found, create a new one.
     *
     * @return local calendar id.
     */
    fun getOrCreateLocalCalendarId(context: Context): Long {
        // queryLocalCalendarId gives -1 when no row matches, when the query returns no cursor, or
        // when the _id column is missing, and each of these cases leads to an insert.
        val calendarId = queryLocalCalendarId(context)
        return if (calendarId < 0) {
            // The name passed here is the one queryLocalCalendarId filters on, so later calls find
            // this calendar instead of creating another; the result can still be -1 if the insert
            // fails.
            createLocalCalendar(context, Config.ConfigMembers.DEFAULT_LOCAL_CAL_NAME)
        } else {
            calendarId
        }
    }

    /**
     * Will return local calendar id.
     *
     * @param context activity context.
     * @return local calendar id, -1 if not found.
     */
    private fun queryLocalCalendarId(context: Context): Long {
        // -1 is the "not found" value that the caller checks with < 0.
        var calendarId: Long = -1
        // Matches the local calendar of this app's account name, and the first row
        // wins.
        val selection = "account_type = ? AND account_name = ? "
        val selectionArgs = arrayOf(
            CalendarContract.ACCOUNT_TYPE_LOCAL,
            Config.ConfigMembers.DEFAULT_LOCAL_CAL_NAME
        )
        val cursor: Cursor? =
            context.contentResolver.query(
                CalendarContract.Calendars.CONTENT_URI,
                arrayOf(CalendarContract.Calendars._ID),
                selection,
                selectionArgs,
                null
            )
        cursor?.let {
            val columnIdIndex = cursor.getColumnIndex(CalendarContract.Calendars._ID)
            // getColumnIndex returns -1 when the column is absent; the error is logged and the
            // method returns -1.
            if (columnIdIndex < 0) {
                Bonsai.e(logTag, "column _id index is $columnIdIndex")
            } else {
                // moveToFirst is false on an empty result, which leaves calendarId at -1.
                if (cursor.moveToFirst()) {
                    calendarId = cursor.getLong(columnIdIndex)
                }
            }
        }
        return calendarId
    }

    /**
     * Create local calendar.
     *
     * @param context activity context.
     * @param localAccountName local calendar account name.
     * @return id of created calendar, -1 of not created.
     */
    private fun createLocalCalendar(context: Context, localAccountName: String): Long {
        // Stays -1 if any step below throws, including a null result URI or a last path segment
        // that is not a number.
        var calendarId: Long = -1

        try {
            val accountType = CalendarContract.ACCOUNT_TYPE_LOCAL
            val calendarDisplayName = localAccountName
            // For example, the name "Local" gives the internal calendar name "local_Local", while
            // the display name, account name and owner keep the plain name.
            val calendarName = "local_$localAccountName"

            val contentValues = ContentValues()
            contentValues.put(CalendarContract.Calendars.ACCOUNT_NAME, localAccountName)
            contentValues.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
            contentValues.put(CalendarContract.Calendars.NAME, calendarName)
            contentValues.put(
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                calendarDisplayName
            )
            contentValues.put(CalendarContract.Calendars.OWNER_ACCOUNT, localAccountName)
            // SYNC_EVENTS and VISIBLE are boolean columns stored as 1 for true; CAL_ACCESS_OWNER
            // below gives owner-level access to the calendar.
            contentValues.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            contentValues.put(
                CalendarContract.Calendars.CALENDAR_TIME_ZONE,
                TimeZone.getDefault().id
            )
            contentValues.put(
                CalendarContract.Calendars.CALENDAR_COLOR,
                Color.GREEN
            )

            contentValues.put(
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER
            )

            contentValues.put(CalendarContract.Calendars.VISIBLE, 1)

            // The calendar provider accepts inserts into Calendars only from a sync adapter, which
            // needs CALLER_IS_SYNCADAPTER=true plus the account name and type as query parameters;
            // these must match the values put in contentValues.
            val builder = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            val uri =
                builder.appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(
                        CalendarContract.Calendars.ACCOUNT_NAME, localAccountName
                    ).appendQueryParameter(
                        CalendarContract.Calendars.ACCOUNT_TYPE,
                        CalendarContract.ACCOUNT_TYPE_LOCAL
                    ).build()

            val resultUri = context.contentResolver.insert(uri, contentValues)

            // insert returns the new row's URI, whose last path segment is the row id, such as 42
            // in .../calendars/42; a null URI or missing segment throws and is caught below.
            calendarId = resultUri!!.lastPathSegment!!.toLong()
        } catch (eCreate: Exception) {
            Bonsai.d(logTag, "cant create local calendar $eCreate")
        }

        return calendarId
    }
}
