/*
 * Square tile that shows either a static icon or an animation for one function type, with both
 * views sized together by setDimension. setup copies a SquareButtonItem into the views: the icon,
 * the accessibility text, the animation file, the selected look and the enabled look. Taps on the
 * icon reach the listener as the item's function type. So setup must have run and setListener must
 * have been called before any tap is reported.
 */
package com.solsalin.sensowash.ui.common.ui.button

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import com.solsalin.sensowash.R
import com.solsalin.sensowash.databinding.LayoutSquareButtonBinding
import com.solsalin.sensowash.ui.sensowash.SensoWashFunctionType

class SquareButton(context: Context) : LinearLayout(context) {

    private lateinit var binding: LayoutSquareButtonBinding
    /**
     * Set by setup; until then, taps on the icon are ignored.
     */
    private var item: SquareButtonItem? = null

    private var listener: SquareButtonListener? = null

    fun setListener(listener: SquareButtonListener) {
        this.listener = listener
    }

    init {
        binding = LayoutSquareButtonBinding.inflate(LayoutInflater.from(context), this, true)

        // Only the icon view has a click handler. While disabled, it does not respond to clicks,
        // so no function type is reported.
        binding.squareButtonIconImageView.setOnClickListener {
            item?.functionType?.let { functionType -> // Access functionType from item
                listener?.onImageViewSelected(functionType)
            }
        }
    }

    /**
     * Gives icon and animation the same size in pixels, so switching between them keeps the tile
     * size. It edits the existing layout params in place.
     */
    fun setDimension(size: Int) {
        binding.squareButtonIconImageView.layoutParams.width = size
        binding.squareButtonIconImageView.layoutParams.height = size
        binding.squareButtonAnimationId.layoutParams.width = size
        binding.squareButtonAnimationId.layoutParams.height = size

    }

    fun setup(
        item: SquareButtonItem
    ) {
        this.item = item

        val iconResId = item.iconResId
        if (iconResId != null) {
            binding.squareButtonIconImageView.setImageResource(iconResId)
        }
        item.contentDescription?.let { contentDescription ->
            binding.squareButtonIconImageView.contentDescription =
                context.getString(contentDescription)
        }

        // The string resource holds the animation's file name, which is loaded by name.
        item.fileNameResId?.let { fileNameResId ->
            binding.squareButtonAnimationId.setAnimation(context.getString(fileNameResId))
        }

        // PNG icons drop the view's background so only the image shows.
        if (item.isImagePng) {
            binding.squareButtonIconImageView.background = null
        }

        // The animation replaces the icon only for a selected item that has an animation.
        // Otherwise, visibility is left as the layout or an earlier setup set it.
        if (item.isSelected && item.fileNameResId != null) {
            binding.squareButtonIconImageView.visibility = GONE
            binding.squareButtonAnimationId.visibility = VISIBLE
            // These functions play their animation once, all others loop forever
            binding.squareButtonAnimationId.repeatCount = when (item.functionType) {
                // A null function type also falls into the looping branch with -1.
                SensoWashFunctionType.LID,
                SensoWashFunctionType.SEAT,
                SensoWashFunctionType.ECO,
                SensoWashFunctionType.FULL_FLUSH -> 0

                else -> -1
            }
        }

        binding.squareButtonIconImageView.isEnabled = item.isEnabled
        if (!item.isEnabled) {
            // A disabled item gets an overlay drawn over the icon through its foreground.
            binding.squareButtonIconImageView.foreground = AppCompatResources.getDrawable(context, R.drawable.lottie_button_ripple)
        } else {
            TypedValue().apply {
                context.theme.resolveAttribute(android.R.attr.colorControlHighlight, this, true)
            }
        }

    }
}
