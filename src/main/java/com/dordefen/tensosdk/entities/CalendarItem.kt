/*
 * Holds one calendar event. Only id must be given; the rest default to empty strings, zero times,
 * false flags or no reminders.
 */
package com.dordefen.tensosdk.entities

data class CalendarItem (
	val id: String,
	var title: String = "",
	var description: String? = "",
	var location: String? = "",
	var dateStart: Long = 0L,
	var dateEnd: Long = 0L,
	var timezone: String = "",
	var allDay: Boolean = false,
	var hasAlarm: Boolean = false,
	var rrule: String? = "",
	var duration: String? = "",
	var reminder: List<Reminder>? = null
)
