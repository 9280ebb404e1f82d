package com.dalrano.chesslivf;

final class ShowDialog800Runnable implements Runnable {
	final ActivityRealTimeGame activity;

	ShowDialog800Runnable(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// showDialog belongs on the UI thread, so this must run there.
		this.activity.showDialog(800);
	}
}
