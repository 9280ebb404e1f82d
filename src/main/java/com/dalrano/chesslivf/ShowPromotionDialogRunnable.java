/*
 * When run, asks the real-time game activity given at construction to show dialog 800.
 */
package com.dalrano.chesslivf;

final class ShowPromotionDialogRunnable implements Runnable {
	final ActivityRealTimeGame activity;

	ShowPromotionDialogRunnable(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.showDialog(800);
	}
}
