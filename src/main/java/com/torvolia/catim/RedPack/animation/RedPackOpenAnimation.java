/*
 * Spins a view endlessly about its own centre at constant speed, one full turn every 800 ms, until
 * the animation is cancelled.
 */
package com.torvolia.catim.RedPack.animation;

import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class RedPackOpenAnimation extends RotateAnimation {

    public RedPackOpenAnimation() {
        super(0, 360, RELATIVE_TO_SELF, 0.5f, RELATIVE_TO_SELF, 0.5f);
        setDuration(800);
        setRepeatCount(INFINITE);
        setInterpolator(new LinearInterpolator());
    }
}
