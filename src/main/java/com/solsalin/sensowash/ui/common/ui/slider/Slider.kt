/*
 * A stepped horizontal slider made of an inflated layout with an indicator bar, an optional image,
 * and minus and plus buttons. setup must be called with a SliderItem; it sets the image, then
 * wires the starting position, the buttons and touch handling. After layout, the bar's max is set
 * to its pixel width, so progress is measured in pixels and one step spans width / maxValue pixels
 * in integer division. Every handler converts between pixels and step numbers with that step size,
 * animates accepted changes, and reports the step number to the listener.
 */
package com.solsalin.sensowash.ui.common.ui.slider

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import com.solsalin.sensowash.databinding.LayoutSliderBinding

class Slider(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private lateinit var binding: LayoutSliderBinding
    private var sliderItem: SliderItem?=null
    /**
     * Optional: when no listener is set, changes still move the bar but nothing is notified.
     */
    private var listener: SliderListener?= null

    fun setListener(listener: SliderListener) {
        this.listener = listener
    }

    /**
     * attachToRoot is true, so the layout's views become children of this LinearLayout itself.
     */
    init {
        binding = LayoutSliderBinding
            .inflate(
                LayoutInflater.from(context),
                this,
                true
            )
    }

    fun setup(sliderItem: SliderItem) {
        this.sliderItem = sliderItem
        // If hasImage is true but imageResId is null, the image keeps whatever visibility the
        // layout gives it.
        if (sliderItem.hasImage) {
            sliderItem.imageResId?.let {
                binding.sliderImage.setImageResource(it)
                binding.sliderImage.visibility = VISIBLE
            }
        } else {
            binding.sliderImage.visibility = GONE
        }
        setupDefaultIndicatorValue(sliderItem)
        setupPlusButton(sliderItem)
        setupMinusButton(sliderItem)
        setupTouchListener(sliderItem)
    }


    private fun setupDefaultIndicatorValue(sliderItem: SliderItem){
        // The 180° rotation mirrors the bar so it fills from the other side; the plus and minus
        // setups swap their views to match.
        if (sliderItem.isProgressBarFlippedHorizontally) {
            binding.sliderIndicator.rotation = 180f
        }
        // Width is still 0 before layout, so this is deferred until the bar is measured. Example:
        // width 300, maxValue 3, value 2 gives a step of 100 and progress 200.
        binding.sliderIndicator.post {
            binding.sliderIndicator.max = binding.sliderIndicator.width
            setProgressWithAnimation(sliderItem.value * (binding.sliderIndicator.max/sliderItem.maxValue))
        }
    }

    private fun setupTouchListener(sliderItem: SliderItem){
        binding.sliderIndicator.setOnTouchListener { view, event ->
            view.performClick()

            binding.sliderIndicator.progress = event.x.toInt()
            // The +1 maps each segment to the step at its right edge. With a step of 100, a touch
            // at x=150 gives value 2 and progress 200, and x=0 gives value 1.
            var sliderValue: Int = (event.x.toInt() / ((binding.sliderIndicator.max)/sliderItem.maxValue)) + 1
            var sliderProgress: Int = ((binding.sliderIndicator.max)/sliderItem.maxValue) * sliderValue

            // Integer division truncates toward zero, so a value of 0 only comes from a touch at x
            // ≤ -step.
            if (!sliderItem.isStartValueZero && sliderValue == 0) {
                sliderValue = 1
                sliderProgress =  ((binding.sliderIndicator.max)/sliderItem.maxValue) * (sliderValue)
            }
            // A touch past the last full segment yields maxValue + 1 and is not applied or
            // reported.
            if (sliderValue <= sliderItem.maxValue) {
                setProgressWithAnimation(sliderProgress)
                Log.e(this.javaClass.simpleName, "$sliderValue")
                listener?.onSliderValueChanged(sliderValue)
            }
            true
        }
    }
    private fun setupMinusButton(sliderItem: SliderItem){
        var sliderMinusButton = binding.sliderMinusButton
        // When the bar is mirrored, the decrement logic and the left image go on the plus view.
        if (sliderItem.isProgressBarFlippedHorizontally) {
            sliderMinusButton = binding.sliderPlusButton
        }
        sliderItem.leftButtonImageResId?.let {
            sliderMinusButton.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    it
                )
            )
        }
        sliderMinusButton.setOnClickListener {
            // Example: with a step of 100, progress 200 becomes 100 and value 1.
            var sliderProgress: Int = binding.sliderIndicator.progress -
                    ((binding.sliderIndicator.max) / sliderItem.maxValue)
            var sliderValue: Int =
                sliderProgress / ((binding.sliderIndicator.max) / sliderItem.maxValue)
            // For sliders that don't start at zero, pressing minus at step 1 keeps the value at 1
            // instead of 0.
            if (!sliderItem.isStartValueZero && ((binding.sliderIndicator.max)/sliderItem.maxValue) == binding.sliderIndicator.progress) {
                sliderValue = 1
                sliderProgress =  ((binding.sliderIndicator.max)/sliderItem.maxValue) * (sliderValue)
            }
            // At progress 0, the result is -1, so the press is ignored.
            if (sliderValue >= 0) {
                setProgressWithAnimation(sliderProgress)
                Log.e(this.javaClass.simpleName, "$sliderValue")
                listener?.onSliderValueChanged(sliderValue)
            }
        }
    }

    private fun setupPlusButton(sliderItem: SliderItem){
        var sliderPlusButton = binding.sliderPlusButton
        // Mirror of the minus setup: when flipped, the increment logic and the right image go on
        // the minus view.
        if (sliderItem.isProgressBarFlippedHorizontally) {
            sliderPlusButton = binding.sliderMinusButton
        }
        sliderItem.rightButtonImageResId?.let {
            sliderPlusButton.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    it
                )
            )
        }
        sliderPlusButton.setOnClickListener {
            // Example: with a step of 100, progress 200 becomes 300 and value 3. From 300, value 4
            // exceeds a maxValue of 3 and is ignored.
            val sliderProgress = binding.sliderIndicator.progress +
                    ((binding.sliderIndicator.max)/sliderItem.maxValue)
            val sliderValue = sliderProgress /((binding.sliderIndicator.max)/sliderItem.maxValue)
            if (sliderValue <= sliderItem.maxValue) {
                setProgressWithAnimation(sliderProgress)
                Log.e(this.javaClass.simpleName, "$sliderValue")
                listener?.onSliderValueChanged(sliderValue)
            }
        }
    }

    /**
     * Every accepted change goes through here, so all movements are animated.
     */
    private fun setProgressWithAnimation(newProgressValue: Int) {
        binding.sliderIndicator.setProgress(newProgressValue, true)
    }
}
