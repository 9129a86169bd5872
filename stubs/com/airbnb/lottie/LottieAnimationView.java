package com.airbnb.lottie;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * Stand-in for the animation view: a plain ImageView whose animation turns its image once a
 * second. b() plays it from the start, e() pauses it, setRepeatCount(-1) repeats it for ever.
 */
public class LottieAnimationView extends ImageView {
    private final ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f);

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
    }

    public void b() {
        animator.start();
    }

    public void e() {
        animator.pause();
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }
}
