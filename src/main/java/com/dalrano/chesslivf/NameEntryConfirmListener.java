/*
 * When the name dialog is confirmed, a non-empty entry is cut to 20 characters and stored with the
 * hashed device id. It is then sent as a change-user request and shown in myname. Empty input does
 * nothing.
 */
package com.dalrano.chesslivf;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrano.Connect.DeviceId;

final class NameEntryConfirmListener implements DialogInterface.OnClickListener {
	final EditText nameInput;
	final ActivityRealTimeMain activity;

	NameEntryConfirmListener(ActivityRealTimeMain activity, EditText nameInput) {
		this.activity = activity;
		this.nameInput = nameInput;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String name = nameInput.getText().toString();
		if (name.length() > 0) {
			// For example, a 25-character name keeps characters 0 to 19, because the substring end
			// index is exclusive.
			if (name.length() > 20) {
				name = name.substring(0, 20);
			}
			ServerRequests.updateUserIfChanged(DeviceId.getHashedId(), name);
			activity.sendRequest(ServerRequests.buildChangeUserRequest());
			((TextView) activity.viewsById.get("myname")).setText(ServerRequests.getUserName());

			nameInput.setText("");
		}
	}
}
