/*
 * Turns touch focus on for a view at its first touch, then returns false so the view still handles
 * the touch as usual.
 */
package com.dalrano.ui;

import android.view.MotionEvent;
import android.view.View;

final class FocusOnTouchListener implements View.OnTouchListener {
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		v.setFocusableInTouchMode(true);
		return false;
	}
}
