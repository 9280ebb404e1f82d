/*
 * Builds the lobby screen from positioned view items, opens a server connection under a
 * cancellable progress dialog, and then reacts to server messages: handleRegister stores the user
 * and scores and, the first time only, asks for an empty search; handleSearch rebuilds the player
 * list; handleInvite opens the invitation dialog. Outgoing requests go through sendRequest, which
 * sends directly when connected and otherwise hands them to a pending-request handler. Managed
 * dialogs are created once per id in onCreateDialog, and their changing text is filled in
 * onPrepareDialog from selectedPlayer, pendingInvite or the score summary, so those fields must be
 * set before the matching showDialog call.
 */
package com.dalrano.chesslivf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrano.Connect.CommandMessage;
import com.dalrano.Connect.ConnectionManager;
import com.dalrano.ui.EditItem;
import com.dalrano.ui.ImageItem;
import com.dalrano.ui.ListItem;
import com.dalrano.ui.ScreenMetrics;
import com.dalrano.ui.TextItem;
import com.dalrano.ui.ViewBuilder;
import com.dalrano.ui.ViewItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The online lobby: connects, shows the own name, lists players found by a search, sends and
 * answers invitations and asks for a random opponent. The game itself runs in ActivityRealTimeGame.
 */
public class ActivityRealTimeMain extends Activity {

	/**
	 * True while no connect started by sendRequest is pending.
	 */
	static boolean statusReceived = true;
	/**
	 * Static, so it is shared by every instance; clearPending resets it to null.
	 */
	static String pendingRequest;

	/**
	 * Decides in sendRequest whether a request goes straight to ConnectionManager or to the
	 * pending handler; false from creation.
	 */
	boolean connected = false;
	/**
	 * The last invite received; onPrepareDialog reads its username and limittime for dialog 632.
	 */
	CommandMessage pendingInvite;
	/**
	 * Must be set before dialog 631 is shown, since onPrepareDialog reads its name.
	 */
	PlayerInfo selectedPlayer;
	/**
	 * Replaced, not cleared, by each search result, so an adapter built from an older list keeps
	 * that list.
	 */
	List playerList = new ArrayList();
	String searchText = "";
	View searchPanel;
	/**
	 * Filled by ViewBuilder.buildViews; a tag that is not present yields null, and the method call
	 * that follows the lookup then throws a NullPointerException.
	 */
	HashMap viewsById;
	/**
	 * True until the first register message arrives; handleRegister uses it to run the first-time
	 * steps once.
	 */
	boolean waiting = true;
	Dialog waitDialog;
	Handler handler = new MainUpdateHandler(this);

	private Handler pendingHandler = new PendingRequestHandler(this);
	private MainConnectionHandler connectionListener = new MainConnectionHandler(this);
	private ListView playerListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the hardware volume keys control the music stream while this screen is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		RelativeLayout layout = new RelativeLayout(this);
		setContentView(layout);

		// Coordinates and sizes are literal per item; the last string of an item is the key under
		// which its view is later looked up in viewsById.
		ArrayList items = new ArrayList();
		items.add(new ImageItem(R.drawable.white, 13, 10, 60, 60, false, "myicon"));
		items.add(new TextItem(ViewItem.TEXT_ITEM, ServerRequests.getUserName(), 0xFFFFFFFF, ScreenMetrics.bodySize, 85, 10, 380, 60, false, "myname"));
		items.add(new EditItem(R.drawable.frame1, "", 0xff411203, ScreenMetrics.captionSize, 13, 80, 320, 65, "searchtext"));
		items.add(new TextItem(ViewItem.TEXT_ITEM_CENTER, "Search", 0xFFFFFFFF, ScreenMetrics.bodySize, 340, 80, 127, 65, true, "search"));
		items.add(new ListItem(155, 545));
		items.add(new TextItem(ViewItem.TEXT_ITEM_CENTER, "Random", 0xFFFFFFFF, ScreenMetrics.bodySize, 13, 720, 140, 65, true, "random"));
		items.add(new TextItem(ViewItem.TEXT_ITEM_CENTER, "Name", 0xFFFFFFFF, ScreenMetrics.bodySize, 170, 720, 140, 65, true, "name"));
		items.add(new TextItem(ViewItem.TEXT_ITEM_CENTER, "Score", 0xFFFFFFFF, ScreenMetrics.bodySize, 327, 720, 140, 65, true, "score"));

		viewsById = new HashMap();
		// buildViews returns the player list view, which is kept both as playerListView for the
		// adapter and as searchPanel.
		playerListView = ViewBuilder.buildViews(this, layout, items, viewsById);
		searchPanel = playerListView;

		((View) viewsById.get("search")).setOnClickListener(new SearchClickListener(this));
		((View) viewsById.get("random")).setOnClickListener(new OpenRandomDialogListener(this));
		((View) viewsById.get("name")).setOnClickListener(new OpenNameDialogListener(this));
		((View) viewsById.get("score")).setOnClickListener(new OpenScoreDialogListener(this));

		// The connection starts here, but connectionListener is only registered in onResume, which
		// runs after onCreate.
		ConnectionManager.connect();

		// Indeterminate and cancellable; cancelling goes to MainCancelListener.
		waitDialog = ProgressDialog.show(this, "", "Connecting...", true, true, new MainCancelListener(this));
		new ReconnectWaitTask(this, (byte) 0).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here, so also again on the way back from a game (see clearPending).
		ConnectionManager.addListener(connectionListener);
	}

	@Override
	protected void onDestroy() {
		ConnectionManager.removeListener(connectionListener);
		super.onDestroy();
	}

	void sendRequest(String request) {
		// Like ActivityRealTimeGame.sendPacket: without a link the request is queued and a connect
		// is started, unless a connect is already pending.
		if (connected) {
			// An empty string is not sent over a live link.
			if (request.length() > 0)
				ConnectionManager.sendRequest(request);
		} else {
			Message msg = new Message();
			msg.what = 111;
			msg.obj = request;
			// While statusReceived is false the message is not posted, so the request is not
			// passed on.
			if (statusReceived)
				pendingHandler.sendMessage(msg);
		}
	}

	/**
	 * Runs just before the game screen starts; the lobby stops answering until it resumes, so that
	 * an invitation is handled by the game screen alone.
	 */
	void clearPending() {
		pendingRequest = null;
		ConnectionManager.removeListener(connectionListener);
	}

	void handleRegister(CommandMessage msg) {
		// Read before it is cleared, so only the first register message after creation runs the
		// block below.
		boolean first = waiting;
		waiting = false;
		ServerRequests.setUser(msg.getParam("userid"), msg.getParam("username"));
		// The three score fields must be decimal integers; anything else makes parseInt throw
		// NumberFormatException.
		ServerRequests.initScores(Integer.parseInt(msg.getParam("winscore")),
				Integer.parseInt(msg.getParam("drawscore")), Integer.parseInt(msg.getParam("lostscore")));
		refreshNameViews();
		if (first) {
			// A username equal to this marker opens the name entry dialog 123457.
			if (msg.getParam("username").equals("KEYNOVALUE"))
				showDialog(123457);
			// An empty search text asks for the initial player list.
			sendRequest(ServerRequests.buildSearchRequest(""));
			new Thread(new ConnectAndLoadProfileTask(this)).start();
		}
	}

	/**
	 * Rows come as count=N and p0..p(N-1), each eight fields joined by '|' in PlayerInfo's order.
	 */
	void handleSearch(CommandMessage msg) {
		// A fresh list each time, so rows from an earlier search are not kept.
		playerList = new ArrayList();
		// A count of 0 leaves the list empty; a non-numeric count throws.
		int count = Integer.parseInt(msg.getParam("count"));
		for (int i = 0; i < count; i++)
			playerList.add(new PlayerInfo(this, msg.getParam("p" + i).split("\\|", -1)));
		playerListView.setAdapter(new PlayerListAdapter(this, this, playerList));
	}

	void handleInvite(CommandMessage msg) {
		// Stored before showDialog because onPrepareDialog reads it to build the message.
		pendingInvite = msg;
		showDialog(632);
	}

	static void handleReject() {
		// Uses the application context, so no activity instance is needed and the method can stay
		// static.
		Toast.makeText(lgApp.appContext, "Your invitation was refused.", Toast.LENGTH_SHORT).show();
	}

	static void addPlayerItem(ArrayList items, PlayerInfo info) {
		items.add(new TextItem(ViewItem.TEXT_ITEM, info.name, 0xFF411203, ScreenMetrics.bodySize, 20, 0, 260, 60));
		// With winScore 3, drawScore 1 and lostScore 2, the text is "W:3 D:1 L:2".
		items.add(new TextItem(ViewItem.TEXT_ITEM, "W:" + info.winScore + " D:" + info.drawScore + " L:" + info.lostScore,
				0xFF411203, ScreenMetrics.smallSize, 290, 0, 180, 60));
	}

	void showPanel(View panel) {
		panel.setVisibility(View.VISIBLE);
	}

	/**
	 * Reads the name from ServerRequests, so it shows the value set by the last setUser.
	 */
	void refreshNameViews() {
		((TextView) viewsById.get("myname")).setText(ServerRequests.getUserName());
	}

	void refreshAvatar() {
		// The avatar bitmap replaces the placeholder background.
		((View) viewsById.get("myicon")).setBackgroundDrawable(null);
	}

	void showNetworkError() {
		// Dialog 300 offers a reconnect with YES or MainExitListener with NO.
		showDialog(300);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The framework calls this only the first time an id is shown and then reuses the dialog,
		// which is why changing texts are set in onPrepareDialog and only an empty message is set
		// here.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
		case 300:
			builder.setMessage("Failed to connect to the network.\nDo you need to reconnect?")
					.setPositiveButton("YES", new MainReconnectListener(this))
					.setNegativeButton("NO", new MainExitListener(this));
			break;
		case 631:
			builder.setMessage("").setPositiveButton("2 min", new InviteShortListener(this))
					.setNeutralButton("5 min", new InviteLongListener(this))
					.setNegativeButton("Cancel", new MainDialogDismissListener(this));
			break;
		case 632:
			builder.setMessage("").setPositiveButton("Accept", new AcceptInviteListener(this))
					.setNegativeButton("Decline", new DeclineInviteListener(this));
			break;
		case 123456:
			builder.setMessage("Play a random opponent?")
					.setPositiveButton("2 min", new NewRandomGameShortListener(this))
					.setNeutralButton("5 min", new NewRandomGameLongListener(this))
					.setNegativeButton("Cancel", new MainDialogDismissListener(this));
			break;
		case 123457:
			// This EditText belongs to the cached dialog, so the same field serves every later
			// display and is handed to the confirm listener to read.
			EditText input = new EditText(this);
			builder.setMessage("Your name:").setView(input)
					.setPositiveButton("OK", new NameEntryConfirmListener(this, input))
					.setNegativeButton("Cancel", new MainDialogCloseListener(this));
			break;
		case 123458:
			builder.setMessage("").setPositiveButton("OK", new MainDialogAckListener(this));
			break;
		default:
			// Unknown ids get no dialog.
			return null;
		}
		return builder.create();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Runs before every display of a managed dialog, so these messages reflect the current
		// selectedPlayer, pendingInvite and score summary.
		if (id == 631)
			((AlertDialog) dialog).setMessage("Invite " + selectedPlayer.name + " to a game?");
		else if (id == 632)
			((AlertDialog) dialog).setMessage(pendingInvite.get("username") + " invites you to a game of "
					+ pendingInvite.get("limittime") + " s.");
		else if (id == 123458)
			((AlertDialog) dialog).setMessage(ServerRequests.getScoreSummary());
	}
}
