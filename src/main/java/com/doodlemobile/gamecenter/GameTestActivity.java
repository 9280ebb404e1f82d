/*
 * A test screen that wires buttons on its layout to analytics calls, a promotion dialog and a
 * more-games screen. onCreate first initializes analytics, runs FeatureScreen's cancel, show and
 * requestDismiss in that order, initializes DoodleMobilePublic and logs its version data, and then
 * registers one click listener per button. The promotion button goes through showDialog, which
 * calls back into onCreateDialog to build the dialog. onStart and onStop open and close a Flurry
 * session, and onStop also stops analytics. A nested listener turns score-submission results into
 * toasts.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalrano.chesslivf.R;
import com.doodlemobile.gamecenter.featurescreen.FeatureScreen;
import com.flurry.android.FlurryAgent;

public class GameTestActivity extends Activity {
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.doodletest);
		
		// Analytics is initialized here, before the listeners below are registered, so no button
		// can call begin, reportEvent or stop on it first.
		DoodleMobileAnaylise.init(this);
		FeatureScreen.cancel();
        FeatureScreen.show(this, true);
        FeatureScreen.requestDismiss();
        // DoodleMobilePublic is initialized before the next line reads the version name and code
        // from it.
        DoodleMobilePublic.init();
        Log.i("platform", "appVerName = "+ DoodleMobilePublic.getVersionName() + "; appVerCode = " + DoodleMobilePublic.getVersionCode()+"");
      
		
		//reportPageView
		findViewById(R.id.reportview).setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				DoodleMobileAnaylise.reportPageView("pageview");
			}
		});
		//begin
		findViewById(R.id.begin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DoodleMobileAnaylise.begin();
			}
		});
		//reportEvent
		findViewById(R.id.reportevent).setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				DoodleMobileAnaylise.reportEvent("event","label", 0);
			}
		});
		//stop
		findViewById(R.id.stop).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 DoodleMobileAnaylise.stop();
			}
		});
		//Cross_Promote
		findViewById(R.id.Cross_Promote).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This id must equal the one checked in onCreateDialog, which is the only place it
				// becomes a PromoteDialog. The activity keeps the created dialog and reuses it on
				// later clicks.
				showDialog(100001);
			}
		});
		//More Games
		findViewById(R.id.View_More_Games).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(GameTestActivity.this, MoreGamesActivity.class);	    
				startActivity(i);
			}
		});
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Any other id falls through to the base implementation.
		if(id==100001)
			return new PromoteDialog(this);
		return super.onCreateDialog(id);
	}
	 /*
     * Flurry set
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart() {
    	super.onStart();
    	// The session opened here is closed in onStop, so each start/stop pair of the activity
    	// brackets one Flurry session.
    	FlurryAgent.onStartSession(this,"xxxxxxx");
    }
    @Override
    protected void onStop() {
    	super.onStop();
    	// Analytics is stopped here too, so a session begun with the begin button also ends when
    	// the activity stops.
    	FlurryAgent.onEndSession(this);
    	//anaylise
    	DoodleMobileAnaylise.stop();
    }

	/**
	 * A message whose what is 1 calls requestDismiss, and any other value calls cancel.
	 */
	private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
                 switch (msg.what) {
                 case 1:
                         FeatureScreen.requestDismiss();
                         break;
                 default:
                         FeatureScreen.cancel();
                 break;
                 }
         }
 };

	/**
	 * The activity reference supplies the context for each toast.
	 */
	static class SubmitScoreToastListener
	  implements ScoreSubmit.onSubmitScoreListener
	{
	  final GameTestActivity activity;

	  SubmitScoreToastListener(GameTestActivity activity)
	  {
	    this.activity = activity;
	  }

	  @Override
	  public final void onError(int reason)
	  {
	    // The error code is shown as given.
	    Toast.makeText(this.activity.getBaseContext(), "Submit Score Error: " + reason, Toast.LENGTH_LONG).show();
	  }

	  @Override
	  public final void onSuccess()
	  {
	    Toast.makeText(this.activity.getBaseContext(), "Submit Score Success!", Toast.LENGTH_LONG).show();
	  }
	}
}
