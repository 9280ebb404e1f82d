/*
 * Shows a dialog that promotes one featured game from FeatureRegistry in a FeatureView, and logs
 * clicks and closes to DoodleMobileAnaylise and Flurry. onCreate inflates the layout and wires
 * both buttons, finding each resource by name in the host package. show() checks the network, the
 * server game list and the view's current game, and dismisses at once if any is missing; otherwise
 * it records a display in UserProfile. onWindowFocusChanged repeats these checks while the dialog
 * is visible. Both button handlers read the current game's name, so they depend on those checks
 * having passed.
 */
package com.doodlemobile.gamecenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.doodlemobile.gamecenter.data.FeatureRegistry;
import com.doodlemobile.gamecenter.model.UserProfile;
import com.flurry.android.FlurryAgent;

public class PromoteDialog extends  Dialog{

	/**
	 * Kept so the click handler can start the launch intent and show the toast.
	 */
	Context context = null;
	FeatureView featureView = null;
	
	public PromoteDialog(Context context) {
		super(context, 2131099650);
		this.context = context;		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and view ids are looked up by name against the package name from
		// DoodleMobileSettings, so these names must exist in that package.
		setContentView(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).packageName, "layout", "dm_promote_dialog"));
		featureView = (FeatureView) findViewById(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).packageName, "id", "featureview"));
		FeatureView.configure(30);
		FeatureRegistry.isNetworkAvailable(context);
		
		Button ok = (Button)findViewById(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).packageName, "id", "dm_dialog_ok"));
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DoodleMobileAnaylise.logEvent(2, featureView.getCurrentGame().name, "Clicks", featureView.position);
		        FlurryAgent.logEvent(featureView.getCurrentGame().name +" clicks "+ featureView.position);
				// If starting the intent throws, for example because nothing can handle it, a
				// centred toast is shown instead, and the dialog is dismissed either way.
				Intent intent = featureView.getLaunchIntent();
				try{
                context.startActivity(intent);
				}catch (Exception ex){
					Toast toast = Toast.makeText(context, "Market Not Work", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
                dismiss();
			}
		});
		
		Button cancel = (Button)findViewById(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).packageName, "id", "dm_dialog_cancel"));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DoodleMobileAnaylise.logEvent(3,  featureView.getCurrentGame().name, "Close", featureView.position);
				FlurryAgent.logEvent(featureView.getCurrentGame().name +" Close " +featureView.position);
				// Dialog.cancel notifies any cancel listener before dismissing, unlike the plain
				// dismiss used by the OK button.
				cancel();
			}
		});	
	}	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// The checks run only while the dialog is visible, so a dismissed dialog is left alone.
		if (isShowing()) {
			if (!FeatureRegistry.isNetworkAvailable(getContext()) || FeatureRegistry.getGames().size()==0 || featureView.getCurrentGame()==null) {
				dismiss();
			} 
		}
	}

	@Override
	public void show() {
		// On the first show, super.show() triggers onCreate, so featureView is set before the
		// checks below read it.
		super.show();
		int size = FeatureRegistry.getGames().size();
		Log.w("feature dialog", " size = " + size);
		
		System.currentTimeMillis();
		if (!FeatureRegistry.isNetworkAvailable(getContext())) {
			 Log.w("com.doodlemobile.gamecenter.PromoteDialog","no network");
			 dismiss();
		} else if (FeatureRegistry.getGames().size()==0) {
			 Log.w("com.doodlemobile.gamecenter.PromoteDialog","no games in game server");
			dismiss();
		} else if (featureView.getCurrentGame()==null) {
			Log.w("com.doodlemobile.gamecenter.PromoteDialog","no games in local");
			dismiss();
		} else {
			// A display is recorded only when the network, the server list and the local current
			// game are all available.
			UserProfile.recordDisplay();
		
		}
	}
}
