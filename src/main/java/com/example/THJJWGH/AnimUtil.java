/*
 * Wraps one ValueAnimator over floats: setValueAnimator builds it, the two add methods attach
 * callbacks and startAnimator runs it. Each of these must come after setValueAnimator, since they
 * use the field it sets.
 */
package com.example.THJJWGH;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/** A float animation from one value to another, reported to an update and an end listener. */
public class AnimUtil {
	private ValueAnimator valueAnimator;

	public interface UpdateListener {
		void progress(float progress);
	}

	public interface EndListener {
		void endUpdate(Animator animator);
	}

	/**
	 * Replaces any earlier animator, so listeners must be added again; from 0 to 1 over 300 ms,
	 * the update listener gets floats rising from 0 to 1.
	 */
	public void setValueAnimator(float start, float end, long duration) {
		valueAnimator = ValueAnimator.ofFloat(start, end);
		valueAnimator.setDuration(duration);
	}

	public void addUpdateListener(final UpdateListener updateListener) {
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				updateListener.progress((Float) animation.getAnimatedValue());
			}
		});
	}

	public void addEndListner(final EndListener endListener) {
		valueAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				endListener.endUpdate(animation);
			}
		});
	}

	public void startAnimator() {
		valueAnimator.start();
	}
}
