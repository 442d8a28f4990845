/*
 * Lists the wash functions a button can trigger. Each constant is tied to an animation string
 * resource, an icon drawable and an isPng flag, which is true for every constant here.
 */
package com.solsalin.sensowash.ui.sensowash

import com.solsalin.sensowash.R

enum class SensoWashFunctionType(val animFileResId: Int, val iconResId: Int, val isPng: Boolean) {
    REAR_WASH(R.string.anim_rearwash, R.drawable.ic_rear_wash, true),
    LADY_WASH(R.string.anim_ladywash, R.drawable.ic_lady_wash, true),
    DRYER(R.string.anim_dryer, R.drawable.ic_dryer, true),
    ODOREXTRACTION(R.string.anim_odorextraction, R.drawable.ic_odor, true),
    FULL_FLUSH(R.string.anim_fullflush, R.drawable.ic_full_flush, true),
    ECO(R.string.anim_ecoflush, R.drawable.ic_eco_flush, true),
    LID(R.string.anim_lid, R.drawable.ic_electromotive_lid, true),
    SEAT(R.string.anim_seat, R.drawable.ic_electromotive_seat, true),
    /**
     * STOP uses the same animation string as DRYER but has its own stop_button icon. The fragment
     * looks for this constant to place the separate stop button.
     */
    STOP(R.string.anim_dryer, R.drawable.stop_button, true)
}
