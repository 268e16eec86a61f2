/*
 * animateMe grows a view from 90% to full size, and doFadeInAnimate attaches the fade_in_animate
 * resource to a view.
 */
package com.quasanor.app.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quasanor.app.R;

public class AnimateView {

    public static void animateMe(View v) {
        v.setScaleY(0.9f);
        v.setScaleX(0.9f);
        v.animate().scaleX(1f).scaleY(1f).start();
    }

    public static void doFadeInAnimate(Context ctx, View loadedView) {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(ctx, R.anim.fade_in_animate);
        // setAnimation only attaches the animation, so it plays when the view is next drawn rather
        // than at once.
        loadedView.setAnimation(fadeInAnimation);
    }
}
