/*
 * Hosts a row of segmented buttons inflated from a layout and shows at most one of them as
 * selected by swapping theme colors. The buttons are looked up again from the direct children on
 * every call, so the layout's content decides which buttons exist. Clicks are only handled once a
 * listener is registered. Each click first repaints the selection and then forwards the clicked
 * view to that single listener. Code can also set the selection by button or by view id, and every
 * such call first resets all buttons to the unselected look.
 */
package com.solsalin.sensowash.ui.common.ui.button

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.children
import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.extensions.getColorFromAttr

private fun getColorFromAttr(context: Context, attr: Int) = context.getColorFromAttr(attr)

class SegmentedButtonsLayout : LinearLayout {
    // Single callback; registering again replaces it.
    private var listener: OnClickListener? = null
    // Inflating into this returns this, so this field refers to the layout itself and getButtons
    // reads its direct children.
    private var view: LinearLayout? = null

    constructor(context: Context) : super(context) {
        setupView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupView(attrs)
    }

    // Replaces the listener, attaches a click handler to each current button and resets the
    // selection to the first button, so calling it again also moves the selection back. Buttons
    // added after this call get no handler.
    fun addOnSegmentedButtonSelectedListener(onClickListener: OnClickListener) {
        listener = onClickListener
        initializeClickListeners()
    }

    private fun initializeClickListeners() {
        getButtons().forEach { button ->
            addOnClickListenerForButton(button)
        }
        // With no buttons this is null, and the call then selects nothing.
        val firstOrNull = getButtons().firstOrNull()
        setButtonSelected(firstOrNull)
    }

    private fun setupView(attrs: AttributeSet? = null) {
        view = View.inflate(context, R.layout.segmented_buttons_layout, this) as LinearLayout
    }

    private fun addOnClickListenerForButton(button: Button) {
        // The selection is repainted before notifying, so the listener already sees the new
        // isSelected state.
        button.setOnClickListener {
            setButtonSelected(it as? Button)
            listener?.onClick(it)
        }
    }

    // Builds a new list on each call with only the direct children that are Buttons, in layout
    // order. It is empty if view was never set.
    fun getButtons(): MutableList<Button> {
        val buttons = mutableListOf<Button>()
        view?.let { layout ->
            buttons.addAll(layout.children.mapNotNull { child -> child as? Button }.toList())
        }
        return buttons
    }

    fun setButtonSelectedById(selectedButtonId: Int?) {
        // A null id, or an id that matches no button, yields null, which leaves every button
        // unselected.
        val selectedButton: Button? = getButtons().firstOrNull { selectedButtonId != null && it.id == selectedButtonId }
        setButtonSelected(selectedButton)
    }

    // Every button is unselected first, so at most one stays selected. The given button is painted
    // as selected even if it is not a child of this layout.
    fun setButtonSelected(selectedButton: Button?) {
        getButtons().forEach { button ->
            setButtonUnSelected(button)
        }
        selectedButton?.setBackgroundColor(
            getColorFromAttr(
                context,
                R.attr.selectedSegmentedButtonBackGroundColor
            )
        )
        selectedButton?.setTextColor(
            getColorFromAttr(
                context,
                R.attr.selectedSegmentedButtonForeGroundColor
            )
        )
        selectedButton?.isSelected = true
    }

    // Only repaints and clears isSelected; the listener is not notified.
    fun setButtonUnSelected(button: Button?) {
        button?.setBackgroundColor(
            getColorFromAttr(
                context,
                R.attr.unSelectedSegmentedButtonBackGroundColor
            )
        )
        button?.setTextColor(
            getColorFromAttr(
                context,
                R.attr.unSelectedSegmentedButtonForeGroundColor
            )
        )
        button?.isSelected = false
    }
}
