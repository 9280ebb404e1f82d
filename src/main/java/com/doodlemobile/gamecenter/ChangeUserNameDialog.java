/*
 * Shows a title-less dialog where the user types a new name, with the current name displayed above
 * the field. The layout and view ids are looked up by string name through ResourceFileManager,
 * using the package name from the DoodleMobileSettings singleton. Pressing OK passes a non-empty
 * entry to the hosting GameCenterActivity, and either button closes the dialog.
 */
package com.doodlemobile.gamecenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class ChangeUserNameDialog extends Dialog {

	GameCenterActivity activity;
	String initialUserName = null;
	Context context = null;
	TextView  currentUserNameView = null;
	EditText usernameEditText = null;
		
	public ChangeUserNameDialog(Context context, String initialUserName) {
		super(context);
		// The cast means the dialog must be created with a GameCenterActivity as its context; any
		// other context throws ClassCastException here.
		activity = (GameCenterActivity) context;
		this.initialUserName = initialUserName;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to run before setContentView, because window features cannot be
		// requested once content has been set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).packageName, "layout",
				"dm_alert_dialog_text_entry"));
		
		currentUserNameView = (TextView) findViewById(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).packageName, "id",
				"current_username"));
		usernameEditText = (EditText) findViewById(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).packageName, "id",
				"username_edit"));
		
	    Button okButton = (Button) findViewById(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).packageName, "id", "ok"));
	    okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String newUserName = usernameEditText.getText().toString();
				// An empty entry is ignored, so OK with a blank field acts like Cancel; the text
				// is not trimmed, so a string of spaces still counts as a name.
				if (newUserName.length() > 0) {
					activity.changeUserName(newUserName);
				}
				dismiss();
			}
	    });
	    
	    Button cancelButton = (Button) findViewById(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).packageName, "id", "cancel"));
	    cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}	    	
	    });
	    
	    // Set only after the view lookups above, so the field is bound by the time the text is
	    // applied.
	    currentUserNameView.setText(initialUserName);
	}
		
} // EOF Dialog ChangeUserNameDialog
