/*
 * Runs one chess game screen against the engine or between two players on one device. onCreate
 * sizes the board and buttons from the display, reads Settings to set up a GameController,
 * restores any saved game and starts it. The controller reports back through the GameViewCallbacks
 * methods here, which update the board view, move list, clocks and status text. Touches go through
 * onBoardTouch to the controller. Game results go to checkGameResult and handleGameEnd, which
 * store encoded per-level counters and the high score in shared preferences.
 */
package com.dalrano.chesslivf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.dalrano.chesslivf.gamelogic.Board;
import com.dalrano.chesslivf.gamelogic.GameCodec;
import com.dalrano.chesslivf.gamelogic.GameController;
import com.dalrano.chesslivf.gamelogic.Move;
import com.dalrano.ui.Settings;

import java.util.List;

public class ActivityNewChessGame extends Activity implements GameViewCallbacks {

	private ImageButton flipButton;
	private ImageButton piecesButton;
	private TextView statusLabel;
	/**
	 * Bound in onCreate and starts hidden (4 = INVISIBLE); onKeyDown reads its visibility to
	 * decide what Back does.
	 */
	LinearLayout menuPanel;

	ChessBoard boardView;

	private boolean showAllMoves;
	private boolean hintsAllowed;
	private boolean showOpponentMoves;
	private int moveListLimit;
	/**
	 * In an engine game this is VariantRules(1) when the player takes white and VariantRules(2)
	 * otherwise; a two-player game uses VariantRules(3). onCreate copies it to currentSide, which
	 * checkGameResult reads.
	 */
	VariantRules playerSide;
	VariantRules currentSide;

	private boolean rotateBoard;
	private TextView statusText;
	private ScrollView moveScroll;
	private TextView moveText;
	private TextView whiteClock;
	private TextView blackClock;
	private TextView whiteLabel;
	private TextView blackLabel;
	private RelativeLayout.LayoutParams layoutParams;
	private Bundle savedState;
	boolean clockEnabled;
	MoveHistory moveHistory;
	/**
	 * Set to the controller's value in onEvent, or forced on timeout in onClock (-1 when white's
	 * clock runs out, 1 when black's does); checkGameResult branches on +1 and -1.
	 */
	int turn;
	private int screenWidth;
	private int screenHeight;
	private int imageHeight;
	private int boardHeight;
	private int boardMargin;
	/**
	 * Assigned as screenWidth / 100 with integer division before widening, so a 480-pixel screen
	 * gives exactly 4.0.
	 */
	double squareSize;
	private RelativeLayout sideControls;
	private RelativeLayout bottomControls;

	ImageView boardFrame;
	ImageButton quitButton;
	ImageButton restartButton;
	private ImageButton movesButton;
	private ImageButton newGameButton;
	private ImageButton undoButton;
	private ImageButton autoPlayButton;
	GameController gameController;
	private OptionsBundle gameData;
	ImageView promotionImage;

	/**
	 * Level from 1 to 6 read from Settings in an engine game; it picks the engine strength, the
	 * level key used by recordLevelResult and the high-score bonus.
	 */
	int difficulty;
	/**
	 * Set together with legalMovesBlack by onHistory; updateDisplayedMoves chooses among these
	 * lists and hintMoves.
	 */
	private List legalMovesWhite;
	private List legalMovesBlack;
	private List hintMoves;
	DialogInterface.OnClickListener cancelListener;
	DialogInterface.OnClickListener endGameListener;
	DialogInterface.OnClickListener restartListener;
	private Handler uiHandler;
	private Runnable clockTicker;
	/**
	 * Stops handleGameEnd from counting a result or showing its toast more than once when it is
	 * called repeatedly.
	 */
	boolean resultRecorded;
	boolean gameOver;
	Handler boardHandler;

	/**
	 * The listeners and handlers keep a reference to this activity. The no-argument Handler binds
	 * to the looper of the constructing thread, which is the main thread for an activity, so the
	 * clock ticks it posts run on the UI thread.
	 */
	public ActivityNewChessGame() {

		gameController = null;
		gameData = new OptionsBundle();
		promotionImage = null;
		difficulty = 1;
		legalMovesWhite = null;
		legalMovesBlack = null;
		hintMoves = null;
		cancelListener = new GameNoopDialogListener(this);
		endGameListener = new NewGameExitListener(this);
		restartListener = new RestartGameListener(this);
		uiHandler = new Handler();
		clockTicker = new GameUpdateTask(this);
		resultRecorded = false;
		gameOver = false;
		boardHandler = new GameHandler(this);
	}

	/**
	 * Turns milliseconds into m:ss, rounding up to the next whole second: 61001 gives 62 s, which
	 * is "1:02", and 0 gives "0:00". Negative input keeps a minus sign: -1500 floors to -1, giving
	 * "-0:01".
	 */
	private static String formatClock(long l) {

		int i = (int) Math.floor((999L + l) / 1000D);
		boolean flag = false;
		if (i < 0) {
			flag = true;
			i = -i;
		}
		int j = i / 60;
		int k = i - j * 60;
		StringBuilder stringbuilder = new StringBuilder();
		if (flag)
			stringbuilder.append('-');
		stringbuilder.append(j);
		stringbuilder.append(':');
		if (k < 10)
			stringbuilder.append('0');
		stringbuilder.append(k);
		return stringbuilder.toString();
	}

	/**
	 * Adds one to counter j of the record for level i. The record holds four '#'-separated fields:
	 * "level" plus the number, then three counters starting at zero. handleGameEnd passes 1 for a
	 * win, 2 for a draw and 3 for a loss. Any other j is ignored. A stored record that does not
	 * split into four fields is reset to zeros before counting.
	 */
	private static void recordLevelResult(int i, int j) {

		if (j <= 0 || j > 3)
			return;
		SharedPreferences sharedpreferences = Settings.getPrefs();
		// Uses a freshly encoded zero record as the default, so a level with no stored record
		// decodes to zeros.
		String s = ModularCodec.decrypt(sharedpreferences.getString((new StringBuilder())
		        .append("level").append(i).toString(), ModularCodec.encrypt((new StringBuilder())
		        .append("level").append(i).append("#0#0#0").toString())));
		String as[] = s.split("#");
		if (as.length != 4) {
			as = (new String(
			        (new StringBuilder()).append("level").append(i).append("#0#0#0")
			                .toString())).split("#");
		}
		as[j] = String.valueOf(1 + Integer.parseInt(as[j]));
		// commit writes synchronously on the calling thread.
		sharedpreferences
		        .edit()
		        .putString(
		                (new StringBuilder())
		                        .append("level")
		                        .append(i)
		                        .toString(),
		                ModularCodec.encrypt((new StringBuilder())
		                        .append(as[0]).append("#").append(as[1]).append("#")
		                        .append(as[2]).append("#").append(as[3]).toString()))
		        .commit();
	}

	// Passes a touch on the board to the game when the player may move.
	static void onBoardTouch(ActivityNewChessGame game, MotionEvent event) {
		// Touches are ignored while it is not the human's turn. selectSquare returns null until a
		// complete move is formed.
		if (game.gameController.isHumanTurn()) {
			int square = game.boardView.squareAt(event);
			Move move = game.boardView.selectSquare(square);
			if (move != null) {
				game.gameController.makeHumanMove(move);
			}
		}
	}

	/**
	 * Result 1 is a win, 2 an engine checkmate and 6 a draw. These three update the level record
	 * once per game. Codes 3 and 4 only show a toast and are not guarded. A win also adds a level
	 * bonus to Settings.highScore: 1, 2, 10, 50, 150 or 500 points for levels 1 to 6, so a level-3
	 * win adds 10 and stores the total encoded under "HIGHSCORE".
	 */
	private void handleGameEnd(int result) {
		switch (result) {
		default:
			break;
		case 1:
			gameOver = true;
			if (!resultRecorded) {
				recordLevelResult(difficulty, 1);
				// Duration 1 is Toast.LENGTH_LONG.
				Toast.makeText(lgApp.appContext, "You Win", 1).show();
				switch (difficulty) {
				case 1:
					Settings.highScore += 1;
					break;
				case 2:
					Settings.highScore += 2;
					break;
				case 3:
					Settings.highScore += 10;
					break;
				case 4:
					Settings.highScore += 50;
					break;
				case 5:
					Settings.highScore += 150;
					break;
				case 6:
					Settings.highScore += 500;
					break;
				default:
					break;
				}
				Settings.getPrefs().edit()
		        .putString("HIGHSCORE", ModularCodec.encrypt(String.valueOf(Settings.highScore)))
		        .commit();
				
				resultRecorded = true;
			}
			break;

		case 2:
			if (!resultRecorded) {
				recordLevelResult(difficulty, 3);
				Toast.makeText(lgApp.appContext, "Computer CheckMate!", 1).show();
				resultRecorded = true;
			}
			
			break;

		case 6:
			if (!resultRecorded) {
				recordLevelResult(difficulty, 2);
				Toast.makeText(lgApp.appContext, "Draw Game!", 1).show();
				resultRecorded = true;
			}

			break;
		case 3:
			Toast.makeText(lgApp.appContext, "White CheckMate!", 1).show();
			break;

		case 4:
			Toast.makeText(lgApp.appContext, "Black CheckMate!", 1).show();
			break;
		}
	}

	/**
	 * dismissDialog throws when the id was never shown through showDialog, so each call is wrapped
	 * on its own and one failure still lets the others be dismissed.
	 */
	private void dismissDialogs() {
		try {
			dismissDialog(DIALOG_ENDGAME);
		} catch (Exception ex) {
		}
		try {
			dismissDialog(DIALOG_RESTART);
		} catch (Exception ex) {
		}
		try {
			dismissDialog(DIALOG_PROMOTION);
		} catch (Exception ex) {
		}
	}

	/**
	 * Static entry point so listener and handler classes holding the activity can request a
	 * repaint.
	 */
	static void redrawBoard(ActivityNewChessGame game) {
		game.boardView.redraw();
	}

	/**
	 * Picks which moves the board highlights. A hint list with more than one move wins. Otherwise
	 * the white list is used when all moves are shown or the player side allows drops. Failing
	 * that, the black list is used when opponent moves are shown. If none apply, null is passed
	 * and nothing is highlighted.
	 */
	private void updateDisplayedMoves() {

		List list = null;
		if (showAllMoves || playerSide.isDropAllowed()) {
			list = legalMovesWhite;
		}
		if (list == null && showOpponentMoves) {
			list = legalMovesBlack;
		}
		if (hintMoves != null && hintMoves.size() > 1) {
			list = hintMoves;
		}
		// Truncation returns a subList view backed by the list the controller supplied; a limit
		// of 0 keeps the whole list.
		if (list != null && moveListLimit > 0 && list.size() > moveListLimit) {
			list = list.subList(0, moveListLimit);
		}
		boardView.setHighlights(list);
	}

	@Override
	public final void onReset() {

		// Auto-scrolls only when the position is within the last 10 entries of the history. 130 is
		// View.FOCUS_DOWN, which scrolls to the bottom of the move list; a player browsing earlier
		// moves keeps their scroll position.
		moveText.setText(moveHistory.getMoveListText());
		MoveHistory movehistory = moveHistory;
		boolean flag;
		if (movehistory.position >= movehistory.size - 10) {
			flag = true;
		} else {
			flag = false;
		}
		if (flag) {
			moveScroll.fullScroll(130);
		}
	}

	@Override
	public final void onStatus(int i) {

		boardView.setSelectedSquare(i);
	}

	@Override
	public final void onClock(long whiteLeft, long blackLeft, long tickDelay) {

		if (whiteLeft < 0L)
			whiteLeft = 0L;
		if (blackLeft < 0L)
			blackLeft = 0L;
		if (whiteLeft != 0L || blackLeft != 0L) {
			if (whiteLeft == 0L) {
				whiteClock.setText(formatClock(0L));
				gameController.timeExpired(true);
				boardView.freezeMoves();
				turn = -1;
				boardHandler.sendEmptyMessage(100);
				uiHandler.removeCallbacks(clockTicker);
			} else if (blackLeft == 0L) {
				blackClock.setText(formatClock(0L));
				gameController.timeExpired(false);
				boardView.freezeMoves();
				turn = 1;
				boardHandler.sendEmptyMessage(100);
				uiHandler.removeCallbacks(clockTicker);
			} else {
				whiteClock.setText(formatClock(whiteLeft));
				blackClock.setText(formatClock(blackLeft));
				// Removing the pending tick before reposting keeps at most one clockTicker queued;
				// a delay of zero or less leaves the clock stopped.
				uiHandler.removeCallbacks(clockTicker);
				if (tickDelay > 0L) {
					uiHandler.postDelayed(clockTicker, tickDelay);
				}

			}
		}
	}

	@Override
	public final void onScore(Move move) {

		String s = String.format("Invalid move %s-%s", new Object[] {
		        GameCodec.squareToString(move.from), GameCodec.squareToString(move.to)
		});
		Toast.makeText(getApplicationContext(), s, 0).show();
	}

	@Override
	public final void onMove(Board board, Move move, boolean flag) {

		if (move != null) {
			boardView.startMoveAnimation(board, move, flag);
		}
	}

	@Override
	public final void onLegalMoves(Board board, List list) {

		// Storing this list lets it override the other highlight lists in updateDisplayedMoves
		// when it holds more than one move.
		hintMoves = list;
		boardView.setPosition(board);
		updateDisplayedMoves();
	}

	@Override
	public final void runOnUi(Runnable runnable) {

		runOnUiThread(runnable);
	}

	@Override
	public final void onMessage(String s) {

		statusText.setText(s);

	}

	@Override
	public final void onHistory(List list, List list1) {

		legalMovesWhite = list;
		legalMovesBlack = list1;
		updateDisplayedMoves();

	}

	@Override
	public final void onEvent(int i) {
		turn = i;
		boardView.setHintsEnabled(true);
	}

	@Override
	public final boolean isReady() {

		return hintsAllowed;
	}

	@Override
	public final void onFinish() {

		// runOnUiThread lets the controller call this from any thread; the dialog task then runs
		// on the UI thread.
		runOnUiThread(new ShowDialogTask(this));
	}

	/**
	 * With A for currentSide.isCastlingAllowed() and B for isEnPassantAllowed(): exactly one of A
	 * and B with turn 1 when A is set, or -1 when B is set, is a win (1). The same pairing with
	 * the opposite turn is result 2. Both set gives 3 when turn is 1 and 4 when it is -1. Exactly
	 * one set with any other turn is a draw (6). Neither set records nothing. Hints are switched
	 * off in every case.
	 */
	public final void checkGameResult() {

		if ((currentSide.isCastlingAllowed() && (!currentSide.isEnPassantAllowed()) && turn == 1)
		        || ((currentSide.isEnPassantAllowed()) && (!currentSide
		                .isCastlingAllowed()) && turn == -1)) {
			handleGameEnd(1);
		}
		else if (currentSide.isCastlingAllowed() && !currentSide.isEnPassantAllowed() && turn == -1
		        || (currentSide.isEnPassantAllowed()) && (!currentSide
		                .isCastlingAllowed()) && turn == 1) {
			handleGameEnd(2);
		}
		else if (currentSide.isCastlingAllowed() && currentSide.isEnPassantAllowed() && turn == 1)
			handleGameEnd(3);
		else if (currentSide.isCastlingAllowed() && currentSide.isEnPassantAllowed() && turn == -1) {
			handleGameEnd(4);
		}
		else if (currentSide.isCastlingAllowed()
		        && !currentSide.isEnPassantAllowed() || currentSide.isEnPassantAllowed()
		        && !currentSide.isCastlingAllowed()) {
			handleGameEnd(6);
		}
		boardView.setHintsEnabled(false);
	}

	@Override
	public void onCreate(Bundle bundle) {

		super.onCreate(bundle);
		// The volume keys adjust game sound.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;
		setContentView(R.layout.new_game);
		// Worked example for a 480x800 screen: imageHeight 514, boardHeight 519, boardMargin
		// (800-519)*0.285 = 80, scale 60 pixels per square and density 1.0.
		squareSize = screenWidth / 100;
		imageHeight = (int) (screenWidth * 1.071);
		boardHeight = (int) (screenWidth * 1.083);

		boardMargin = (int) ((screenHeight - boardHeight) * 0.285);
		ScreenMetrics.boardWidth = screenWidth;
		ScreenMetrics.boardHeight = boardHeight;
		ScreenMetrics.scale = screenWidth / 8.0D;
		ScreenMetrics.density = screenWidth / 480.0D;
		// The fields bind to the layout ids as written here, and the click listeners attached
		// below follow the field names.
		quitButton = (ImageButton) findViewById(R.id.undo_button);
		restartButton = (ImageButton) findViewById(R.id.resign_button);
		movesButton = (ImageButton) findViewById(R.id.hint_button);
		newGameButton = (ImageButton) findViewById(R.id.pause_button);
		undoButton = (ImageButton) findViewById(R.id.resume_button);
		autoPlayButton = (ImageButton) findViewById(R.id.move_back_button);
		flipButton = (ImageButton) findViewById(R.id.settings_button);
		piecesButton = (ImageButton) findViewById(R.id.help_button);
		statusLabel = (TextView) findViewById(R.id.txtLabel);
		boardFrame = (ImageView) findViewById(R.id.game_frame);
		menuPanel = (LinearLayout) findViewById(R.id.side_panel);
		moveScroll = (ScrollView) findViewById(R.id.moveScroll);
		moveText = (TextView) findViewById(R.id.moveText);
		moveScroll.setFocusable(false);
		moveText.setFocusable(false);
		menuPanel.setVisibility(4);
		// The sprite cache is loaded once per process and reused by later games; onStart closes
		// the screen if any sprite is still missing.
		if (!BitmapCache.isLoaded()) {
			BitmapCache.loadAll(lgApp.appContext);
		}
		boardView = (ChessBoard) findViewById(R.id.game_board);
		boardView.setUpdateHandler(boardHandler);
		boardView.setFocusable(false);
		boardView.requestFocus();
		boardView.setClickable(false);
		boardView.createPieceSprites();
		// Tall screens (height at least 1.5 times the width) place the board from the computed
		// margin. In the 480x800 example the frame top is 80+(519-514)=85 and the board top is
		// 80-24=56. Each control button gets 73/480 of the width and 79/800 of the height, 73x79
		// pixels there.
		if ((double) screenHeight / (double) screenWidth >= 1.5D) {
			layoutParams = new RelativeLayout.LayoutParams(screenWidth, imageHeight);
			layoutParams.setMargins(0, (boardMargin + (boardHeight - imageHeight)), 0, 0);
			boardFrame.setLayoutParams(layoutParams);
			layoutParams = new RelativeLayout.LayoutParams(screenWidth, boardHeight);
			layoutParams.setMargins(0, (int) (boardMargin - (24 * ScreenMetrics.density)), 0, 0);
			boardView.setLayoutParams(layoutParams);

			int buttonWidth = ((screenWidth * 73) / 480);
			int buttonHeight = ((screenHeight * 79) / 800);
			RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) movesButton
			        .getLayoutParams();
			buttonLayoutParams.width = buttonWidth;
			buttonLayoutParams.height = buttonHeight;
			movesButton.setLayoutParams(buttonLayoutParams);

			buttonLayoutParams = (RelativeLayout.LayoutParams) newGameButton
			        .getLayoutParams();
			buttonLayoutParams.width = buttonWidth;
			buttonLayoutParams.height = buttonHeight;
			newGameButton.setLayoutParams(buttonLayoutParams);

			buttonLayoutParams = (RelativeLayout.LayoutParams) undoButton
			        .getLayoutParams();
			buttonLayoutParams.width = buttonWidth;
			buttonLayoutParams.height = buttonHeight;
			undoButton.setLayoutParams(buttonLayoutParams);

			buttonLayoutParams = (RelativeLayout.LayoutParams) autoPlayButton
			        .getLayoutParams();
			buttonLayoutParams.width = buttonWidth;
			buttonLayoutParams.height = buttonHeight;
			autoPlayButton.setLayoutParams(buttonLayoutParams);

			buttonLayoutParams = (RelativeLayout.LayoutParams) flipButton
			        .getLayoutParams();
			buttonLayoutParams.width = buttonWidth;
			buttonLayoutParams.height = buttonHeight;
			flipButton.setLayoutParams(buttonLayoutParams);

			buttonLayoutParams = (RelativeLayout.LayoutParams) piecesButton
			        .getLayoutParams();
			buttonLayoutParams.width = buttonWidth;
			buttonLayoutParams.height = buttonHeight;
			piecesButton.setLayoutParams(buttonLayoutParams);

		} else {
			// Short screens use fixed margins. They are the only case that binds sideControls and
			// bottomControls, which is why onKeyDown repeats the same ratio test before touching
			// them. The side controls start hidden (8 = GONE) and the status label shown (0 =
			// VISIBLE).
			layoutParams = new RelativeLayout.LayoutParams(screenWidth, imageHeight);
			layoutParams.setMargins(0, 30, 0, 0);
			boardFrame.setLayoutParams(layoutParams);
			layoutParams = new RelativeLayout.LayoutParams(screenWidth, boardHeight);
			layoutParams.setMargins(0, 15, 0, 0);
			boardView.setLayoutParams(layoutParams);
			sideControls = (RelativeLayout) findViewById(R.id.side_controls);
			bottomControls = (RelativeLayout) findViewById(R.id.bottom_controls);
			sideControls.setVisibility(8);
			statusLabel.setVisibility(0);
		}
		whiteClock = (TextView) findViewById(R.id.white_timer);
		blackClock = (TextView) findViewById(R.id.black_timer);
		statusText = (TextView) findViewById(R.id.status_text);
		whiteLabel = (TextView) findViewById(R.id.white_label);
		blackLabel = (TextView) findViewById(R.id.black_label);
		statusText.setFocusable(false);
		boardFrame.setOnTouchListener(new GameTouchListener(this));
		quitButton.setOnClickListener(new QuitClickListener(this));
		restartButton.setOnClickListener(new RestartClickListener(this));
		newGameButton.setOnClickListener(new NewGameClickListener(this));
		undoButton.setOnClickListener(new UndoClickListener(this));
		flipButton.setOnClickListener(new FlipBoardClickListener(this));
		piecesButton.setOnClickListener(new PieceSetClickListener(this));
		movesButton.setOnClickListener(new ShowPanelClickListener(this));
		autoPlayButton.setOnClickListener(new AutoPlayClickListener(this));
		findViewById(R.id.btnDismissView).setOnClickListener(new PanelDismissClick(this));

		moveHistory = new MoveHistory(gameData);
		gameController = new GameController(this, moveHistory, gameData);
		savedState = bundle;
		gameController.setGameMode(new VariantRules(3));
		// Settings.hintsOn selects an engine game here; otherwise both sides are human and engine
		// strength is set to 0.
		boolean flag = Settings.hintsOn;
		rotateBoard = Settings.getBoardRotated();
		clockEnabled = Settings.getTimedMode();
		if (!clockEnabled) {
			whiteClock.setVisibility(8);
			blackClock.setVisibility(8);
		}
		if (flag) {
			boolean on = Settings.getPlayerPlaysWhite();
			String s = Settings.getPlayerName();
			String s1 = Settings.getOpponentName();
			difficulty = Settings.getLevel();
			// Minutes to milliseconds, so 5 gives 300000; 0 when the clock is disabled.
			int i = (60000 * Settings.getTimeLimit());
			if (!clockEnabled) {
				i = 0;
			}
			// Levels map to strengths 1:-3, 2:-1, 3:-2, 4:0, 5:1000, 6:5000; any other level
			// leaves the strength unchanged.
			switch (difficulty) {
			default:
				break;

			case 1:
				gameController.setEngineStrength(-3);
				break;

			case 2:
				gameController.setEngineStrength(-1);
				break;

			case 3:
				gameController.setEngineStrength(-2);
				break;

			case 4:
				gameController.setEngineStrength(0);
				break;

			case 5:
				gameController.setEngineStrength(1000);
				break;

			case 6:
				gameController.setEngineStrength(5000);
				break;
			}

			gameController.setTimeLimit(i);
			if (on) {
				playerSide = new VariantRules(1);
				whiteLabel.setText(s);
				blackLabel.setText(s1);
			} else {
				playerSide = new VariantRules(2);
				whiteLabel.setText(s1);
				blackLabel.setText(s);
			}
			// Flipping is turned off against the engine and follows the rotate setting in
			// two-player games.
			boardView.setFlipAllowed(false);
		} else {
			boolean player1White = Settings.getPlayer1White();
			String player1Name = Settings.getPlayer1Name();
			String player2Name = Settings.getPlayer2Name();
			int i = (60000 * Settings.getTimeLimit());
			if (!clockEnabled)
				i = 0;
			gameController.setEngineStrength(0);
			gameController.setTimeLimit(i);
			if (player1White) {
				playerSide = new VariantRules(3);
				whiteLabel.setText(player1Name);
				blackLabel.setText(player2Name);
			} else {
				playerSide = new VariantRules(3);
				whiteLabel.setText(player2Name);
				blackLabel.setText(player1Name);
			}
			boardView.setFlipAllowed(rotateBoard);
		}
		boardView.flipped = false;
		boardView.redraw();
		moveText.setTextSize(18F);
		updateDisplayedMoves();
		boardView.initPaint();
		// The history and a new game are set up first, so a saved game restored below replaces the
		// fresh position rather than being reset by it.
		moveHistory.reset();
		gameController.newGame();
		gameController.setGameMode(playerSide);
		currentSide = playerSide;
		gameController.setPlayerMode(currentSide);
		// Bytes written under "gameState" by onSaveInstanceState; absent on a first launch.
		byte savedGame[] = null;
		if (savedState != null) {
			savedGame = savedState.getByteArray("gameState");
		}
		if (savedGame != null) {
			gameController.restoreState(savedGame);
		}
		gameController.setPaused(true);
		gameController.setPaused(false);
		gameController.startGame();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Returns null for any id other than the three dialog constants.
		AlertDialog alertdialog = null;
		switch (id) {
		default:
			break;
		case DIALOG_RESTART:
			alertdialog = (new android.app.AlertDialog.Builder(this)).setTitle("")
					.setMessage("Are you sure you want to restart?")
					.setPositiveButton("Yes", restartListener).setNegativeButton("Cancel", cancelListener)
			        .create();
			break;
		case DIALOG_PROMOTION:
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
			// The item index is what PromotionChoiceListener receives, so this order must stay
			// Queen, Rook, Bishop, Knight.
			CharSequence pieceNames[] = {
			        "Queen", "Rook", "Bishop", "Knight"
			};
			builder.setTitle("Promote pawn to?");
			builder.setItems(pieceNames, new PromotionChoiceListener(this));
			alertdialog = builder.create();
			break;

		case DIALOG_ENDGAME:
			alertdialog = (new android.app.AlertDialog.Builder(this))
					.setTitle("")
					.setMessage("Are you sure you want to end your game and return?")
			        .setPositiveButton("Yes", endGameListener).setNegativeButton("Cancel", cancelListener)
			        .create();
			break;
		}
		return alertdialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back is always consumed. With the panel hidden (4 = INVISIBLE), it
		// asks to end the game. Otherwise it closes the panel and re-enables the board and
		// buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (menuPanel.getVisibility() == 4) {
				showDialog(DIALOG_ENDGAME);
			} else {
				menuPanel.setVisibility(4);
				boardFrame.setEnabled(flag);
				quitButton.setEnabled(flag);
				restartButton.setEnabled(flag);
			}
		} else {
			// The menu key toggles the control panels on short screens
			if (keyCode == KeyEvent.KEYCODE_MENU && (double) screenHeight / (double) screenWidth < 1.5D) {
				if (sideControls.getVisibility() == 8) {
					sideControls.setVisibility(0);
					bottomControls.setVisibility(8);
					statusLabel.setVisibility(8);
				} else {
					sideControls.setVisibility(8);
					bottomControls.setVisibility(0);
					statusLabel.setVisibility(0);
				}
			}
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onPause() {
		GameController gamecontroller;
		// Open dialogs are dismissed and the controller is paused; the null check covers a
		// controller not yet created.
		dismissDialogs();
		gamecontroller = gameController;
		if (gamecontroller != null) {
			gamecontroller.setPaused(true);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		GameController gamecontroller;
		gamecontroller = gameController;
		if (gamecontroller != null) {
			gamecontroller.setPaused(false);
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {

		super.onSaveInstanceState(bundle);
		if (gameController != null) {

			// Stored under the same key that onCreate reads back to restore the game.
			bundle.putByteArray("gameState", gameController.saveState());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Closes the screen when the shared engine is not set up or a piece sprite is missing,
		// both of which the game needs; otherwise an analytics session starts and is closed in
		// onStop.
		if (EngineHolder.engine == null) {
			dismissDialogs();
			finish();
		} else if (BitmapCache.isAnySpriteMissing()) {
			dismissDialogs();
			finish();
		} else {
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		}
	}

	@Override
	protected void onStop() {

		FlurryAgent.onEndSession(this);
		super.onStop();
	}

	/**
	 * Dialog ids passed to showDialog, dismissDialog and onCreateDialog; they need only be
	 * distinct.
	 */
	private static final int DIALOG_ENDGAME = 16;
	private static final int DIALOG_PROMOTION = 0;
	private static final int DIALOG_RESTART = 5;
}
