package com.solsalin.sensowash.ui.common.ui.button

import com.solsalin.sensowash.ui.sensowash.SensoWashFunctionType

/**
 * Callback that receives the function type of a tapped square button.
 */
interface SquareButtonListener {
    fun onImageViewSelected(functionType: SensoWashFunctionType)
}
