/*
 * Moves calendar events and their reminders between the Android calendar provider, a JSON array
 * and ContentValues rows. Items arrive either through readJson, from a peer's JSON, or through
 * loadFromCursor, which reads a page of event rows and runs one reminders query per event that has
 * an alarm. Both paths replace items2, the single piece of shared state. toJsonArray serialises
 * items2 back to JSON. toContentValues turns items2 into event or reminder rows for one record
 * type, resolving the local calendar id first. While items2 is still null, both outputs are empty.
 */
package com.dordefen.tensosdk.dal

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.provider.CalendarContract
import android.text.TextUtils
import android.text.format.DateUtils
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.config.Config
import com.dordefen.tensosdk.entities.CalendarItem
import com.dordefen.tensosdk.entities.Reminder
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.data.dal.base.BaseContent
import com.dordefen.tensosdk.utils.PeerPlatform
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import org.json.JSONArray
import unnamed.CalendarIdResolver

class CalendarContent(ctxt: Context) : BaseContent(ctxt) {


    /**
     * -1 marks the calendar id as unresolved. toContentValues resolves it on first use, and later
     * calls reuse it.
     */
    private var calendarId: Long = -1
    /**
     * Replaced as a whole by readJson or loadFromCursor; the two are never merged.
     */
    private var items2:Array<CalendarItem>? = null
    /**
     * One adapter for the whole array serves both non-IOS input and toJsonArray output, so both
     * follow the Kotlin properties of CalendarItem.
     */
    private val itemAdapter = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter(Array<CalendarItem>::class.java)
    /**
     * The provider stores ALL_DAY and HAS_ALARM as integers. Reading treats only 1 as true, and
     * writing puts back 1 or 0.
     */
    private val allDayTrueValue = 1
    private val alarmTrueValue = 1
    private val allDayFalseValue = 0
    private val alarmFalseValue = 0
    /**
     * Substituted when getString gives null for id, description or duration, so the item holds the
     * text "null".
     */
    private val nullString = "null"
    private val emptyString = ""
    override fun getValues(tableName: String?): Collection<ContentValues> {
        return toContentValues(tableName)
    }

    override fun readJson(json: JSONArray) {
        // The safe calls mean a missing facade, role or platform falls through to the Moshi
        // branch.
        items2 = when (BusinessFacade.instance?.mTransferRole?.peerPlatform) {
            PeerPlatform.IOS -> parseItems(json)
            else -> itemAdapter.fromJson(json.toString())
        }
    }

    /**
     * Every key is read with get, so a missing key throws JSONException and no item from this
     * array is returned.
     */
    private fun parseItems(jsonArray: JSONArray): Array<CalendarItem> {
        val data: MutableList<CalendarItem> = mutableListOf()
        for (index in 0 until jsonArray.length()) {
            val o = jsonArray.getJSONObject(index)
            val item = CalendarItem(o.get("id").toString()).apply {
                // Only the string value "true" sets the flag; any other value leaves it false.
                allDay = o.get("allDay") == "true"
                hasAlarm = o.get("hasAlarm") == "true"
                timezone =  o.get("timezone").toString()
                title = o.get("title").toString()
                // Values go through toString before toLong, so both JSON numbers and numeric
                // strings are accepted. Other text throws NumberFormatException.
                dateEnd = o.get("dateEnd").toString().toLong()
                dateStart = o.get("dateStart").toString().toLong()
                if (!o.has("DURATION")) {
                    duration = buildDuration(dateEnd, dateStart, allDay)
                } else {
                    duration = o.get("DURATION").toString()
                }
            }
            // Without an rrule the duration is always rebuilt from the dates, replacing anything
            // set above. With an rrule, the duration set above is kept: read from "DURATION" when
            // present, otherwise built from the dates.
            if (o.has("rrule")) {
                item.rrule = o.get("rrule").toString()
            } else {
                item.duration = buildDuration(item.dateEnd, item.dateStart, item.allDay)
            }
            data.add(item)
            // Logs each parsed item under the inherited tag.
            Bonsai.d(tag, item.toString())
        }
        return data.toTypedArray()
    }

    // ISO 8601 duration: whole days (rounded up) for all-day events, seconds otherwise
    private fun buildDuration(dateEnd: Long, dateStart: Long, allDay: Boolean): String {
       return if (allDay) {
            "P" +((dateEnd - dateStart + DateUtils.DAY_IN_MILLIS - 1) / DateUtils.DAY_IN_MILLIS) + "D"
        } else {
            "P" + ((dateEnd - dateStart) / 1000) + "S"
        }
    }

    override fun toJsonArray(): JSONArray {
        // A null items2 is written as an empty array "[]".
        val jsonArrayStr = itemAdapter.toJson(items2 ?: emptyArray())
        return JSONArray(jsonArrayStr)
    }

    /**
     * Returns the held array itself, or null before any load.
     */
    fun getItems2() = items2

    /**
     * Cursor.move is relative to the current position. If that move fails, items2 is left as it
     * was, but tableName is still set. At most pCount rows are read, and reading stops early when
     * moveToNext reports no further row.
     */
    fun loadFromCursor(cur: Cursor, pPosition: Int, pCount: Int) {
        tableName = CalendarContract.CONTENT_URI.toString()
        if (cur.move(pPosition)) {
            val items = mutableListOf<CalendarItem>()
            for (i in 0 until pCount) {
                // Each column goes through checkColumn first. When the column is absent, the
                // Config error value is used instead.
                val id = if (checkColumn(
                        cur,
                        CalendarContract.Events._ID
                    )
                ) cur.getString(cur.getColumnIndex(CalendarContract.Events._ID))
                    ?: nullString else Config.ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT
                // Title has no null substitute, unlike id and description.
                val title = if (checkColumn(
                        cur,
                        CalendarContract.Events.TITLE
                    )
                ) cur.getString(cur.getColumnIndex(CalendarContract.Events.TITLE))
                else Config.ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT
                val description =
                    if (checkColumn(
                            cur,
                            CalendarContract.Events.DESCRIPTION
                        )
                    ) cur.getString(cur.getColumnIndex(CalendarContract.Events.DESCRIPTION))
                        ?: nullString else Config.ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT
                // Location and timezone fall back to an empty string when null, not to "null".
                val eventLocation =
                    if (checkColumn(
                            cur,
                            CalendarContract.Events.EVENT_LOCATION
                        )
                    ) cur.getString(cur.getColumnIndex(CalendarContract.Events.EVENT_LOCATION))
                        ?: emptyString else Config.ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT
                val dtStart =
                    if (checkColumn(
                            cur,
                            CalendarContract.Events.DTSTART
                        )
                    ) cur.getLong(cur.getColumnIndex(CalendarContract.Events.DTSTART))
                    else Config.ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE.toLong()
                val dtEnd =
                    if (checkColumn(
                            cur,
                            CalendarContract.Events.DTEND
                        )
                    ) cur.getLong(cur.getColumnIndex(CalendarContract.Events.DTEND))
                    else Config.ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE.toLong()
                val eventTimezone =
                    if (checkColumn(
                            cur,
                            CalendarContract.Events.EVENT_TIMEZONE
                        )
                    ) cur.getString(cur.getColumnIndex(CalendarContract.Events.EVENT_TIMEZONE))
                        ?: emptyString else Config.ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT
                // An absent ALL_DAY column yields false, as does any stored value other than 1.
                val allDay =
                    if (checkColumn(cur, CalendarContract.Events.ALL_DAY)) cur.getInt(
                        cur.getColumnIndex(CalendarContract.Events.ALL_DAY)
                    ) == allDayTrueValue else false
                val hasAlarm =
                    if (checkColumn(
                            cur,
                            CalendarContract.Events.HAS_ALARM
                        )
                    ) cur.getInt(cur.getColumnIndex(CalendarContract.Events.HAS_ALARM)) == alarmTrueValue else false
                val rrule =
                    if (checkColumn(
                            cur,
                            CalendarContract.Events.RRULE
                        )
                    ) cur.getString(cur.getColumnIndex(CalendarContract.Events.RRULE))
                    else Config.ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT
                val rduration =
                    if (checkColumn(
                            cur,
                            CalendarContract.Events.DURATION
                        )
                    ) cur.getString(cur.getColumnIndex(CalendarContract.Events.DURATION))
                        ?: nullString else Config.ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT
                val calendarItem = CalendarItem(
                    id,
                    title,
                    description,
                    eventLocation,
                    dtStart,
                    dtEnd,
                    eventTimezone,
                    allDay,
                    hasAlarm,
                    rrule,
                    rduration
                )
                // Reminders are queried only for events flagged as having an alarm.
                if (calendarItem.hasAlarm) {
                    // toInt throws NumberFormatException unless the id is a decimal integer, so
                    // any id of "null" or the error text fails here.
                    val id = calendarItem.id.toInt()
                    val remindersCursor = queryReminders(id)
                    // A null or empty reminders cursor leaves reminder unassigned. The cursor is
                    // closed whether or not it had rows.
                    if (remindersCursor != null && remindersCursor.moveToFirst()) {
                        val reminders = mutableListOf<Reminder>()
                        for (j in 0 until remindersCursor.count) {
                            val method = if (checkColumn(
                                    remindersCursor,
                                    CalendarContract.Reminders.METHOD
                                )
                            ) remindersCursor.getInt(remindersCursor.getColumnIndex(CalendarContract.Reminders.METHOD))
                            else Config.ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE.toInt()
                            val minutes = if (checkColumn(
                                    remindersCursor,
                                    CalendarContract.Reminders.MINUTES
                                )
                            ) remindersCursor.getInt(remindersCursor.getColumnIndex(CalendarContract.Reminders.MINUTES))
                            else Config.ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE.toInt()
                            reminders.add(Reminder(minutes, method))
                            // Stops early if the cursor holds fewer rows than its reported count.
                            if (!remindersCursor.moveToNext()) break
                        }
                        calendarItem.reminder = reminders
                    }
                    remindersCursor?.close()
                }
                items.add(calendarItem)
                if (!cur.moveToNext()) break
            }
            // A successful move with pCount 0 leaves items2 as an empty array.
            items2 = items.toTypedArray()
        }
    }

    @SuppressLint("MissingPermission")
    private fun queryReminders(eventId: Int): Cursor? {
        return context?.contentResolver?.query(
            CalendarContract.Reminders.CONTENT_URI,
            arrayOf(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.MINUTES),
            CalendarContract.Reminders.EVENT_ID.toString() + " = ?",
            arrayOf(eventId.toString()),
            null
        )
    }

    /**
     * table is compared case-sensitively with "event" and "reminder". Any other value, including
     * null, produces no rows, but item ids are still recorded.
     */
    fun toContentValues(table: String?): ArrayList<ContentValues> {
        val contentValuesArr: ArrayList<ContentValues> = arrayListOf()
        val length: Int = items2?.size ?: 0
        // Resolved before the length check, so even a call with no items can create or look up the
        // local calendar.
        if (calendarId < 0) calendarId = CalendarIdResolver.getOrCreateLocalCalendarId(context)
        if (length != 0) {
            for (i in 0 until length) {
                if (table.equals(RecordType.eventType, false)) {
                    contentValuesArr.add(eventToValues(i))
                }
                if (table.equals(RecordType.reminderType, false)) {
                    items2?.get(i)?.reminder?.let {
                        contentValuesArr.addAll(remindersToValues(i))
                    }
                }
                // Every call appends each item's id, whatever the table. Calling once for events
                // and once for reminders therefore adds each id twice. A null id throws.
                itemIds.add(items2?.get(i)?.id ?: throw NullPointerException())
            }
        }
        return contentValuesArr
    }

    object RecordType {
        val eventType = "event"
        val reminderType = "reminder"
    }

    /**
     * Builds one row per non-null reminder, holding only METHOD and MINUTES. An item without
     * reminders, or an out-of-range index on a null items2, yields an empty list.
     */
    fun remindersToValues(i: Int): ArrayList<ContentValues> {
        val reminderArray = arrayListOf<ContentValues>()
        items2?.get(i)
            ?.let { item ->
                if (item.reminder != null) {
                    item.reminder?.let { reminders ->
                        if (reminders.isNotEmpty())
                            for (index in reminders.indices) {
                                ContentValues().let {
                                    item.reminder?.get(index)?.let { reminder ->
                                        it.put(
                                            CalendarContract.Reminders.METHOD,
                                            reminder.reminderMethod
                                        )
                                        it.put(
                                            CalendarContract.Reminders.MINUTES,
                                            reminder.reminderOffset
                                        )
                                        reminderArray.add(it)
                                    }
                                }
                            }
                    }
                }
            }
        return reminderArray
    }

    /**
     * Recurring items get RRULE plus DURATION when one is present, and no DTEND. Items without an
     * rrule get DTEND instead. Example: rrule "FREQ=WEEKLY" with duration "P3600S" puts both, and
     * DTEND is omitted.
     */
    private fun eventToValues(i: Int): ContentValues {
        val contentValues = ContentValues()
        items2?.get(i)?.let {
            // Depends on toContentValues having resolved calendarId first, which happens before
            // any call here.
            contentValues.put(CalendarContract.Events.CALENDAR_ID, calendarId)
            contentValues.put(CalendarContract.Events.TITLE, it.title)
            contentValues.put(CalendarContract.Events.DESCRIPTION, it.description)
            contentValues.put(CalendarContract.Events.EVENT_LOCATION, it.location)
            contentValues.put(CalendarContract.Events.DTSTART, it.dateStart)
            contentValues.put(CalendarContract.Events.EVENT_TIMEZONE, it.timezone)
            if (!TextUtils.isEmpty(it.rrule)) {
                contentValues.put(CalendarContract.Events.RRULE, it.rrule)
                if (!TextUtils.isEmpty(it.duration)) {
                    contentValues.put(CalendarContract.Events.DURATION, it.duration)
                }
            } else {
                contentValues.put(CalendarContract.Events.DTEND, it.dateEnd)
            }
            // Converts the booleans back to the 1 or 0 integers that loadFromCursor reads.
            if (it.allDay)
                contentValues.put(CalendarContract.Events.ALL_DAY, allDayTrueValue)
            else
                contentValues.put(CalendarContract.Events.ALL_DAY, allDayFalseValue)
            if (it.hasAlarm)
                contentValues.put(CalendarContract.Events.HAS_ALARM, alarmTrueValue)
            else
                contentValues.put(CalendarContract.Events.HAS_ALARM, alarmFalseValue)
        }
        return contentValues
    }
}
