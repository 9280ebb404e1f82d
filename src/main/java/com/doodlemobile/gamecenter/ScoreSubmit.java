/*
 * Submits a score to the game server on a background task and reports the outcome on the UI
 * thread, to a registered listener or, when none is set, as a short toast. After a successful
 * submit, it restores any saved Facebook session and, if that session is valid, posts the score to
 * the user's wall. The context, score and submitting fields are outer state shared with the task.
 * submit sets them before execution, and onPostExecute clears submitting whatever the result.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.doodlemobile.gamecenter.api.ResultCode;
import com.doodlemobile.gamecenter.api.SubmitScoreRequest;
import com.doodlemobile.gamecenter.facebook.FacebookSession;
import com.doodlemobile.gamecenter.model.UserProfile;
import com.doodlemobile.gamecenter.net.NetworkChecker;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

public class ScoreSubmit {
	public AsyncFacebookRunner facebook;
	public Facebook facebookApi;
	
	Context context;
	int score;
	boolean submitting;
	
	private boolean enabled = true;
	private SubmitScoreTask submitTask = null;
	
	onSubmitScoreListener listener = null;
	
	public ScoreSubmit() {
		facebookApi = new Facebook("YOUR_FACEBOOK_APP_ID");
	}
	/**
	 * The task reads the context when it runs, and keeps its own copy of the score, so a later
	 * call cannot change the score an earlier task submits or posts.
	 */
	public final void submit(Context context, int score) {
		// Each call starts a new task and replaces submitTask without cancelling one that is still
		// running.
		this.context  = context;
		this.score = score;
		submitting  = true;
		submitTask = new SubmitScoreTask();
		submitTask.execute();
	}
	
	public final void setListener(onSubmitScoreListener listener) {
		this.listener = listener;
	}
	
	class SubmitScoreTask extends AsyncTask<Void, Integer, Integer> {
		final int score = ScoreSubmit.this.score;

		@Override
		protected void onPostExecute(Integer result) {
			if (result == ResultCode.SUCCESS) {
				if (listener != null) {
					listener.onSuccess();
				}
				// A fresh runner wrapping facebookApi replaces the field on every successful
				// submit.
				facebook = new AsyncFacebookRunner(facebookApi);
				FacebookSession.restore(facebookApi, context.getApplicationContext());
				if (facebookApi.isSessionValid()) {
					new PostMessageOnWall(facebook, facebookApi.getAccessToken(), UserProfile.getPicture(), UserProfile.getName() + " (Free Download From Android Market)", "I set a new score record: " + score + "! Join with me!", UserProfile.getLink()).post();
				}
			} else {
				// With a listener set, only onError is called. Without one, the failure falls back
				// to a toast on the stored context.
				if (result == ResultCode.STATE_UNKNOWN) {
					if (listener != null) {
						listener.onError(ResultCode.STATE_UNKNOWN);
					} else {
						Toast.makeText(context, "Submit Score Failed(Not Available Network)", Toast.LENGTH_SHORT).show();
					}
				} else {
					if (listener != null) {
						listener.onError(ResultCode.FAILURE);
					} else {
						Toast.makeText(context, "Submit Score Failed.", Toast.LENGTH_SHORT).show();
					}
				}
			} 
			submitting =  false;
		
		}

		public void onPreExecute() {
		}

		@Override
		protected Integer doInBackground(Void... params) {
			SubmitScoreRequest request = new SubmitScoreRequest(context, score);
			Context context = ScoreSubmit.this.context;
			// NetworkChecker's code is mapped to the three results that onPostExecute handles:
			// SUCCESS, STATE_UNKNOWN, or FAILURE for anything else.
			int result = NetworkChecker.check(request);
			if (result != ResultCode.SUCCESS) {
				return ((ResultCode.STATE_UNKNOWN == result) ? ResultCode.STATE_UNKNOWN
						: ResultCode.FAILURE);
			}
			return ResultCode.SUCCESS;
		}
	}
	
	/**
	 * Called from onPostExecute on the UI thread. onError receives ResultCode.STATE_UNKNOWN or
	 * ResultCode.FAILURE.
	 */
	public static interface onSubmitScoreListener {
		public void onSuccess();
		public void onError(int reason);
	}
}
