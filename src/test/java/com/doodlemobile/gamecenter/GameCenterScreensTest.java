/*
 * Drives the game-center screens under Robolectric against a local GameCenterServer that is
 * started fresh for each test. setUp clears the static feature list and user id and runs the
 * session query synchronously, so the session data is in place before any screen opens. Results
 * that come back from the server on other threads are awaited with waitFor, which runs the main
 * looper between 20 ms real sleeps. Side effects are checked through Robolectric's records of
 * logs, toasts, dialogs and started intents.
 */
package com.doodlemobile.gamecenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalrano.chesslivf.R;
import com.doodlemobile.gamecenter.data.FeatureRegistry;
import com.doodlemobile.gamecenter.data.HttpDownloader;
import com.doodlemobile.gamecenter.model.UserProfile;
import com.doodlemobile.stub.GameCenterServer;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(com.dalrano.chesslivf.HttpClientFriendlyRunner.class)
public class GameCenterScreensTest {
	private GameCenterServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = GameCenterServer.startLocal();
		FeatureRegistry.getGames().clear();
		UserProfile.setUserId(null);
		// Called directly rather than through execute, so it finishes on the test thread before
		// the test starts.
		new QueryIDTask().doInBackground(context); // the session query: a user, the game's profile and the promo list
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void testScreenButtons() {
		GameTestActivity activity = Robolectric.buildActivity(GameTestActivity.class).setup().get();
		// Clicks the four analytics buttons in this order, and the joined log below is checked in
		// that same order.
		for (int id : new int[] { R.id.reportview, R.id.begin, R.id.reportevent, R.id.stop })
			activity.findViewById(id).performClick();
		String log = "";
		// Each log entry under the tag adds its message and a ";", so the click order shows in one
		// string.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DoodleMobileAnaylise"))
			log += item.msg + ";";
		assertTrue(log, log.contains("page view: pageview;begin;event: event label 0;stop;"));
	}

	@Test
	public void promoteDialogClosesItselfWithNoGames() {
		// With no feature file name and an empty game list, the promote dialog has nothing to show
		// and must be closed right after the click.
		UserProfile.setFeatureFilename(null);
		FeatureRegistry.getGames().clear();
		GameTestActivity activity = Robolectric.buildActivity(GameTestActivity.class).setup().get();
		activity.findViewById(R.id.Cross_Promote).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void promoteDialogOkOpensTheMarket() {
		GameTestActivity activity = Robolectric.buildActivity(GameTestActivity.class).setup().get();
		activity.findViewById(R.id.Cross_Promote).performClick();
		PromoteDialog dialog = (PromoteDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dm_dialog_ok).performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The market link uses the key of the game the dialog currently shows, and OK must also
		// dismiss the dialog.
		assertEquals("market://details?id=" + dialog.featureView.getCurrentGame().key, market.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void moreGamesListsGamesAndTapOpensMarket() {
		GameTestActivity test = Robolectric.buildActivity(GameTestActivity.class).setup().get();
		test.findViewById(R.id.View_More_Games).performClick();
		// Robolectric does not launch the started intent by itself, so the test builds
		// MoreGamesActivity from that intent.
		Activity more = Robolectric.buildActivity(MoreGamesActivity.class, shadowOf(test).getNextStartedActivity()).setup().get();
		ListView list = (ListView) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
		// The list fills asynchronously from the server, so the test waits for two entries.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("Tile Match", list.getAdapter().getItem(1));
		// Position 1 and id 1 select the second entry, which must open that game's market page.
		list.performItemClick(null, 1, 1);
		assertEquals("market://details?id=com.example.tilematch", shadowOf(more).getNextStartedActivity().getDataString());
	}

	@Test
	public void changeNameReachesTheServer() {
		GameCenterActivity activity = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
		ChangeUserNameDialog dialog = new ChangeUserNameDialog(activity, UserProfile.getNickname());
		dialog.show();
		// The test waits until UserProfile holds the new name rather than checking at once.
		dialog.usernameEditText.setText("Alice");
		dialog.findViewById(R.id.ok).performClick();
		waitFor(() -> "Alice".equals(UserProfile.getNickname()));
	}

	@Test
	public void capturedPictureReachesTheServer() {
		GameCenterActivity activity = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
		ChangeUserPictureDialog dialog = new ChangeUserPictureDialog(activity);
		dialog.show();
		// take_picture starts an activity for result, which the test answers with an 8 by 8 bitmap
		// under the "data" extra.
		dialog.findViewById(R.id.take_picture).performClick();
		Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
		Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// The wait passes only when the head icon downloaded for the user equals these JPEG bytes,
		// made at quality 90 from the same bitmap.
		picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		String url = Versionurl.getHeadIconUrl(UserProfile.getUserId());
		waitFor(() -> Arrays.equals(jpeg.toByteArray(), HttpDownloader.download(url)));
	}

	@Test
	public void scoreSubmitReportsSuccessPostsOnWallAndReportsFailure() {
		GameTestActivity activity = Robolectric.buildActivity(GameTestActivity.class).setup().get();
		// With an access token in the facebook-session preferences, the submit also posts a feed
		// entry, which shows up as a log line under the Facebook tag.
		context.getSharedPreferences("facebook-session", 0).edit().putString("access_token", "t").commit();
		ScoreSubmit submit = new ScoreSubmit();
		submit.setListener(new GameTestActivity.SubmitScoreToastListener(activity));
		submit.submit(activity, 500);
		waitFor(() -> "Submit Score Success!".equals(ShadowToast.getTextOfLatestToast()));
		String post = ShadowLog.getLogsForTag("Facebook").get(0).msg;
		assertTrue(post, post.startsWith("POST /me/feed") && post.contains("name=Chess (Free Download From Android Market)"));
		// With the server stopped, a second submit must show the network-failure toast.
		server.stop();
		new ScoreSubmit().submit(activity, 600);
		waitFor(() -> "Submit Score Failed(Not Available Network)".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Runs the looper before each check and fails with a message after 250 tries of 20 ms, about 5
	 * s of sleeping.
	 */
	private static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("condition not met in time");
	}
}
