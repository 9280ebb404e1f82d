/*
 * Offers two ways to pick a new avatar in a title-less dialog: capturing a photo with the camera
 * or choosing an existing image. Both options launch an activity through the hosting
 * GameCenterActivity with its request codes, so the result arrives in that activity's
 * onActivityResult, not in this dialog. Tapping an option does not dismiss the dialog.
 */
package com.doodlemobile.gamecenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

public class ChangeUserPictureDialog extends Dialog {

	GameCenterActivity activity;
	
    TextView textView = null;
    EditText editText = null;

	public ChangeUserPictureDialog(Context context) {
		super(context);
		// The cast requires a GameCenterActivity context, since the launched intents must report
		// back to that activity.
		activity = (GameCenterActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).packageName, "layout",
				"dm_nophoto_choose_dialog"));
		
		View takePictureTextView = findViewById(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).packageName, "id",
				"take_picture"));
		takePictureTextView
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// No output URI is supplied, so the camera app returns its picture in the
						// result Intent's extras.
						Intent takePictureIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						activity.startActivityForResult(takePictureIntent,
								GameCenterActivity.CAMERA_PIC_REQUEST);
					}

				});
		
		View addPictureTextView = findViewById(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).packageName, "id",
				"addPicture"));
		addPictureTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				activity.startActivityForResult(Intent.createChooser(intent,
						"Select Picture"),
						GameCenterActivity.SELECT_PICTURE);
			}

		});
	}

}
