/*
 * Plays online games end to end. A local GameServer runs, the app's ConnectionManager is pointed
 * at its port, and a scripted GameServer.Client acts as the opponent: it sends requests and
 * expects the app's replies. A listener records every message the app receives in got. until()
 * polls with real sleeps while running the main looper, because network traffic arrives on other
 * threads. Each test calls startGame first; it sets white and leaves the game in the chessing
 * state. ServerRequests holds static game state, so setUp resets it and tearDown closes every
 * link.
 */
package com.dalrano.chesslivf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.dalrano.Connect.CommandMessage;
import com.dalrano.Connect.ConnectionManager;
import com.dalrano.chesslivf.gamelogic.GameCodec;
import com.dalrano.chesslivf.gamelogic.Move;
import com.dalrano.stub.GameServer;
import com.dalrano.ui.ScreenMetrics;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The online game screen against the stand-in server; the opponent is a scripted client. */
@RunWith(HttpClientFriendlyRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class RealTimeGameTest {
	GameServer server;
	GameServer.Client op;
	ActivityRealTimeGame game;
	boolean white;
	/**
	 * CopyOnWriteArrayList lets the test thread read while a listener call adds, with no locking.
	 */
	final List<CommandMessage> got = new CopyOnWriteArrayList<>();

	@Before
	public void setUp() throws Exception {
		// Disconnects and flushes before the resets below, so a late report from an old link
		// cannot undo them.
		ConnectionManager.disconnect();
		Thread.sleep(200); // a link closed before reports it now (what 2), not in the middle of this test
		shadowOf(Looper.getMainLooper()).idle();
		lgApp.featureScreenPending = false;
		// These static fields are reset so values left by another test do not carry over.
		ScreenMetrics.scaleX = ScreenMetrics.scaleY = 1;
		ServerRequests.inGame = ServerRequests.clockRunning = false;
		ServerRequests.state = "freedom";
		ServerRequests.moveList.clear();
		ServerRequests.chatEntries.clear();
		// 120 gives each side two minutes. startGame checks this as "02:00", and
		// quickRematchRunsOneClock counts it as 240 seconds for both sides.
		ServerRequests.maxTime = 120;
		ActivityRealTimeGame.pendingRequest = null;
		ConnectionManager.clearListeners();
		// The app connects to whatever port the server reports, so tests do not share a fixed
		// port.
		server = GameServer.start(0);
		ConnectionManager.port = server.getPort();
	}

	@After
	public void tearDown() throws Exception {
		ServerRequests.clockRunning = false;
		// op is still null when a test failed before startGame created it.
		if (op != null)
			op.close();
		ConnectionManager.disconnect();
		server.stop();
	}

	/**
	 * Polls up to 500 times with 10 ms real sleeps, about 5 s, running main-looper tasks each
	 * round. The final assert makes a timeout fail the test.
	 */
	static void until(BooleanSupplier c) throws InterruptedException {
		for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(c.getAsBoolean());
	}

	View v(String tag) {
		return (View) game.viewsById.get(tag);
	}

	void click(String tag) throws Exception {
		assertTrue(tag, v(tag).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	void yes() {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Searches from the newest message back, so after a reconnect it returns the latest register,
	 * not the first one.
	 */
	CommandMessage last(String request) {
		for (int i = got.size() - 1; i >= 0; i--)
			if (got.get(i).getParam("request").equals(request))
				return got.get(i);
		return null;
	}

	/** As from the lobby: the app is online, the opponent invites it, the game screen accepts, both get ready. */
	void startGame() throws Exception {
		// The listener is added before connect so no message on the new link is missed.
		ConnectionManager.addListener(got::add);
		ConnectionManager.connect();
		op = new GameServer.Client(server.getPort());
		op.send("request", "register", "username", "Bob");
		until(() -> last("register") != null);
		// The pids come from messages the app actually received, so the invite and the accept
		// extras use the ids the server assigned.
		op.send("request", "invite", "opid", last("register").get("pid"), "username", "Bob", "winscore", "0", "drawscore", "0", "lostscore", "0");
		until(() -> last("invite") != null);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityRealTimeGame.class)
				.putExtra("slag", "accept").putExtra("oppid", last("invite").get("pid")).putExtra("opusername", "Bob")
				.putExtra("opwinscore", "0").putExtra("opdrawscore", "0").putExtra("oplostscore", "0");
		game = Robolectric.buildActivity(ActivityRealTimeGame.class, i).setup().get();
		// expect returns the named request once the app has sent it. Accepting must make the
		// screen send gennewgame.
		op.expect("gennewgame");
		// The green hand background becoming visible means the screen is ready for the handsup
		// click.
		until(() -> v("yourhandbggreen").getVisibility() == View.VISIBLE);
		click("handsup");
		op.send("request", "handsup");
		// The idle message carries the opponent's colour. white is true when the opponent is
		// black, and tap() orients the board by it.
		white = op.expect("idle").get("chess").equals("black");
		until(() -> ServerRequests.state.equals("chessing"));
		assertEquals("02:00", ((TextView) v("mytime")).getText().toString());
	}

	/**
	 * Converts a square index (0 = a1, rank * 8 + file) to the centre of its cell, in cells of
	 * board width / 8. As white, files run left to right with rank 0 at the bottom; as black both
	 * directions flip. Example: square 13 as white gives x 5.5 and y 6.5 cells, and as black x 2.5
	 * and y 1.5.
	 */
	void tap(int sq) {
		float w = game.chessBoard.getWidth() / 8f;
		int f = sq % 8, r = sq / 8;
		float x = (white ? f : 7 - f) + 0.5f, y = (white ? 7 - r : r) + 0.5f;
		// A down and an up at the same point make a single tap.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			v("chessboardgame").dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * w, y * w, 0));
	}

	@Test
	public void movesBothWaysToMateAndResultReported() throws Exception {
		startGame();
		// Squares 13→21, 52→36, 14→30, 59→31 are f2f3, e7e5, g2g4, d8h4, which leaves white mated.
		int[][] moves = { { 13, 21 }, { 52, 36 }, { 14, 30 }, { 59, 31 } };
		for (int n = 0; n < moves.length; n++) {
			String text = GameCodec.encodeMove(new Move(moves[n][0], moves[n][1], 0));
			// Even-numbered moves are white's. The app plays them by tapping when it is white;
			// otherwise the opponent sends them. Either way the move list must grow by one before
			// the next move starts.
			if ((n % 2 == 0) == white) {
				tap(moves[n][0]);
				tap(moves[n][1]);
				assertEquals(text, op.expect("move").get("move"));
			} else {
				op.send("request", "move", "move", text);
			}
			// A final copy of n, because the lambda cannot capture the changing loop variable.
			final int size = n + 1;
			until(() -> ServerRequests.moveList.size() == size);
		}
		until(() -> ServerRequests.state.equals("waithand"));
		// White is mated, so the app must show a loss when it plays white and a win when it plays
		// black.
		assertEquals(View.VISIBLE, v(white ? "syoulost" : "syouwin").getVisibility());
		Thread.sleep(200);
		// Reconnecting yields a fresh register message whose score fields show the recorded
		// result: lostscore 1 after a loss, winscore 1 after a win.
		ConnectionManager.connect();
		until(() -> last("register").get(white ? "lostscore" : "winscore").equals("1"));
	}

	@Test
	public void chatCountsUnreadAndSendsEscaped() throws Exception {
		startGame();
		// The opponent's text holds "]]]G[[[". The app must count one unread message and, as
		// checked below, show that sequence as ";".
		op.send("request", "chat", "textt", "hi]]]G[[[you");
		until(() -> ServerRequests.unreadCount == 1);
		assertEquals("1", ((TextView) v("talknum")).getText().toString());
		click("chat");
		// Opening the chat resets the unread count to zero.
		assertEquals(0, ServerRequests.unreadCount);
		((EditText) v("sendtext")).setText("a=b;c");
		click("send");
		// On the way out "=" becomes ">>>L<<<" and ";" becomes "]]]G[[[", while the rows below
		// must still show the plain text.
		assertEquals("a>>>L<<<b]]]G[[[c", op.expect("chat").get("textt"));
		// Row 0 is the received message and row 1 the sent one, and each uses a different text
		// view id.
		ChatListAdapter rows = new ChatListAdapter(game, game, ServerRequests.chatEntries);
		View in = rows.getView(0, null, null), out = rows.getView(1, null, null);
		assertEquals("hi;you", ((TextView) in.findViewById(R.id.opchattext)).getText().toString());
		assertEquals("a=b;c", ((TextView) out.findViewById(R.id.chattext)).getText().toString());
	}

	@Test
	public void drawOfferRefusedThenAccepted() throws Exception {
		startGame();
		click("end");
		click("offerdraw");
		yes();
		op.expect("drawrequset");
		op.send("request", "drawresponse", "agree", "NO");
		// A refusal shows a dialog ending in "disagree draw." and the game goes on, so the
		// opponent can then offer a draw of its own.
		until(() -> dialog().isShowing() && shadowOf(dialog()).getMessage().toString().endsWith("disagree draw."));
		op.send("request", "drawrequset");
		until(() -> dialog().isShowing() && shadowOf(dialog()).getMessage().toString().contains("offered a draw"));
		yes();
		// Accepting answers agree YES, and the game must end as a draw in the waithand state.
		assertEquals("YES", op.expect("drawresponse").get("agree"));
		until(() -> v("sdraw").getVisibility() == View.VISIBLE && ServerRequests.state.equals("waithand"));
	}

	@Test
	public void leavingDuringAGameLosesIt() throws Exception {
		startGame();
		click("home");
		yes();
		// Leaving mid-game sends resign with isrun "yes" and closes the screen. A plain resign
		// sends "no".
		assertEquals("yes", op.expect("resign").get("isrun"));
		assertTrue(game.isFinishing());
		Thread.sleep(200);
		ConnectionManager.connect();
		until(() -> last("register").get("lostscore").equals("1"));
	}

	@Test
	public void quickRematchRunsOneClock() throws Exception {
		startGame();
		// Ending the game only after a tick means a clock is already running, so the rematch shows
		// whether a second clock starts beside it.
		until(() -> ServerRequests.myTime + ServerRequests.opponentTime < 240); // the clock thread has just ticked
		click("end");
		click("resign");
		yes();
		click("handsup");
		op.send("request", "handsup");
		until(() -> ServerRequests.state.equals("chessing") && ServerRequests.myTime + ServerRequests.opponentTime == 240);
		Thread.sleep(3000);
		// With a single clock, 3 s of real time takes 2 or 3 seconds off the combined 240.
		int used = 240 - ServerRequests.myTime - ServerRequests.opponentTime;
		assertTrue("ticks in 3 s: " + used, used >= 2 && used <= 3);
	}

	@Test
	public void resignLosesTheGame() throws Exception {
		startGame();
		click("end");
		click("resign");
		yes();
		assertEquals("no", op.expect("resign").get("isrun"));
		until(() -> v("syoulost").getVisibility() == View.VISIBLE && ServerRequests.state.equals("waithand"));
	}
}
