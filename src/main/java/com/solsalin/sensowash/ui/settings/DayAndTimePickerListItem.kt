/*
 * Pairs a start time and an end time, both kept as strings.
 */
package com.solsalin.sensowash.ui.settings

data class DayAndTimePickerListItem(val startTime: String, val endTime: String)
