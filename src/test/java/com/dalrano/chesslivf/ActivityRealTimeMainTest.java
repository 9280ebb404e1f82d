/*
 * Runs ActivityRealTimeMain against a GameServer on a free port, with a second Client registered
 * and renamed "Bob". Each test opens the lobby and waits for it to connect by stepping the main
 * looper. It then checks the dialogs shown by id, the game Intent started, and the messages Bob
 * receives. setUp clears static lobby state and the old link; tearDown clears waiting,
 * disconnects, closes Bob and stops the server.
 */
package com.dalrano.chesslivf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrano.Connect.CommandMessage;
import com.dalrano.Connect.ConnectionManager;
import com.dalrano.stub.GameServer;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The lobby against the stand-in game server, with a scripted second player "Bob". */
@RunWith(HttpClientFriendlyRunner.class)
public class ActivityRealTimeMainTest {
	private GameServer server;
	private GameServer.Client bob;
	private ActivityRealTimeMain lobby;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server pick a free port, which ConnectionManager then uses.
		server = GameServer.start(0);
		ConnectionManager.port = server.getPort();
		ConnectionManager.disconnect();
		// These statics survive between activity instances, so each test starts from the same
		// values.
		ActivityRealTimeMain.statusReceived = true;
		ActivityRealTimeMain.pendingRequest = null;
		bob = new GameServer.Client(server.getPort());
		bob.send("request", "register");
		// Bob waits for the register reply before renaming, so the server knows him as "Bob"
		// before the lobby opens.
		bob.expect("register");
		bob.send("request", "changeuser", "userid", "b1", "username", "Bob");
	}

	@After
	public void tearDown() throws Exception {
		// The waiting flag is cleared before the link is dropped.
		if (lobby != null)
			lobby.waiting = false;
		ConnectionManager.disconnect();
		bob.close();
		server.stop();
	}

	/** Steps the main looper while the socket threads run, until the condition holds (5 s at most). */
	private static void await(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(cond.getAsBoolean());
	}

	private void openLobby() throws InterruptedException {
		lobby = Robolectric.buildActivity(ActivityRealTimeMain.class).setup().get();
		// Waits until the lobby has stopped waiting and reports a connection.
		await(() -> !lobby.waiting && lobby.connected);
	}

	private AlertDialog dialog(int id) {
		// Looks up a dialog the activity created by id and requires that it is showing.
		AlertDialog d = (AlertDialog) shadowOf(lobby).getDialogById(id);
		assertTrue(d != null && d.isShowing());
		return d;
	}

	private void click(AlertDialog d, int button) {
		d.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent startedGame() {
		Intent i = shadowOf(lobby).getNextStartedActivity();
		assertEquals("com.dalrano.chesslivf.ActivityRealTimeGame", i.getComponent().getClassName());
		return i;
	}

	private String lobbyId() throws Exception {
		// Bob searches with name KEYNOVALUE. The first result p0 starts with the lobby player's
		// id, and the text before the first "|" (escaped because split takes a regex) is that id.
		bob.send("request", "search", "name", "KEYNOVALUE");
		return bob.expect("search").getParam("p0").split("\\|")[0];
	}

	@Test
	public void connectsNamesListsAndInvites() throws Exception {
		openLobby();
		String id = lobbyId();
		// No name on the server: the name dialog asks for one.
		AlertDialog name = dialog(123457);
		((EditText) shadowOf(name).getView()).setText("Ann");
		click(name, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Ann", ((TextView) lobby.viewsById.get("myname")).getText().toString());
		// After the name is set, the lobby's list fills with the one other player, Bob.
		await(() -> lobby.playerList.size() == 1);
		assertEquals("Bob", ((PlayerInfo) lobby.playerList.get(0)).name);

		ListView list = (ListView) lobby.searchPanel;
		// Clicking the first row's pairPanel opens dialog 631, whose neutral button sends the
		// invite.
		list.getAdapter().getView(0, null, list).findViewById(R.id.pairPanel).performClick();
		click(dialog(631), AlertDialog.BUTTON_NEUTRAL);
		Intent game = startedGame();
		assertEquals("invite", game.getStringExtra("slag"));
		assertEquals("Bob", game.getStringExtra("opusername"));
		CommandMessage invite = bob.expect("invite");
		// The invite carries limittime 300, pid set to the lobby player's own id, and the name
		// just entered.
		assertEquals("300", invite.getParam("limittime"));
		assertEquals(id, invite.getParam("pid"));
		assertEquals("Ann", invite.getParam("username"));
	}

	@Test
	public void invitationReceivedIsAccepted() throws Exception {
		openLobby();
		// Bob invites with winscore 1 and limittime 120; accepting in dialog 632 starts the game
		// and sets ServerRequests.maxTime to 120.
		bob.send("request", "invite", "opid", lobbyId(), "username", "Bob", "winscore", "1", "limittime", "120");
		await(() -> lobby.pendingInvite != null);
		click(dialog(632), AlertDialog.BUTTON_POSITIVE);
		Intent game = startedGame();
		assertEquals("accept", game.getStringExtra("slag"));
		assertEquals("Bob", game.getStringExtra("opusername"));
		assertEquals("1", game.getStringExtra("opwinscore"));
		assertEquals(120, ServerRequests.maxTime);
	}

	@Test
	public void randomGamePairsWithWaitingPlayer() throws Exception {
		// Bob asks for a random game before the lobby opens, so he is already waiting when the
		// random button is confirmed in dialog 123456.
		bob.send("request", "random", "limittime", "120");
		openLobby();
		String id = lobbyId();
		((View) lobby.viewsById.get("random")).performClick();
		click(dialog(123456), AlertDialog.BUTTON_POSITIVE);
		assertEquals("random", startedGame().getStringExtra("slag"));
		// The server pairs the two players and sends Bob gennewgame with opid set to the lobby
		// player's id.
		assertEquals(id, bob.expect("gennewgame").getParam("opid"));
	}

	@Test
	public void reconnectsAfterDroppedLink() throws Exception {
		openLobby();
		ConnectionManager.disconnect();
		// The lobby must notice the dropped link and clear its connected flag.
		await(() -> !lobby.connected);
		// The search is queued, a connect started, and the search sent once connected.
		lobby.playerList.clear();
		((EditText) lobby.viewsById.get("searchtext")).setText("bo");
		((View) lobby.viewsById.get("search")).performClick();
		// After reconnecting, the queued "bo" search returns exactly Bob.
		await(() -> lobby.connected && lobby.playerList.size() == 1);
		assertEquals("bo", lobby.searchText);
	}

	@Test
	public void connectFailureOffersRetryOrExit() throws Exception {
		// Binding and then releasing a port leaves nothing listening on it, so the lobby's connect
		// fails.
		try (ServerSocket s = new ServerSocket(0)) {
			ConnectionManager.port = s.getLocalPort();
		}
		lobby = Robolectric.buildActivity(ActivityRealTimeMain.class).setup().get();
		await(() -> shadowOf(lobby).getDialogById(300) != null && shadowOf(lobby).getDialogById(300).isShowing());
		assertFalse(lobby.connected);
		// The negative button on failure dialog 300 closes the activity.
		click(dialog(300), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(lobby.isFinishing());
	}
}
