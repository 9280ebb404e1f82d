package com.dalrano.chesslivf;

import android.view.View;
import android.widget.EditText;

/**
 * The "send" button: a non-empty text is sent to the opponent and added to the chat as this
 * player's line.
 */
final class ChatSendClick implements View.OnClickListener {
	final ActivityRealTimeGame activity;

	ChatSendClick(ActivityRealTimeGame activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onClick(View v) {
		SoundPlayer.playClick();
		EditText edit = (EditText) activity.viewsById.get("sendtext");
		String text = edit.getText().toString();
		if (text.length() > 0) {
			ActivityRealTimeGame.send(activity, ServerRequests.buildChatRequest(text));
			ServerRequests.chatEntries.add(new ChatEntry(false, text));
			edit.setText("");
			activity.updateChatList();
		}
	}
}
