/*
 * Background wait that polls the activity's waiting flag every 500 ms and re-sends the register
 * request now and then. Back on the UI thread, it dismisses the wait dialog and finishes the
 * activity if waiting is still true.
 */
package com.dalrano.chesslivf;

import android.os.AsyncTask;

final class ReconnectWaitTask extends AsyncTask {
	final ActivityRealTimeMain activity;

	private ReconnectWaitTask(ActivityRealTimeMain activity) {
		this.activity = activity;
	}

	ReconnectWaitTask(ActivityRealTimeMain activity, byte unused) {
		this(activity);
	}

	// Re-sends the register request now and then while waiting; gives up after about 20 seconds.
	private Integer awaitConnection() {
		int count = 0;
		while (activity.waiting) {
			count++;
			// count rises once per 500 ms sleep, so the resends come after 4, 9, 14 and 19 sleeps,
			// about 2, 4.5, 7 and 9.5 seconds in.
			if (count == 5 || count == 10 || count == 15 || count == 20) {
				activity.sendRequest(ServerRequests.buildRegisterRequest());
			}
			if (count > 40) {
				break;
			}
			try {
				Thread.sleep(500L);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
		return 1;
	}

	@Override
	protected final Object doInBackground(Object[] objects) {
		return awaitConnection();
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (((Integer) result).intValue() == 1) {
			try {
				if (activity.waitDialog != null && activity.waitDialog.isShowing())
					activity.waitDialog.dismiss();
			} catch (Exception ex) {
				activity.showNetworkError();
			}
			// If waiting is still true here, the loop hit its count limit rather than being
			// released, so the screen is closed.
			if (activity.waiting) {
				activity.finish();
			}
		}
	}
}
