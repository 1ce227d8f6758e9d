/*
 * Base activity that hands out a freshly loaded rotate animation for the fragments attached to it.
 */
package com.cyravex.ui.activities;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cyravex.R;

public abstract class AbstractActivity extends Activity {
	public Animation getAnimation() {
		return AnimationUtils.loadAnimation(this, R.anim.rotate);
	}
}
