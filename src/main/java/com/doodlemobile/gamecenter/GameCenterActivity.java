package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;

import com.doodlemobile.gamecenter.api.ApiRequest;
import com.doodlemobile.gamecenter.api.ChangeUserHeadIconRequest;
import com.doodlemobile.gamecenter.api.ChangeUserNameRequest;
import com.doodlemobile.gamecenter.api.ResultCode;
import com.doodlemobile.gamecenter.net.NetworkChecker;

import java.io.ByteArrayOutputStream;

/**
 * Game-center host showing a Scene. The name and picture dialogs belong to it: a new name and a
 * captured or picked picture are sent to the server from here.
 */
public class GameCenterActivity extends Activity {
	public static final int CAMERA_PIC_REQUEST = 1;
	public static final int SELECT_PICTURE = 2;

	Scene scene = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scene = new IntroductionView(this);
		setContentView(scene);
	}

	final void changeUserName(String newUserName) {
		new RequestTask().execute(new ChangeUserNameRequest(this, newUserName));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null
				|| (requestCode != CAMERA_PIC_REQUEST && requestCode != SELECT_PICTURE)) {
			return;
		}
		try {
			// The camera returns a thumbnail in the "data" extra; the gallery returns a content uri.
			Bitmap picture = requestCode == CAMERA_PIC_REQUEST ? (Bitmap) data.getExtras().get("data")
					: BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			picture.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
			new RequestTask().execute(new ChangeUserHeadIconRequest(this, bytes.toByteArray()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final class RequestTask extends AsyncTask<ApiRequest, Void, Integer> {
		@Override
		protected Integer doInBackground(ApiRequest... requests) {
			return NetworkChecker.check(requests[0]);
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (result == ResultCode.SUCCESS) {
				scene.refresh();
			}
		}
	}
}
