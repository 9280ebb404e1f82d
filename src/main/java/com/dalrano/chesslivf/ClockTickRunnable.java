package com.dalrano.chesslivf;

/**
 * The clock thread: once a second, while the clock runs, the clock of the side to move
 * (ServerRequests.turn: 1 this player, -1 the opponent) loses a second and both clocks are shown
 * again on the UI thread. When this player's time is used up, the game is resigned as from dialog
 * 810. Only the clock started last runs on: an older one ends when it wakes.
 */
final class ClockTickRunnable implements Runnable {
	private static volatile ClockTickRunnable latest;
	final ActivityRealTimeGame activity;

	ClockTickRunnable(ActivityRealTimeGame activity) {
		this.activity = activity;
		latest = this;
	}

	@Override
	public final void run() {
		while (ServerRequests.clockRunning && latest == this) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			if (!ServerRequests.clockRunning || latest != this)
				return;
			if (ServerRequests.turn == 1 && ServerRequests.myTime > 0)
				ServerRequests.myTime--;
			else if (ServerRequests.turn == -1 && ServerRequests.opponentTime > 0)
				ServerRequests.opponentTime--;
			activity.runOnUiThread(() -> {
				activity.updateClocks();
				if (ServerRequests.myTime == 0 && ServerRequests.clockRunning)
					new RealTimeResignConfirmClick(activity).onClick(null, 0);
			});
		}
	}
}
