/*
 * Immutable settings for one descaling guide page: which buttons and image appear, and the string
 * and drawable resource ids used. The defaults describe step one with next and cancel buttons.
 */
package com.solsalin.sensowash.ui.settings.care.descaling

import com.solsalin.sensowash.R

data class DescalingPageItem(
    val outputEnabled: Boolean = false,
    val hasNextButton: Boolean = true,
    val hasCancelButton: Boolean = true,
    val hasImage: Boolean = true,
    val buttonTextId: Int = R.string.care_next_step,
    val cancelButtonText: Int = R.string.cancel,
    val stepNumberText: Int = R.string.care_step1,
    val descriptionText: Int = R.string.care_descaling_model_stark_step1_description,
    val image: Int = R.drawable.fplus_descaling_step1

)
