/*
 * Lets the user pick a start and an end time of day on a single 24-hour TimePicker and hands both
 * to a Callback on OK. Two toggle buttons choose which end the picker is editing, and switching
 * between them saves the picker into one set of time fields and loads the other. Every picker
 * change runs updateTime, which stores the value into the selected end. It then asks the connected
 * toilet's settings validator whether the range is allowed and shows or hides the error label and
 * enables or disables OK to match.
 */
package com.solsalin.sensowash.ui.connection

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.bluetooth.extensions.getColorFromAttr
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.SeatTemperature
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySaving
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySavingSchedule
import com.solsalin.sensowash.settings.validator.SettingsValidatorFactory
import com.solsalin.sensowash.settings.validator.SettingsValidatorResult

class TimePickerDialogFragment(
    private val callback: Callback,
    private var fromHour: Int = 0,
    private var fromMinutes: Int = 0,
    private var toHour: Int = 0,
    private var toMinutes: Int = 0,
    private var onlyShowStartTimePicker: Boolean = false
) :
    DialogFragment() {


    interface Callback {
        fun onOkPressed(fromHour: Int, fromMinutes: Int, toHour: Int, toMinutes: Int)
    }

    companion object {
        const val TAG = "TimePickerDialog"
    }

    var dialogView: View? = null

    private var timePicker: TimePicker? = null

    private var fromButton: TextView? = null
    private var toButton: TextView? = null
    private var positiveButton: Button? = null
    private var errorLabel: TextView? = null

    fun show(manager: FragmentManager) {
        isCancelable = false

        super.show(manager, TAG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        dialogView = layoutInflater.inflate(R.layout.dialog_time_picker, null)
        errorLabel = dialogView?.findViewById(R.id.error_label)
        fromButton = dialogView?.findViewById(R.id.button_from)
        toButton = dialogView?.findViewById(R.id.button_to)
        // Starting with from selected means picker changes go into fromHour and fromMinutes until
        // the to button is tapped.
        fromButton?.isSelected = true
        timePicker = dialogView?.findViewById(R.id.timer)

        timePicker?.setIs24HourView(true)
        timePicker?.hour = fromHour
        timePicker?.minute = fromMinutes
        setOnTimeChangedListener()
        setFromButtonClickListener()
        setToButtonClickListener()

        if (onlyShowStartTimePicker) {
            dialogView?.findViewById<View>(R.id.buttons)?.visibility = View.INVISIBLE
        }

        return AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .setNegativeButton(getString(R.string.cancel)) { _, _ ->
            }
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                okPressed()
            }
            .create()
    }

    /**
     * Builds a one-entry EnergySaving schedule from the current fields and treats only
     * TimeExceedsMidnight as invalid. Any other validator result passes, and with no connected
     * toilet every selection passes.
     */
    private fun isTimeSelectionValid(): Boolean {
        val connectedToilet = ConnectionManagerFactory.getInstance(requireContext()).connectedToilet
        connectedToilet?.let {
            val validator =
                SettingsValidatorFactory.createSettingsValidatorForToilet(it)
            val settings =
                EnergySaving(
                    OnOffState.ON,
                    SeatTemperature.TEMPERATURE_1,
                    arrayListOf(
                        EnergySavingSchedule(
                            fromHour,
                            toHour,
                            fromMinutes,
                            toMinutes,
                            true
                        )
                    )
                )

            val messageId = validator.isValid(settings)
            return messageId != SettingsValidatorResult.TimeExceedsMidnight
        } ?: return true
    }

    private fun setOnTimeChangedListener() {
        timePicker?.setOnTimeChangedListener { timePicker, hour, minute ->
            updateTime(timePicker)
        }
    }

    private fun setToButtonClickListener() {

        // The colours are read once, when the listener is set up; if no context yields a colour,
        // the background stays as it is but the selection state still flips.
        val selectedColor = getSelectedColor()
        val unSelectedColor = getUnSelectedColor()

        toButton?.setOnClickListener {
            selectedColor?.let { toButton?.setBackgroundColor(it) }
            toButton?.isSelected = true
            unSelectedColor?.let { fromButton?.setBackgroundColor(it) }
            fromButton?.isSelected = false
            // Saves the picker into the from fields, then loads the to time. The hour is copied to
            // a local first because setting the minute fires the time-changed listener, whose
            // updateTime now sees to selected and would write the picker's old hour into toHour.
            // For example, with from 22:30 and to 06:15, tapping To stores 22:30 and keeps 6.
            // Setting minute 15 makes toHour briefly 22, and setting hour 6 restores 06:15.
            timePicker?.let {
                fromMinutes = it.minute
                fromHour = it.hour
                val hour = toHour
                it.minute = toMinutes
                it.hour = hour
            }
        }
    }

    private fun setFromButtonClickListener() {

        val selectedColor = getSelectedColor()
        val unSelectedColor = getUnSelectedColor()

        fromButton?.setOnClickListener {
            selectedColor?.let { fromButton?.setBackgroundColor(it) }
            fromButton?.isSelected = true
            unSelectedColor?.let { toButton?.setBackgroundColor(it) }
            toButton?.isSelected = false
            // Mirror of the to-button handler: it saves the picker into the to fields and then
            // loads the from time, using the same local hour copy so the listener cannot overwrite
            // fromHour.
            timePicker?.let {
                toMinutes = it.minute
                toHour = it.hour
                val hour = fromHour
                it.minute = fromMinutes
                it.hour = hour
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as? AlertDialog
        // Kept in a field so updateTime can enable or disable OK later; it stays null until this
        // point, so earlier checks change only the error label.
        positiveButton = dialog?.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton?.setTextAppearance(R.style.solsalinOutlineButtonTextStyle)
        val cancelButton = dialog?.getButton(AlertDialog.BUTTON_NEGATIVE)
        cancelButton?.setTextAppearance(R.style.solsalinOutlineButtonTextStyle)
    }

    private fun getUnSelectedColor(): Int? {
        return context?.getColorFromAttr(R.attr.unSelectedDatePickerBackGroundColor)
    }

    private fun getSelectedColor(): Int? {
        return context?.getColorFromAttr(R.attr.selectedDatePickerBackGroundColor)
    }

    private fun okPressed() {
        // Re-stores what the picker shows into the selected end, so the values handed to the
        // callback match the picker.
        timePicker?.let {
            updateTime(it)
        }

        callback.onOkPressed(fromHour, fromMinutes, toHour, toMinutes)
    }

    private fun updateTime(timePicker: TimePicker) {
        // If neither button is selected, nothing is stored and only the validity check runs.
        if (toButton?.isSelected == true) {
            toHour = timePicker.hour
            toMinutes = timePicker.minute
        } else if (fromButton?.isSelected == true) {
            fromHour = timePicker.hour
            fromMinutes = timePicker.minute
        }

        if (isTimeSelectionValid()) {
            errorLabel?.visibility = View.GONE
            positiveButton?.isEnabled = true
            positiveButton?.isActivated = true
            positiveButton?.setTextAppearance(R.style.solsalinOutlineButtonTextStyle)
        } else {
            errorLabel?.visibility = View.VISIBLE
            positiveButton?.isEnabled = false
            positiveButton?.isActivated = false
            positiveButton?.setTextColor(requireContext().getColor(R.color.colorButtonDisabled))
        }
    }
}
