/*
 * A compound view for a countdown that shows the remaining time as text, a unit label, and a bar
 * that fills as time elapses. Construction clears both labels and sets progress to zero. update()
 * posts its work to the main looper, so callers need not be on the UI thread.
 */
package com.solsalin.sensowash.ui.common.ui.animated

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solsalin.sensowash.R
import com.solsalin.sensowash.databinding.CircularProgressTimerBinding

class CircularProgressTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: CircularProgressTimerBinding

    private var timeUnitTextView: TextView? = null
    private var timeTextView: TextView? = null
    private var progressBar: ProgressBar? = null

    init {
        binding = CircularProgressTimerBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        timeUnitTextView = binding.timeUnit
        timeTextView = binding.time
        progressBar = binding.progressBar
        timeTextView?.text = ""
        timeUnitTextView?.text = ""
        updateProgressedTime(0)
    }

    /**
     * The default unit string is looked up on each call that omits it.
     */
    fun update(remainingTime: Int, totalTime: Int, timeUnit: String = resources.getString(R.string.seconds)) {
        Handler(Looper.getMainLooper()).post {
            timeUnitTextView?.text = timeUnit
            // The max is set before the progress, so the new progress is checked against the
            // current total.
            progressBar?.max = totalTime
            // For example, a total of 30 with 12 remaining shows "12" and sets progress to 18 of
            // 30.
            val progressedTime = totalTime - remainingTime
            timeTextView?.text = remainingTime.toString()
            updateProgressedTime(progressedTime)
        }


    }

    private fun updateProgressedTime(progressedTime: Int) {
        progressBar?.setProgress(progressedTime, true)
    }
}
