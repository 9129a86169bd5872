/*
 * Always a one-second spin of the image, unlike Lottie, which plays its loaded composition.
 */
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Stand-in for the animation view: a plain ImageView whose animation turns its image once a
 * second. b() plays it from the start, e() stops it where it is, setRepeatCount(-1) repeats it
 * for ever.
 */
public class LottieAnimationView extends ImageView {
    private final RotateAnimation turn = new RotateAnimation(0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        turn.setDuration(1000);
        turn.setInterpolator(new LinearInterpolator());
    }

    public void b() {
        startAnimation(turn);
    }

    public void e() {
        clearAnimation();
    }

    public void setRepeatCount(int count) {
        turn.setRepeatCount(count);
    }
}
