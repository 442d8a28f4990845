/*
 * A compound view pairing a progress bar with a Lottie animation, used to end a progress sequence
 * with a success or failure mark. The animation asset name is read from string resources; the
 * confirm animation is loaded at construction, and the setup methods swap it. The play methods
 * choose the asset first, then, 50 ms later on the main looper, fill the bar and start the
 * animation.
 */
package com.solsalin.sensowash.ui.common.ui.animated

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.solsalin.sensowash.R
import com.solsalin.sensowash.databinding.CircularProgressCompleteBinding

class CircularProgressCompleteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: CircularProgressCompleteBinding
    var progressBar: ProgressBar? = null
    var animationView: LottieAnimationView? = null

    init {
        // With attachToRoot set to true, the inflated layout is added as children of this view.
        binding = CircularProgressCompleteBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        progressBar = binding.progressBar
        animationView = binding.lottieAnimationView
        animationView?.setAnimation(resources.getString(R.string.anim_confirm))
    }

    fun setupAsFailed(){
        animationView?.setAnimation(resources.getString(R.string.anim_cross))
    }

    fun setupAsSuccess(){
        animationView?.setAnimation(resources.getString(R.string.anim_confirm))
    }

    fun playProgressFailedAnimation(){
        setupAsFailed()
        playAnimation()
    }

    fun playProgressSuccessAnimation(){
        setupAsSuccess()
        playAnimation()
    }

    private fun playAnimation(){
        Handler(Looper.getMainLooper()).postDelayed( Runnable {
            // The true flag animates the bar toward 100 rather than jumping there.
            progressBar?.setProgress(100, true)
            animationView?.playAnimation()
        } , 50)
    }
}
