/*
 * Runs the screen for a networked real-time chess game. It builds a scaled, absolutely positioned
 * UI, keeps game state in static ServerRequests fields, and drives a GameController that reports
 * board, move and result events back through the GameViewCallbacks methods. Outgoing requests go
 * through sendPacket, which normally queues them on a static Handler. Incoming server packets
 * arrive through the static helpers near the end, which take the activity as a parameter and
 * update state, board and dialogs. Every view update looks widgets up by string key in viewsById,
 * so initViews must run before any set* method. The state string goes from "waitaccept" or
 * "waithand" to "chessing" in startGame, back to "waithand" in showGameResult, and to "freedom" on
 * leaving.
 */
package com.dalrano.chesslivf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.dalrano.Connect.ConnectionManager;
import com.dalrano.Connect.CommandMessage;
import com.dalrano.chesslivf.gamelogic.Board;
import com.dalrano.chesslivf.gamelogic.GameCodec;
import com.dalrano.chesslivf.gamelogic.GameController;
import com.dalrano.chesslivf.gamelogic.Move;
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
 * 实时对战主界面
 */
public class ActivityRealTimeGame extends Activity implements GameViewCallbacks {

	static String pendingRequest;

	private RelativeLayout mainLayout;
	private RelativeLayout gameLayout;
	private RelativeLayout chatLayout;
	private RelativeLayout menuLayout;

	private ListView chatList;
	ChessBoard chessBoard;

	/**
	 * Null until startGame builds it, and each new game replaces it with a fresh controller.
	 * Packet handlers such as onMessage, onOpponentMove and onDrawAnswer use it without a null
	 * check, so they depend on a game having started.
	 */
	GameController gameController;
	/**
	 * Static, so every instance of this screen shares one handler; sendPacket posts to it messages
	 * with what 111 and the request string as obj.
	 */
	private static Handler messageHandler = new RealTimePendingRequestHandler();

	/**
	 * Maps the string keys given to the view items in initViews to the built views; it is passed
	 * to ViewBuilder.buildViews and read with casts by every visibility and text helper.
	 */
	HashMap viewsById;

	// 禁止走子
	static void lockMoves() {
		ServerRequests.movesEnabled = false;
	}

	// 开始走子
	static void unlockMoves() {
		ServerRequests.movesEnabled = true;
	}

	/**
	 * False only while RealTimePendingRequestHandler's connect is pending; packets queued by sendPacket
	 * meanwhile are discarded.
	 */
	static boolean sendEnabled = true;

	/**
	 * One listener shared as the dismissing button of most dialogs in onCreateDialog.
	 */
	DialogInterface.OnClickListener dismissListener = new RealTimeWarnDialogClick(this);
	/**
	 * When false, sendPacket queues requests through messageHandler; when true it calls
	 * ConnectionManager directly and skips empty requests.
	 */
	boolean directSend = false;

	// 开始游戏，初始化gameController
	private void startGame(boolean myColor) {

		// 隐藏退出菜单按钮
		setControlButtons(134);

		// 初始化界面及服务参数
		ServerRequests.playingWhite = myColor;
		// Code 134, set just above, hides step back, step forward, hands-up and change and leaves
		// style and end; history navigation stays hidden until onReset reports that undo or redo
		// is possible.
		ServerRequests.state = "chessing";
		// Moves open for the new game; the board is then flipped for black (myColor false), and
		// its selection and legal targets are cleared.
		ServerRequests.movesEnabled = true;
		// 设置棋盘方向
		chessBoard.flipped = !myColor;
		// 初始化赛局走法
		chessBoard.clearLegalTargets();
		chessBoard.setSelectedSquare(-1);
		// { 开始游戏，初始化gameController
		gameController = new GameController(this, ServerRequests.gameListener);
		gameController.init();
		// Always starts from the standard initial position; on reconnect, onCreate replays the
		// earlier moves on top of it.
		gameController.setFen("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1", myColor);
		gameController.refresh();
		gameController.start();

		// }

		// 开始计时
		if (ServerRequests.myTime == ServerRequests.timeLimit && ServerRequests.opponentTime == ServerRequests.timeLimit && !ServerRequests.clockRunning) {
			// The clock starts only when both clocks still equal timeLimit and none is running, so
			// a game whose clocks have moved or whose tick thread is live gets no second
			// ClockTickRunnable. Example: timeLimit 300, myTime 300, opponentTime 300 and
			// clockRunning false starts the timer.
			startTimer();
		}
	}

	/**
	 * 对局结束
	 * 
	 * @param result
	 */
	private void showGameResult(int result) {
		// result is 1 for a win, 0 for a draw and -1 for a loss from this player's side, as
		// onEvent converts it. Any other value still records and sends the result but leaves the
		// turn status unchanged.
		ServerRequests.clockRunning = false;
		ServerRequests.movesEnabled = false;
		// Code 130 takes the default branch of setControlButtons, which shows hands-up and change
		// again for the next round.
		setControlButtons(130);
		ServerRequests.recordResult(result);
		// 通知服务器对局结果
		sendPacket(ServerRequests.buildDowinRequest(result));
		// Goes back to "waithand", the same state that resetBoard and a random pairing use while
		// waiting for the next game.
		ServerRequests.state = "waithand";
		if (result == 1)
			setTurnStatus(113);
		else if (result == 0)
			setTurnStatus(114);
		else if (result == -1)
			setTurnStatus(115);
	}

	// 发包
	void sendPacket(String request) {
		// The direct path drops empty requests.
		if (directSend) {
			if (request.length() > 0)
				ConnectionManager.sendRequest(request);
		} else {
			// In the queued path, even an empty request is handed to messageHandler.
			Message msg = new Message();
			msg.what = 111;
			msg.obj = request;
			if (sendEnabled)
				messageHandler.sendMessage(msg);
		}
	}

	// 切换界面
	final void setScreen(int mode_screen) {
		// Stored in ServerRequests so that onChatMessage and a reconnecting onCreate can reapply
		// the same screen. 100 shows the board only, 101 the chat, 102 the board with the menu
		// overlay; any value other than 101 or 102 acts like 100.
		ServerRequests.screenMode = mode_screen;
		switch (mode_screen) {
		case 101:
			gameLayout.setVisibility(View.GONE);
			chatLayout.setVisibility(View.VISIBLE);
			menuLayout.setVisibility(View.GONE);
			// The chat and chessboard buttons sit at the same spot (415, 18), and each branch of
			// setChatView shows one and hides the other, so exactly one is visible.
			setChatView(121);
			break;
		case 102:
			gameLayout.setVisibility(View.VISIBLE);
			chatLayout.setVisibility(View.GONE);
			menuLayout.setVisibility(View.VISIBLE);
			setChatView(120);
			break;
		default:
			gameLayout.setVisibility(View.VISIBLE);
			chatLayout.setVisibility(View.GONE);
			menuLayout.setVisibility(View.GONE);
			setChatView(120);
			break;
		}
	}

	// 设置跟棋盘显示有关的界面元素
	private void setChatView(final int key_show) {
		switch (key_show) {
		case 121:
			((View) this.viewsById.get("chat")).setVisibility(View.GONE);
			((View) this.viewsById.get("talknum")).setVisibility(View.GONE);
			((View) this.viewsById.get("talknumbg")).setVisibility(View.GONE);
			((View) this.viewsById.get("chessboard")).setVisibility(View.VISIBLE);
			break;
		default:
			((View) this.viewsById.get("chat")).setVisibility(View.VISIBLE);
			((View) this.viewsById.get("chessboard")).setVisibility(View.GONE);
			// Reached for every mode except chat, so the badge shows only off the chat screen and
			// only when unreadCount is above zero; a count of 3 shows "3".
			if (ServerRequests.unreadCount > 0) {
				((View) this.viewsById.get("talknum")).setVisibility(View.VISIBLE);
				((View) this.viewsById.get("talknumbg")).setVisibility(View.VISIBLE);
				((TextView) this.viewsById.get("talknum")).setText(ServerRequests.unreadCount + "");
			} else {
				((View) this.viewsById.get("talknum")).setVisibility(View.GONE);
				((View) this.viewsById.get("talknumbg")).setVisibility(View.GONE);
			}
		}
	}

	// 设置当前下棋情况
	final void setTurnStatus(final int status) {
		((View) this.viewsById.get("syourmove")).setVisibility(View.GONE);
		((View) this.viewsById.get("stheirmove")).setVisibility(View.GONE);
		((View) this.viewsById.get("syouwin")).setVisibility(View.GONE);
		((View) this.viewsById.get("syoulost")).setVisibility(View.GONE);
		((View) this.viewsById.get("sdraw")).setVisibility(View.GONE);
		((View) this.viewsById.get("myhand")).setVisibility(View.GONE);

		// All six indicators were hidden above, so each code shows at most one. Only 111 and 112
		// change ServerRequests.turn (to 1 or -1). Code 110 and any unknown code just set the
		// prompt text.
		switch (status) {
		// 对方刚走完棋
		case 111:
			// 设置走子权
			ServerRequests.turn = 1;
			// 轮到我下棋
			((View) this.viewsById.get("syourmove")).setVisibility(View.VISIBLE);
			((TextView)this.viewsById.get("mytext")).setText("Your Turn");
			break;
		// 刚走完棋
		case 112:
			// 设置走子权
			ServerRequests.turn = -1;
			// 轮到对方下棋
			((View) this.viewsById.get("stheirmove")).setVisibility(View.VISIBLE);
			((TextView)this.viewsById.get("mytext")).setText("Opponent's Turn");
			break;
		// 赢棋
		case 113:
			((View) this.viewsById.get("syouwin")).setVisibility(View.VISIBLE);
			((TextView)this.viewsById.get("mytext")).setText("Tap start to get ready");
			break;
		// 输棋
		case 115:
			((View) this.viewsById.get("syoulost")).setVisibility(View.VISIBLE);
			((TextView)this.viewsById.get("mytext")).setText("Tap start to get ready");
			break;
		// 和棋
		case 114:
			((View) this.viewsById.get("sdraw")).setVisibility(View.VISIBLE);
			((TextView)this.viewsById.get("mytext")).setText("Tap start to get ready");
			break;
		// 等待对手
		case 116:
			((TextView)this.viewsById.get("mytext")).setText("Wait for opponent");
			((View) this.viewsById.get("myhand")).setVisibility(View.VISIBLE);
			break;
		default:
			((TextView)this.viewsById.get("mytext")).setText("Tap start to get ready");
			break;
		}
	}

	// 设置功能按钮
	private void setControlButtons(final int key_show) {
		// Codes 131 to 134 show the style/end row and set back and forehead from undo/redo: 131
		// back only, 132 forehead only, 133 both, 134 neither. Any other code, such as 130, shows
		// only hands-up and change, and it is the only branch that sets handsUpVisible.
		switch (key_show) {
		case 131:
			((View) this.viewsById.get("handsup")).setVisibility(View.GONE);
			((View) this.viewsById.get("change")).setVisibility(View.GONE);
			((View) this.viewsById.get("style")).setVisibility(View.VISIBLE);
			((View) this.viewsById.get("end")).setVisibility(View.VISIBLE);
			((View) this.viewsById.get("back")).setVisibility(View.VISIBLE);
			((View) this.viewsById.get("forehead")).setVisibility(View.GONE);
			break;
		case 132:
			((View) this.viewsById.get("handsup")).setVisibility(View.GONE);
			((View) this.viewsById.get("change")).setVisibility(View.GONE);
			((View) this.viewsById.get("style")).setVisibility(View.VISIBLE);
			((View) this.viewsById.get("end")).setVisibility(View.VISIBLE);
			((View) this.viewsById.get("back")).setVisibility(View.GONE);
			((View) this.viewsById.get("forehead")).setVisibility(View.VISIBLE);
			break;
		case 133:
			((View) this.viewsById.get("handsup")).setVisibility(View.GONE);
			((View) this.viewsById.get("change")).setVisibility(View.GONE);
			((View) this.viewsById.get("style")).setVisibility(View.VISIBLE);
			((View) this.viewsById.get("end")).setVisibility(View.VISIBLE);
			((View) this.viewsById.get("back")).setVisibility(View.VISIBLE);
			((View) this.viewsById.get("forehead")).setVisibility(View.VISIBLE);
			break;
		case 134:
			((View) this.viewsById.get("handsup")).setVisibility(View.GONE);
			((View) this.viewsById.get("change")).setVisibility(View.GONE);
			((View) this.viewsById.get("style")).setVisibility(View.VISIBLE);
			((View) this.viewsById.get("end")).setVisibility(View.VISIBLE);
			((View) this.viewsById.get("back")).setVisibility(View.GONE);
			((View) this.viewsById.get("forehead")).setVisibility(View.GONE);
			break;
		default:
			ServerRequests.handsUpVisible = true;
			((View) this.viewsById.get("handsup")).setVisibility(View.VISIBLE);
			((View) this.viewsById.get("change")).setVisibility(View.VISIBLE);
			((View) this.viewsById.get("style")).setVisibility(View.GONE);
			((View) this.viewsById.get("end")).setVisibility(View.GONE);
			((View) this.viewsById.get("back")).setVisibility(View.GONE);
			((View) this.viewsById.get("forehead")).setVisibility(View.GONE);
			break;
		}
	}

	// 开始计时
	final void startTimer() {
		// The flag is set before the thread starts, which also makes the clockRunning checks in
		// startGame and onOpponentStatus skip starting another thread; showGameResult and
		// leaveGame clear it.
		ServerRequests.clockRunning = true;
		new Thread(new ClockTickRunnable(this)).start();
	}

	// 设置对方面板
	final void setOpponentPanel(int mode) {
		// 141 shows the opponent's name on the green panel, and 142 adds the raised-hand icon. Any
		// other code, such as 140, clears the name and shows the white panel.
		switch (mode) {
		case 141:
			((TextView) this.viewsById.get("yourname")).setText(ServerRequests.getOpponentName());
			((View) this.viewsById.get("yourhand")).setVisibility(View.GONE);
			((View) this.viewsById.get("yourhandbggreen")).setVisibility(View.VISIBLE);
			((View) this.viewsById.get("yourhandbgwhite")).setVisibility(View.GONE);
			break;
		case 142:
			((TextView) this.viewsById.get("yourname")).setText(ServerRequests.getOpponentName());
			((View) this.viewsById.get("yourhand")).setVisibility(View.VISIBLE);
			((View) this.viewsById.get("yourhandbggreen")).setVisibility(View.VISIBLE);
			((View) this.viewsById.get("yourhandbgwhite")).setVisibility(View.GONE);
			break;
		default:
			((TextView) this.viewsById.get("yourname")).setText("");
			((View) this.viewsById.get("yourhand")).setVisibility(View.GONE);
			((View) this.viewsById.get("yourhandbggreen")).setVisibility(View.GONE);
			((View) this.viewsById.get("yourhandbgwhite")).setVisibility(View.VISIBLE);
			break;
		}
	}

	// 显示时间
	private static String formatTime(int time) {
		// Formats seconds as minutes and seconds, always putting one "0" before the minutes and
		// padding seconds to two digits; 125 gives minute 2, second 5, so "02:05".
		int minute = time / 60;
		String result = "";
		result = result + "0" + minute + ":";
		int second = time % 60;
		if (second < 10) {
			result = result + "0";
		}
		result = result + second;
		return result;
	}

	final void initGameListener() {
		// Must run before startGame, which hands ServerRequests.gameListener to the new
		// GameController.
		ServerRequests.gameListener = new RealTimeMessageHandler(this);
	}

	// 对局状态初始化
	private void resetGame() {
		ServerRequests.inGame = true;
		ServerRequests.playingWhite = true;
		ServerRequests.movesEnabled = true;
		ServerRequests.moveList.clear();
		ServerRequests.chatEntries.clear();
		ServerRequests.screenMode = 100;
		ServerRequests.unreadCount = 0;
		// A pending invitation's "waitaccept" survives the reset, so the state that onCreate set
		// for an invite is kept; any other state becomes "waithand".
		if (!ServerRequests.state.equals("waitaccept")) {
			ServerRequests.state = "waithand";
		}
		ServerRequests.opponentTime = ServerRequests.timeLimit;
		ServerRequests.myTime = ServerRequests.timeLimit;
		// These calls read viewsById, so resetGame needs initViews to have run. 110 gives the
		// default "Tap start to get ready" prompt, 130 shows hands-up and change, and 140 blanks
		// the opponent panel.
		setScreen(100);
		setChatView(120);
		setTurnStatus(110);
		setControlButtons(130);
		setOpponentPanel(140);
		updateClocks();
	}

	// 退出到大厅
	final void leaveGame() {
		// Game state is cleared before the return request is sent and the activity finishes, so a
		// later onCreate sees inGame false and starts fresh.
		ServerRequests.inGame = false;
		ServerRequests.clockRunning = false;
		ServerRequests.state = "freedom";
		ServerRequests.moveList.clear();
		sendPacket(ServerRequests.buildReturnFreeRequest());
		finish();
	}

	// 棋盘初始化
	final void resetBoard() {
		// Resets the same state fields as resetGame, but forces "waithand" even from "waitaccept".
		// It leaves screen, buttons, opponent panel and clocks display as they are.
		ServerRequests.inGame = true;
		ServerRequests.playingWhite = true;
		ServerRequests.movesEnabled = true;
		ServerRequests.moveList.clear();
		ServerRequests.chatEntries.clear();
		ServerRequests.screenMode = 100;
		ServerRequests.unreadCount = 0;
		ServerRequests.state = "waithand";
		ServerRequests.opponentTime = ServerRequests.timeLimit;
		ServerRequests.myTime = ServerRequests.timeLimit;

		// Guarded because chessBoard exists only after initViews; the board gets a new Board with
		// no selection and no legal targets.
		if (this.chessBoard != null) {
			this.chessBoard.selectedSquare = -1;
			this.chessBoard.clearLegalTargets();
			this.chessBoard.setPosition(new Board());
		}
		setTurnStatus(110);
	}

	// 更新计时器
	final void updateClocks() {
		// Both clocks show only while both times lie between 0 and timeLimit inclusive; with
		// timeLimit 300 and myTime 310, both clocks are hidden and both labels blanked.
		if (ServerRequests.myTime >= 0 && ServerRequests.opponentTime >= 0 && ServerRequests.myTime <= ServerRequests.timeLimit && ServerRequests.opponentTime <= ServerRequests.timeLimit) {
			((View) this.viewsById.get("yourclock")).setVisibility(View.VISIBLE);
			((View) this.viewsById.get("myclock")).setVisibility(View.VISIBLE);
			((TextView) this.viewsById.get("yourtime")).setText(formatTime(ServerRequests.opponentTime));
			((TextView) this.viewsById.get("mytime")).setText(formatTime(ServerRequests.myTime));
		} else {
			((View) this.viewsById.get("yourclock")).setVisibility(View.GONE);
			((View) this.viewsById.get("myclock")).setVisibility(View.GONE);
			((TextView) this.viewsById.get("yourtime")).setText("");
			((TextView) this.viewsById.get("mytime")).setText("");
		}
	}

	// 界面对象初始化
	private void initViews() {

		setContentView(R.layout.main);

		// 获取界面主布局
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		// Item coordinates below use a frame 480 units wide; the board's own size is scaled from
		// that frame with ScreenMetrics further down.
		gameLayout = (RelativeLayout) findViewById(R.id.gameLayout);
		chatLayout = (RelativeLayout) findViewById(R.id.chatLayout);
		menuLayout = (RelativeLayout) findViewById(R.id.menuLayout);

		// 设置主界面元件相关信息
		ArrayList mainList = new ArrayList();
		// 顶部背景
		mainList.add(new ImageItem(R.drawable.rt_topbar, 0, 0, 480, 78));
		// 返回键
		mainList.add(new ImageItem(R.drawable.rt_home, 10, 18, 55, 42, true, "home"));
		// 对话键
		mainList.add(new ImageItem(R.drawable.rt_chat, 415, 18, 55, 42, true, "chat"));
		// 棋盘键
		mainList.add(new ImageItem(R.drawable.rt_chessboard, 415, 18, 55, 42, true, "chessboard"));
		// 对话数背景
		mainList.add(new ImageItem(R.drawable.rt_talknumbg, 440, 10, 36, 35, false, "talknumbg"));
		// 对话数
		mainList.add(new TextItem(ViewItem.TEXT_ITEM_CENTER, "", 0xFFFF0000, ScreenMetrics.smallSize, 440, 10, 36, 28, false, "talknum"));
		// 轮到我走
		mainList.add(new ImageItem(R.drawable.rt_yourmove, 63, 12, 354, 42, true, "syourmove"));
		// 轮到对方走
		mainList.add(new ImageItem(R.drawable.rt_theirmove, 63, 12, 354, 42, true, "stheirmove"));
		// 赢棋提醒
		mainList.add(new ImageItem(R.drawable.rt_youwin, 63, 12, 354, 42, true, "syouwin"));
		// 输棋提醒
		mainList.add(new ImageItem(R.drawable.rt_youlost, 63, 12, 354, 42, true, "syoulost"));
		// 和棋提醒
		mainList.add(new ImageItem(R.drawable.rt_draw, 63, 12, 354, 42, true, "sdraw"));

		// 设置游戏界面元件相关信息
		ArrayList gameList = new ArrayList();
		// 对手白色面板
		gameList.add(new ImageItem(R.drawable.rt_handbgwhite, 10, 83, 50, 50, false, "yourhandbgwhite"));
		// 对手绿色面板
		gameList.add(new ImageItem(R.drawable.rt_handbggreen, 10, 83, 50, 50, false, "yourhandbggreen"));
		// 对手表情
		gameList.add(new ImageItem(R.drawable.rt_hand, 38, 102, 22, 32, false, "yourhand"));
		// 对手名字
		gameList.add(new TextItem(ViewItem.TEXT_ITEM, "", 0xFF411203, ScreenMetrics.bodySize, 70, 83, 270, 50, true, "yourname"));
		// 对手时钟
		gameList.add(new ImageItem(R.drawable.rt_clock, 340, 83, 50, 50, false, "yourclock"));
		// 对手时间
		gameList.add(new TextItem(ViewItem.TEXT_ITEM_CENTER, "", 0xFFFFFFFF, ScreenMetrics.captionSize, 390, 83, 80, 50, false, "yourtime"));
		// 棋盘背景
		gameList.add(new ImageItem(R.drawable.board, 0, 138, 480, 514, true, "chessboardgame"));
		// 我的时钟
		gameList.add(new ImageItem(R.drawable.rt_clock, 10, 652, 50, 50, false, "myclock"));
		// 我的时间
		gameList.add(new TextItem(ViewItem.TEXT_ITEM_CENTER, "", 0xFFFFFFFF, ScreenMetrics.bodySize, 60, 652, 80, 50, false, "mytime"));
		// 我的TEXT
		gameList.add(new TextItem(ViewItem.TEXT_ITEM_CENTER, "", 0xFFFFFFFF, ScreenMetrics.smallSize, 140, 652, 200, 50, false, "mytext"));
		// 我的ID
		gameList.add(new TextItem(ViewItem.TEXT_ITEM, "me", 0xFF411203, ScreenMetrics.bodySize, 370, 652, 50, 50, true, "myname"));
		// 我的手背景
		gameList.add(new ImageItem(R.drawable.rt_handbggreen, 420, 652, 50, 50));
		// 我的表情
		gameList.add(new ImageItem(R.drawable.rt_hand, 448, 671, 22, 32, false, "myhand"));
		// 回
		gameList.add(new ImageItem(R.drawable.rt_back, 30, 720, 92, 63, true, "back"));
		// 退
		gameList.add(new ImageItem(R.drawable.rt_end, 149, 720, 87, 63, true, "end"));
		// 功
		gameList.add(new ImageItem(R.drawable.rt_style, 263, 720, 70, 63, true, "style"));
		// 承
		gameList.add(new ImageItem(R.drawable.rt_forehead, 360, 720, 92, 63, true, "forehead"));
		// 换
		gameList.add(new ImageItem(R.drawable.rt_change, 50, 710, 182, 75, true, "change"));
		// 举手按钮
		gameList.add(new ImageItem(R.drawable.rt_handsup, 248, 710, 182, 75, true, "handsup"));

		// 设置对话界面元件相关信息
		ArrayList chatItems = new ArrayList();
		// ListView对象
		chatItems.add(new ListItem(90, 620));

		chatItems.add(new EditItem(R.drawable.rt_sendtextbg, "", 0xFFFFFFFF, ScreenMetrics.bodySize, 13, 720, 340, 61, "sendtext"));
		// 发送按钮
		chatItems.add(new ImageItem(R.drawable.rt_send, 360, 720, 110, 61, true, "send"));

		// 设置菜单界面元件相关信息
		ArrayList menuList = new ArrayList();
		// 遮罩
		menuList.add(new ImageItem(R.drawable.rt_shader, 0, 0, 480, 800, true, "shader"));
		// 对话框图片
		menuList.add(new ImageItem(R.drawable.rt_shader, 0, 500, 480, 300));
		// 告负按钮
		menuList.add(new ImageItem(R.drawable.rt_menubutton, 104, 530, 272, 66, true, "resign"));
		// 文字
		menuList.add(new ImageItem(R.drawable.rt_resigntext, 182, 552, 116, 22));
		// 提和按钮
		menuList.add(new ImageItem(R.drawable.rt_menubutton, 104, 620, 272, 66, true, "offerdraw"));
		// 文字
		menuList.add(new ImageItem(R.drawable.rt_offerdrawtext, 140, 642, 201, 22));
		// 取消按钮
		menuList.add(new ImageItem(R.drawable.rt_menubutton, 104, 710, 272, 66, true, "cancel"));
		// 文字
		menuList.add(new ImageItem(R.drawable.rt_canceltext, 180, 732, 122, 22));

		// One map serves all four layouts, so lookups do not depend on which layout holds a view.
		viewsById = new HashMap();

		ViewBuilder.buildViews(lgApp.appContext, mainLayout, mainList, viewsById);
		ViewBuilder.buildViews(lgApp.appContext, gameLayout, gameList, viewsById);
		// Only the chat layout's buildViews result is kept: the ListView that updateChatList
		// fills.
		chatList = ViewBuilder.buildViews(lgApp.appContext, chatLayout, chatItems, viewsById);
		ViewBuilder.buildViews(lgApp.appContext, menuLayout, menuList, viewsById);

		// Bitmaps are loaded once, guarded by isLoaded, before the board and its piece sprites are
		// created.
		if (!BitmapCache.isLoaded())
			BitmapCache.loadAll(lgApp.appContext);

		chessBoard = new ChessBoard(lgApp.appContext);

		// The board view is 480 by 528 frame units scaled per axis, placed 100 units from the top;
		// with scaleX and scaleY of 1.5 it becomes 720 by 792 pixels with a 150-pixel top margin.
		RelativeLayout.LayoutParams boardRParam = new RelativeLayout.LayoutParams((int) (480.0F * ScreenMetrics.scaleX), (int) (528.0F * ScreenMetrics.scaleY));
		boardRParam.setMargins(0, (int) (100.0F * ScreenMetrics.scaleY), 0, 0);
		chessBoard.setLayoutParams(boardRParam);
		gameLayout.addView(chessBoard);
		// The ChessBoard view neither takes focus nor clicks; touches reach the game through the
		// listener set on the "chessboardgame" background image below.
		chessBoard.setFocusable(false);
		chessBoard.requestFocus();
		chessBoard.setClickable(false);
		chessBoard.createPieceSprites();

		// 返回大厅
		((View) viewsById.get("home")).setOnClickListener(new RealTimeHomeClick(this));
		// 切换到聊天窗口
		((View) viewsById.get("chat")).setOnClickListener(new RealTimeChatClick(this));
		// 切换到棋盘
		((View) viewsById.get("chessboard")).setOnClickListener(new RealTimeBoardClick(this));
		((View) viewsById.get("back")).setOnClickListener(new RealTimeStepBackClick(this));
		((View) viewsById.get("forehead")).setOnClickListener(new RealTimeStepForwardClick(this));
		((View) viewsById.get("style")).setOnClickListener(new RealTimeStyleClick(this));
		// 举手设置
		((View) viewsById.get("handsup")).setOnClickListener(new RealTimeHandsUpClick(this));
		((View) viewsById.get("change")).setOnClickListener(new RealTimeLeaveClick(this));
		// 打开菜单
		((View) viewsById.get("end")).setOnClickListener(new RealTimeMenuClick(this));
		// 认输
		((View) viewsById.get("resign")).setOnClickListener(new RealTimeResignClick(this));
		// 提和
		((View) viewsById.get("offerdraw")).setOnClickListener(new RealTimeOfferDrawClick(this));
		// 取消菜单
		((View) viewsById.get("cancel")).setOnClickListener(new RealTimeMenuCancelClick(this));
		// 发送信息
		((View) viewsById.get("send")).setOnClickListener(new ChatSendClick(this));
		// 观看对手信息
		((View) viewsById.get("yourhandbggreen")).setOnClickListener(new RealTimeOpponentInfoClick(this));
		// 棋盘的触摸事件
		((View) viewsById.get("chessboardgame")).setOnTouchListener(new BoardTouchListener(this));
	}

	@Override
	public final void onReset() {
		// Picks the history-button layout from the controller: both undo and redo gives 133, redo
		// only 132, undo only 131. With neither, or with no controller, the buttons stay as they
		// are.
		if (gameController != null)
			if ((gameController.canRedo()) && (gameController.canUndo()))
				setControlButtons(133);
			else if (gameController.canRedo())
				setControlButtons(132);
			else if (gameController.canUndo())
				setControlButtons(131);
	}

	@Override
	public final void onStatus(int status) {
		this.chessBoard.setSelectedSquare(status);
	}

	@Override
	public final void onClock(long whiteTime, long blackTime, long offSet) {
	}

	@Override
	public final void onScore(Move move) {
	}

	// 服务器返回动画的时候，显示动画
	@Override
	public final void onMove(Board board, Move move, boolean isMyColor) {
		// A null move draws no animation.
		if (move != null)
			this.chessBoard.startMoveAnimation(board, move, isMyColor);
	}

	@Override
	public final void onLegalMoves(Board board, List moves) {
		// Only the board is used; the list of legal moves is not read here.
		this.chessBoard.setPosition(board);
	}

	@Override
	public final void runOnUi(Runnable runnable) {
	}

	/**
	 * 收到对局状态
	 */
	@Override
	public final void onMessage(String message) {
		boolean playingWhite;
		// Turn prompts are skipped while the controller can redo or while moves are disabled.
		// gameController is dereferenced unchecked, so startGame must have run.
		if (gameController.canRedo()) {
			return;
		}

		if (!ServerRequests.movesEnabled) {
			return;
		}

		playingWhite = ServerRequests.playingWhite;
		// Each message names the side to move or the side that mated and is mapped to this
		// player's view. For example, playing black, "whitemove" shows the opponent's turn (112)
		// and "whitemate" shows the loss (115); unknown messages fall back to 110.
		if (message.equals("whitemove")) {
			if (playingWhite)
				setTurnStatus(111);
			else
				setTurnStatus(112);
		} else if (message.equals("blackmove")) {
			if (playingWhite)
				setTurnStatus(112);
			else
				setTurnStatus(111);
		} else if (message.equals("whitemate")) {
			if (playingWhite)
				setTurnStatus(113);
			else
				setTurnStatus(115);
		} else if (message.equals("blackmate")) {
			if (playingWhite)
				setTurnStatus(115);
			else
				setTurnStatus(113);
		} else if (message.equals("draw")) {
			setTurnStatus(114);
		} else {
			setTurnStatus(110);
		}
	}

	@Override
	public final void onHistory(List movesList, List types) {
	}

	// 对局结束的通知，1 白胜，-1 黑胜，0 和棋
	@Override
	public final void onEvent(int occurred) {
		boolean playingWhite;
		playingWhite = ServerRequests.playingWhite;
		// Converts the white/black outcome to this player's side: playing black with occurred 1
		// gives showGameResult(-1), a loss. Any value other than 1, -1 or 0 is ignored.
		if (occurred == 1) {
			if (playingWhite)
				showGameResult(1);
			else
				showGameResult(-1);
		} else if (occurred == -1) {
			if (playingWhite)
				showGameResult(-1);
			else
				showGameResult(1);
		} else if (occurred == 0)
			showGameResult(0);
	}

	@Override
	public final boolean isReady() {
		// Always reports not ready.
		return false;
	}

	@Override
	public final void onFinish() {
		// Shown through runOnUiThread, which runs the dialog runnable at once on the UI thread and
		// otherwise posts it there.
		runOnUiThread(new ShowPromotionDialogRunnable(this));
	}

	// 更新对话列表
	@SuppressWarnings("unchecked")
	final void updateChatList() {
		// Each call sets a new adapter over the shared chatEntries list, and stacking from the
		// bottom keeps the newest entries in view.
		chatList.setAdapter(new ChatListAdapter(this, this, ServerRequests.chatEntries));
		chatList.setStackFromBottom(true);
	}

	// 实时对战界面初始化
	/** Called when the activity is first created. */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Volume keys adjust the music stream while this screen is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// 注册连接监听器
		ConnectionManager.addListener(connectionListener);

		// 连接服务器
		ConnectionManager.connect();

		// 初始对局信息
		if (!ServerRequests.inGame) {
			// For a new game, the clock limit resets to maxTime and opponent details come from the
			// launching intent. The "slag" extra sets the waiting state: "invite" and "accept"
			// both give "waitaccept", but only "accept" notifies the server; any other value gives
			// "waithand".
			ServerRequests.timeLimit = ServerRequests.maxTime;
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// 取出对手信息
				ServerRequests.opponentId = extras.getString("oppid");
				ServerRequests.setOpponentName(extras.getString("opusername"));
				ServerRequests.setOpponentScores(extras.getString("opwinscore"), extras.getString("opdrawscore"), extras.getString("oplostscore"));

				// 等待状态
				if (extras.getString("slag").equals("invite")) {
					// 发出邀请，等待对方接受
					ServerRequests.state = "waitaccept";
				} else if (extras.getString("slag").equals("accept")) {
					// 接受邀请，通知服务器
					ServerRequests.state = "waitaccept";
					// Runs before initViews; sendPacket only queues a message here, so it needs no
					// views.
					sendPacket(ServerRequests.buildAcceptRequest(ServerRequests.opponentId));
				} else {
					extras.getString("slag").equals("random");
					ServerRequests.state = "waithand";
				}
			}

			// With the flag cleared, startGame or onOpponentStatus starts a fresh timer thread for
			// the first game.
			ServerRequests.clockRunning = false;

			// initViews must come before resetGame, because resetGame updates views through
			// viewsById.
			initViews();
			resetGame();

		} else {
			// 重连情况

			initViews();
			// On reconnect, the game resets and dialog 831 offers to reconnect when either clock
			// is at 5 seconds or less, or when the saved state is not "chessing"; myTime 4 resets
			// even mid-game.
			if ((ServerRequests.myTime <= 5 || ServerRequests.opponentTime <= 5) || !ServerRequests.state.equals("chessing")) {
				resetGame();
				showDialog(831);
			} else {
				// Otherwise the saved screen, chat, opponent panel and clocks are restored. The
				// listener is created before startGame needs it, and the game restarts from the
				// initial position with the saved colour.
				setScreen(ServerRequests.screenMode);
				setChatView(120);
				setOpponentPanel(141);
				updateClocks();
				updateChatList();
				initGameListener();
				startGame(ServerRequests.playingWhite);

				// 按照走法列表，依次走子
				for (int i = 0; i < ServerRequests.moveList.size(); i++) {
					// Each saved move string is decoded and replayed in order with false, the same
					// flag used for opponent moves, rebuilding the position from moveList.
					Move move = GameCodec.decodeMove((String) ServerRequests.moveList.get(i));
					gameController.playMove(move, false);
				}

			}

			// Runs after either branch: if a controller exists but is no longer playing, the board
			// is cleared and reconnection is offered; a fresh activity that took the reset branch
			// has no controller and skips this.
			if ((gameController != null) && (!gameController.isPlaying())) {
				resetBoard();
				showDialog(831);
			}

		}

	}

	@Override
	protected Dialog onCreateDialog(int paramInt) {

		// Dialogs created here with empty messages (811, 8110, 813, 814, 815, 840, 841, 842, 852)
		// get their text in onPrepareDialog. Android calls that on every showDialog, while
		// onCreateDialog runs only the first time per id. An unknown id returns null.
		Dialog localDialog = null;
		AlertDialog.Builder localBuilder;

		switch (paramInt) {
		case 811:
			localBuilder = new AlertDialog.Builder(this).setMessage("").setNegativeButton("OK", dismissListener);
			localDialog = localBuilder.create();
			break;
		case 812:
			localBuilder = new AlertDialog.Builder(this).setMessage("Are you sure you want to offer a draw?");
			localBuilder = localBuilder.setPositiveButton("YES", new RealTimeOfferDrawConfirmClick(this));
			localBuilder = localBuilder.setNegativeButton("NO", dismissListener);
			localDialog = localBuilder.create();
			break;
		case 810:
			localBuilder = new AlertDialog.Builder(this).setMessage("Are you sure you want to resign?");
			localBuilder = localBuilder.setPositiveButton("YES", new RealTimeResignConfirmClick(this));
			localBuilder = localBuilder.setNegativeButton("NO", dismissListener);
			localDialog = localBuilder.create();
			break;
		case 8110:
			localBuilder = new AlertDialog.Builder(this).setMessage("").setNegativeButton("OK", dismissListener);
			localDialog = localBuilder.create();
			break;

		case 813:
			localBuilder = new AlertDialog.Builder(this).setMessage("");
			localBuilder = localBuilder.setPositiveButton("Agree", new RealTimeAcceptDrawClick(this));
			localBuilder = localBuilder.setNegativeButton("Disagree", new RealTimeRefuseDrawClick(this));
			localDialog = localBuilder.create();
			break;
		case 814:
		case 815:
			localBuilder = new AlertDialog.Builder(this).setMessage("").setNegativeButton("OK", dismissListener);
			localDialog = localBuilder.create();
			break;
		case 840:
			localBuilder = new AlertDialog.Builder(this).setMessage("");
			localBuilder = localBuilder.setPositiveButton("Agree", new RealTimeAckDialogClick(this));
			localBuilder = localBuilder.setNegativeButton("Disagree", new RealTimeCancelClick(this));
			localDialog = localBuilder.create();
			break;
		case 841:
			localBuilder = new AlertDialog.Builder(this).setMessage("");
			localBuilder = localBuilder.setPositiveButton("Agree", new RealTimeOpponentLeftAgreeClick(this));
			localBuilder = localBuilder.setNegativeButton("Disagree", new RealTimeOpponentLeftDisagreeClick(this));
			localDialog = localBuilder.create();
			break;
		case 842:
			localBuilder = new AlertDialog.Builder(this).setMessage("");
			localBuilder = localBuilder.setNegativeButton("OK", new RealTimeExitClick(this));
			localDialog = localBuilder.create();
			break;
		case 820:
			localBuilder = new AlertDialog.Builder(this).setMessage("Do you want to quit to the lobby?\nYou will lose the game.");
			localBuilder = localBuilder.setPositiveButton("YES", new RealTimeQuitConfirmClick(this));
			localBuilder = localBuilder.setNegativeButton("NO", dismissListener);
			localDialog = localBuilder.create();
			break;
		case 852:
			localBuilder = new AlertDialog.Builder(this).setMessage("");
			localBuilder = localBuilder.setNegativeButton("OK", dismissListener);
			localDialog = localBuilder.create();
			break;
		case 800:
			// RealTimePromotionClick receives the tapped index, so this order (0 Queen to 3
			// Knight) decides which piece each index means.
			CharSequence[] pieceNames = { "Queen", "Rook", "Bishop", "Knight" };
			localBuilder = new AlertDialog.Builder(this);
			localDialog = localBuilder.setItems(pieceNames, new RealTimePromotionClick(this)).create();
			break;
		case 830:
			localBuilder = new AlertDialog.Builder(this).setMessage("Failed to connect to the network.\nDo you need to reconnect?");
			localBuilder = localBuilder.setPositiveButton("YES", new RealTimeReconnectClick(this));
			localBuilder = localBuilder.setNegativeButton("NO", new RealTimeNoReconnectClick(this));
			localDialog = localBuilder.create();
			break;
		case 831:
			localBuilder = new AlertDialog.Builder(this).setMessage("You have been disconnected to the server. \nDo you need to reconnect?");
			localBuilder = localBuilder.setPositiveButton("YES", new RealTimeShowDisconnectedClick(this));
			localBuilder = localBuilder.setNegativeButton("NO", new RealTimeDismissClick(this));
			localDialog = localBuilder.create();
			break;
		case 832:
			localBuilder = new AlertDialog.Builder(this).setMessage("You have been disconnected to the server.");
			localBuilder = localBuilder.setNegativeButton("OK", new RealTimeBackClick(this));
			localDialog = localBuilder.create();
			break;

		}
		return localDialog;
	}

	@Override
	protected void onDestroy() {
		// Removes the listener registered in onCreate, so connection callbacks stop reaching this
		// destroyed activity.
		ConnectionManager.removeListener(connectionListener);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back on the chat screen clears the unread count and returns to the board; on the menu
		// overlay it closes the menu. On the board during "chessing", quit dialog 820 asks first;
		// otherwise the player leaves at once, and only then does the key reach the superclass.
		// Every other key returns false.
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (ServerRequests.screenMode == 101) {
				ServerRequests.unreadCount = 0;
				setScreen(100);
				break;
			}

			if (ServerRequests.screenMode == 102) {
				setScreen(100);
			} else {
				if (ServerRequests.state.equals("chessing")) {
					showDialog(820);
					break;
				} else {
					leaveGame();
					result = super.onKeyDown(keyCode, event);
				}
				break;

			}
		}

		return result;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// The opponent's stored name serves in most messages; 842 uses opponentName instead.
		String message = ServerRequests.getOpponentName();
		switch (id) {
		case 811:
			message = message + " resigned.";
			((AlertDialog) dialog).setMessage(message);
			break;
		case 813:
			message = message + " has offered a draw. Would you like to accept?";
			((AlertDialog) dialog).setMessage(message);
			break;
		case 814:
			message = message + " agree draw.";
			((AlertDialog) dialog).setMessage(message);
			break;
		case 815:
			message = message + " disagree draw.";
			((AlertDialog) dialog).setMessage(message);
			break;
		case 840:
			message = "\u6ca1\u6709\u6536\u5230" + message + "\u56de\u590d. Would you like to accept random oppenent?";
			((AlertDialog) dialog).setMessage(message);
			break;
		case 841:
			message = message + " has left. Would you like to accept random oppenent?";
			((AlertDialog) dialog).setMessage(message);
			break;
		case 842:
			message = this.opponentName + "  refused your invitation.";
			((AlertDialog) dialog).setMessage(message);
			break;
		case 852:
			// Builds four lines for the opponent's profile; with wins 5, draws 2 and losses 3 it
			// reads "username: <name>", then "winscore: 5", "drawscore: 2", "lostscore: 3".
			message = "username: " + message + "\n";
			String withWins = message + "winscore: " + ServerRequests.getOpponentWins() + "\n";
			String withDraws = withWins + "drawscore: " + ServerRequests.getOpponentDraws() + "\n";
			String withLosses = withDraws + "lostscore: " + ServerRequests.getOpponentLosses();
			((AlertDialog) dialog).setMessage(withLosses);
			break;
		case 8110:
			message = message + " left and you won the game.";
			((AlertDialog) dialog).setMessage(message);
			break;

		}
		super.onPrepareDialog(id, dialog);

	}

	/**
	 * Text for dialog 842, replaced by onInviteRefused with the refusing user's name before the
	 * dialog is shown.
	 */
	String opponentName = "Opponent";

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session starts when the screen becomes visible and ends in onStop, keeping
		// the pair matched.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}

	// for message handler

	// 比较发送方与对手（结果未使用）
	static void checkSender(CommandMessage packet) {
		packet.getSenderId().equals(ServerRequests.opponentId);
	}

	// 棋盘触摸走子
	static void handleBoardTouch(ActivityRealTimeGame game, MotionEvent event) {
		// Taps are ignored without a running game. Otherwise the touch becomes a square, and
		// selectSquare returns a move or null; only a non-null move is played, with true rather
		// than the false used for replayed and opponent moves.
		if (game.gameController != null && game.gameController.isPlaying()) {
			int square = game.chessBoard.squareAt(event);
			Move move = game.chessBoard.selectSquare(square);
			if (move != null) {
				game.gameController.playMove(move, true);
			}
		}
	}

	// 对手状态：分配棋色、举手、离开
	static void onOpponentStatus(ActivityRealTimeGame game, CommandMessage packet) {
		// The colour assignment is taken only while the state is not "chessing". startGame lifts
		// the lock set here for black; the controller refuses a move tapped out of turn. The timer is started
		// before startGame, so the timer check in startGame sees clockRunning and skips.
		if (!packet.get("state").equals("chessing")) {
			if (packet.get("chess").equals("white")) {
				ServerRequests.movesEnabled = true;
				game.initGameListener();
				if (!ServerRequests.clockRunning) {
					game.startTimer();
				}
				game.startGame(true);
			} else if (packet.get("chess").equals("black")) {
				ServerRequests.movesEnabled = false;
				game.initGameListener();
				if (!ServerRequests.clockRunning) {
					game.startTimer();
				}
				game.startGame(false);
			}
			// The hands field then updates the panel: "up" shows the raised hand (142), "leave"
			// blanks it (140), "down" falls through to 141, and any other value returns with the
			// panel unchanged. A packet whose state is "chessing" only applies 141.
			if (packet.get("ophands").equals("up")) {
				game.setOpponentPanel(142);
				return;
			}
			if (!packet.get("ophands").equals("down")) {
				if (packet.get("ophands").equals("leave")) {
					game.setOpponentPanel(140);
				}
				return;
			}
		}
		game.setOpponentPanel(141);
	}

	static void send(ActivityRealTimeGame game, String request) {
		game.sendPacket(request);
	}

	// 对手加入
	static void onOpponentJoined(ActivityRealTimeGame game, CommandMessage packet) {
		// A pending invitation moves to "waithand" once the opponent joins; the opponent's id,
		// name and scores are then stored for the panel and for dialog 852.
		if (ServerRequests.state.equals("waitaccept")) {
			ServerRequests.state = "waithand";
		}
		ServerRequests.opponentId = packet.get("opid");
		ServerRequests.setOpponentName(packet.get("opusername"));
		ServerRequests.setOpponentScores(packet.get("opwinscore"), packet.get("opdrawscore"), packet.get("oplostscore"));
		game.setOpponentPanel(141);
	}

	// 对手走子
	static void onOpponentMove(ActivityRealTimeGame game, CommandMessage packet) {
		// Moves are enabled again after the opponent's move is played, letting the local player
		// answer; gameController must exist.
		game.gameController.playMove(GameCodec.decodeMove(packet.get("move")), false);
		ServerRequests.movesEnabled = true;
	}

	// 收到聊天信息，还原转义的 ';' 和 '='
	@SuppressWarnings("unchecked")
	static void onChatMessage(ActivityRealTimeGame game, CommandMessage packet) {
		// The patterns are regular expressions, so brackets and angle brackets are escaped;
		// "a]]]G[[[b>>>L<<<c" becomes "a;b=c".
		String text = new String(packet.get("textt")).replaceAll("\\]\\]\\]G\\[\\[\\[", ";")
				.replaceAll("\\>\\>\\>L\\<\\<\\<", "=");
		ServerRequests.chatEntries.add(new ChatEntry(true, text));
		// Every incoming line raises the unread count; setScreen reapplies the current screen so
		// the badge shows the new count unless the chat screen is open.
		ServerRequests.unreadCount++;
		game.setScreen(ServerRequests.screenMode);
		game.updateChatList();
	}

	// 对手认输或逃跑
	static void onOpponentResigned(ActivityRealTimeGame game, CommandMessage packet) {
		if (game.gameController != null) {
			// The opponent resigned, so the controller resigns the side this player is not
			// playing: a white player resigns black. An "isrun" of "yes" marks a departure and
			// shows 8110; any other value shows 811.
			if (ServerRequests.playingWhite) {
				game.gameController.resignBlack();
			} else {
				game.gameController.resignWhite();
			}
		}
		if (packet.get("isrun").equals("yes")) {
			game.showDialog(8110);
		} else {
			game.showDialog(811);
		}
	}

	static void showWaiting(ActivityRealTimeGame game) {
		game.setTurnStatus(116);
	}

	// 对手对求和的答复
	static void onDrawAnswer(ActivityRealTimeGame game, CommandMessage packet) {
		// Only exact "YES" or "NO" act: "YES" ends the game as a draw through acceptDraw and then
		// shows 814. Any other value shows nothing.
		if (packet.get("agree").equals("YES")) {
			game.gameController.acceptDraw();
			game.showDialog(814);
		} else if (packet.get("agree").equals("NO")) {
			game.showDialog(815);
		}
	}

	static void replyTo(ActivityRealTimeGame game, CommandMessage packet) {
		// The rejection goes to the packet's sender, which need not be the stored opponent.
		game.sendPacket(ServerRequests.buildRejectRequest(packet.getSenderId()));
	}

	static void showDrawOffer(ActivityRealTimeGame game) {
		game.showDialog(813);
	}

	// 邀请被拒绝
	static void onInviteRefused(ActivityRealTimeGame game, CommandMessage packet) {
		// The refusal shows only outside a running game, and only when it names the current
		// opponent or that name equals "KEYNOVALUE" or has no characters. The name is stored
		// first because onPrepareDialog reads it for 842.
		if (!ServerRequests.state.equals("chessing")
				&& (packet.get("username").contains(ServerRequests.getOpponentName())
						|| ServerRequests.getOpponentName().equals("KEYNOVALUE")
						|| ServerRequests.getOpponentName().length() == 0)) {
			game.opponentName = packet.get("username");
			game.showDialog(842);
		}
	}

	/**
	 * Field initializers run before onCreate, so this listener exists when onCreate registers it.
	 */
	GameConnectionHandler connectionListener = new GameConnectionHandler(this);

}
