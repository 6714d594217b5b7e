package com.wj.richmob.helper.animations;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class AnimationManager {

    /**
     * Slides the view up from below its place while fading it in.
     */
    public static void startAnimation(View view) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 200, 0));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(600);
        view.startAnimation(set);
    }
}
