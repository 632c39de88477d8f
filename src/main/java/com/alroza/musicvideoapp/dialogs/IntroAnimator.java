/*
 * Builds a 3000 ms intro timeline: from 0 to 500 ms the view fades in and slides up from one view
 * height below, from 500 to 2500 ms it holds at full opacity, and from 2500 to 3000 ms it fades
 * out and slides down by its own height.
 */
package com.alroza.musicvideoapp.dialogs;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class IntroAnimator {

	public AnimationSet createIntroAnimation() {
		// Passing true makes all the child animations share the set's interpolator.
		AnimationSet set = new AnimationSet(true);
		// FadeIn section
		Animation fadeInAnimation = new AlphaAnimation(0, 1);
		fadeInAnimation.setStartOffset(0);
		fadeInAnimation.setDuration(500);
		// SlideUp section
		Animation slideUpAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0);
		slideUpAnimation.setStartOffset(0);
		slideUpAnimation.setDuration(500);
		//Fill section
		Animation fillAnimation = new AlphaAnimation(1, 1);
		// Starts where the fade-in ends (0 + 500) and lasts until the fade-out begins at 2500.
		fillAnimation.setStartOffset(500);
		fillAnimation.setDuration(2000);
		//FadeOut section
		Animation fadeOutAnimation = new AlphaAnimation(1, 0);
		// 2500 ms is the 500 ms entry plus the 2000 ms hold, so the exit begins right after the
		// hold ends.
		fadeOutAnimation.setStartOffset(2500);
		fadeOutAnimation.setDuration(500);
		
		// SlideOut section
		Animation slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1);
		slideOutAnimation.setStartOffset(2500);
		slideOutAnimation.setDuration(500);
		// add animations to the set
		set.addAnimation(fadeInAnimation);
		set.addAnimation(slideUpAnimation);
		set.addAnimation(fillAnimation);
		set.addAnimation(fadeOutAnimation);
		set.addAnimation(slideOutAnimation);
		return set;
	}

}
