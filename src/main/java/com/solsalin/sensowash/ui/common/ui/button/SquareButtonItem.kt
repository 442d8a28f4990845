package com.solsalin.sensowash.ui.common.ui.button

import com.solsalin.sensowash.ui.sensowash.SensoWashFunctionType

/**
* Represents an item for a square preset button.
*
* @property iconResId The resource ID for the icon of the button.
* @property fileNameResId The resource ID for the filename of the button's animation.
* @property isImagePng A flag indicating if the icon is a PNG image.
* @property isActive A flag indicating if the button is currently active.
* @property isSelected A flag indicating if the button is currently selected.
* @property functionType The type of function that this button represents. Used to identify it in the view logic.
* @property contentDescription The content description for accessibility purposes.
* @property isEnabled Whether this button can be interacted with.
*/
class SquareButtonItem {
    /**
     * A null resource id means setup leaves that part of the view unchanged.
     */
    var iconResId: Int? = null
    var fileNameResId: Int? = null
    var isImagePng: Boolean = false
    var isActive: Boolean = false
    var isSelected: Boolean = false
    /**
     * Without a functionType, taps on the button reach no listener.
     */
    var functionType: SensoWashFunctionType? = null
    var contentDescription: Int? = null
    var isEnabled: Boolean = true
}
