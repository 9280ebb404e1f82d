/*
 * Runs the game's front end: a start splash, a main menu, and screens for one-player setup,
 * two-player setup, options and statistics. Each screen is a RelativeLayout filled by ViewBuilder
 * from lists of image, text and edit items, and named views are later fetched from viewsByName.
 * onCreate builds only the splash and posts delayed handler messages. buildScreens fills the
 * remaining layouts and wires their click listeners, so it must run before any method that looks
 * views up by name. The set* methods keep each option's marker image and its Settings value in
 * step, and SubmitScoreTask runs a score-service check off the UI thread behind a progress dialog.
 */
package com.dalrano.chesslivf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.doodlemobile.gamecenter.DoodleMobileAnaylise;
import com.doodlemobile.gamecenter.api.ResultCode;
import com.doodlemobile.gamecenter.api.SubmitScoreRequest;
import com.doodlemobile.gamecenter.featurescreen.FeatureScreen;
import com.doodlemobile.gamecenter.model.UserProfile;
import com.doodlemobile.gamecenter.net.NetworkChecker;
import com.dalrano.Connect.ConnectionManager;
import com.dalrano.ui.EditItem;
import com.dalrano.ui.ImageItem;
import com.dalrano.ui.ScreenMetrics;
import com.dalrano.ui.Settings;
import com.dalrano.ui.TextItem;
import com.dalrano.ui.ViewBuilder;
import com.dalrano.ui.ViewItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityNewChessMain extends Activity{
	
	/**
	 * Receives the delayed messages 333, 111 and 222 posted from onCreate. It holds this activity
	 * so it can act on it when they arrive.
	 */
	private Handler handler=new MainHandler(this);
	/**
	 * Maps item names such as "onestart" or "st03" to the views built for them. Every cast lookup
	 * below fails with a NullPointerException if a name is misspelled or buildScreens has not run
	 * yet.
	 */
	private HashMap viewsByName;
	/**
	 * Mode last passed to showScreen. 0 is the splash, 1 to 4 are the sub-screens, and anything
	 * else shows the menu; onKeyDown reads it to decide what Back does.
	 */
	private int currentScreen=0;
	private RelativeLayout startLayout, menuLayout, onePlayerLayout, twoPlayerLayout, optionsLayout, statisticsLayout;
	private ArrayList startItems,menuItems,onePlayerItems,twoPlayerItems,optionsItems,statisticsItems;
	/**
	 * True from startLoading until SubmitScoreTask finishes on the UI thread.
	 */
	boolean loading=false;
	ProgressDialog  progressDialog=null;
	SubmitScoreTask loadTask=null;
	/**
	 * Taken from UserProfile when loading starts.
	 */
	boolean networkReady=true;
	
	/**
	 * Walks the view tree depth-first, detaching each background drawable's callback so drawables
	 * no longer point back at their views. Children are released before their parent group is
	 * emptied, because removeAllViews would otherwise drop them before the walk reaches them.
	 */
	private void releaseViews(View view) {
		
		if (view != null) {
			
			if (view.getBackground() != null)
				
				view.getBackground().setCallback(null);
			
			if (view instanceof ViewGroup) {
				
				for (int i = 0; i < ((ViewGroup) view).getChildCount();
						i++)

					releaseViews(((ViewGroup) view).getChildAt(i));

				// AdapterView does not support removeAllViews and throws
				// UnsupportedOperationException, so its children are released but left attached.
				if (!(view instanceof AdapterView))
					
					((ViewGroup) view).removeAllViews();
			}
		}
		
	}
	
	/**
	 * Centres the typed name and attaches a watcher that is given both the field and its key. The
	 * four name fields are told apart by that key.
	 */
	private void setupEditText(EditText edit, String name){
		
	    edit.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
	    edit.addTextChangedListener(new NameInputWatcher(this, edit, name));
	    
	}
	
	static void showFeatureScreen(ActivityNewChessMain main) {
		FeatureScreen.show(main);
	}
	
	/**
	 * Lays out a six-row results table in a frame 480 units wide. It has five 96-unit columns (5 ×
	 * 96 = 480): a level column, then wins, draws, losses and win rate. Rows start at y = 230 and
	 * step 50, so level 6 sits at y = 480.
	 */
	private static void buildStatisticsItems(ArrayList items) {

		// top title
		items.add(new TextItem(ViewItem.TEXT_ITEM_CENTER, "Chess Against Android", 0xff411203,
				ScreenMetrics.titleSize, 0, 100, 480, 50));

		String cols[] = { "Level", "Wins", "Draws", "Losses", "Win%" };
		for (int i = 0; i < 5; i++)
			items.add(new TextItem(ViewItem.TEXT_ITEM_CENTER, cols[i], 0xff411203,
					ScreenMetrics.bodySize, i * 96, 180, 96, 50));

		for (int j = 0; j < 6; j++)
			items.add(new TextItem(ViewItem.TEXT_ITEM_CENTER, "" + (j + 1), 0xff411203,
					ScreenMetrics.bodySize, 0, 230 + j * 50, 96, 50));

		// Each data cell is named "st" + row + column, with the row as level minus one and columns
		// 0 to 3. For example, "st21" is level 3's draw count. The text j+i is only an initial
		// value, which updateStatistics overwrites.
		for (int j = 0; j < 6; j++)
			for (int i = 0; i < 4; i++)
				items.add(new TextItem(ViewItem.TEXT_ITEM_CENTER, "" + j + i, 0xff411203,
						ScreenMetrics.bodySize, 96 + i * 96, 230 + j * 50, 96,
						50, false, "st" + j + i));

		items.add(new ImageItem(R.drawable.leaderboard, 105, 580, 271, 65, true, "leaderboard"));
		items.add(new ImageItem(R.drawable.mainbutton8, 10, 720, 179, 59,
				true, "statisticsback"));
		items.add(new ImageItem(R.drawable.statisticsreset, 290, 720, 179, 59,
				true, "statisticsreset"));

	}
	
	/**
	 * Mode 10 is not one of the cases in showScreen, so it falls to the default and shows the menu
	 * before the feature screen is dismissed.
	 */
	static void closeFeatureScreen(ActivityNewChessMain main) {
		main.showScreen(10);
		FeatureScreen.dismiss();
	}
	
	// Clears the stored results of all six levels and refreshes the table
	static void resetStatistics(ActivityNewChessMain main) {
		// Each level gets the record "levelK#0#0#0" passed through ModularCodec.encrypt, which is
		// the same form updateStatistics uses as its default. Each key is committed on its own.
		for (int k=1; k<7; k++)
			Settings.getPrefs().edit().putString("level"+k, ModularCodec.encrypt("level"+k+"#0#0#0")).commit();
		main.updateStatistics();
	}
	
	/**
	 * Reads each level's stored record, which decodes to "levelK#wins#draws#losses", and fills the
	 * table cells. It needs buildScreens to have created the "st" views.
	 */
	final void updateStatistics(){
		int stats[][]=new int[6][3];
		
		// Java already zero-fills a new int array, so this loop leaves the values unchanged.
		for (int k=0; k<6; k++)
			for (int i=0; i<3; i++)
				stats[k][i]=0;
			
		for (int k=1; k<7; k++){
			String encoded="level"+k+"#0#0#0";
			// A missing key falls back to an encoded all-zero record, so a level never played
			// shows as empty.
			String temp=Settings.getPrefs().getString("level"+k, ModularCodec.encrypt(String.valueOf((encoded))));
			String S[]=(ModularCodec.decrypt((temp))).split("#");
			// A decoded record that does not split into exactly four fields is replaced by zeros.
			// A record with four fields but a non-numeric count still makes parseInt throw
			// NumberFormatException.
			if (S.length!=4){
		        S=new String("level"+k+"#0#0#0").split("#");
			}
		    stats[k-1][0]=Integer.parseInt(S[1]);
		    stats[k-1][1]=Integer.parseInt(S[2]);
		    stats[k-1][2]=Integer.parseInt(S[3]);
		}
		
		for (int k=0; k<6; k++){
		    // A level with no games shows "-" in all four cells, which also avoids dividing by
		    // zero when computing the rate.
		    if (stats[k][0]+stats[k][1]+stats[k][2]==0){
		    	for (int i=0; i<4; i++){
		    		((TextView)viewsByName.get("st"+k+i)).setText("-");
		    	}
		    }
		    else{
		    	for (int i=0; i<3; i++)
		    		((TextView)viewsByName.get("st"+k+i)).setText(""+stats[k][i]);
		    	// The win rate uses wins over all games. For example, 3 wins, 1 draw and 2 losses
		    	// give 300/6 = 50.0, shown as "50.0".
		    	float rate=stats[k][0]*100.0f/(stats[k][0]+stats[k][1]+stats[k][2]);
		    	// Long float strings are cut, not rounded, to five characters. For example, 1 win
		    	// in 3 games gives 33.333332, shown as "33.33"; 2 of 3 gives 66.666664, shown as
		    	// "66.66"; and 100.0 fits as it is.
		    	if (String.valueOf(rate).length()>5)
		    	    ((TextView)viewsByName.get("st"+k+3)).setText(String.valueOf(rate).subSequence(0, 5));
		    	else
		    	((TextView)viewsByName.get("st"+k+3)).setText(String.valueOf(rate));
		    }
		}
		
	}
	
	/**
	 * Builds the menu, one-player, two-player, options and statistics screens into their layouts,
	 * then binds listeners by name. All positions are in the same 480-wide frame as the header
	 * image placed at x = 0 with width 480.
	 */
	final void buildScreens() {
		
		menuItems=new ArrayList();
		menuItems.add(new ImageItem(R.drawable.cdilogo, 8, 0, 464, 188));
		menuItems.add(new ImageItem(R.drawable.regularxiangqi, 28, 190, 423, 486));
		// The menu buttons step down by 74 units from y = 230 to y = 600, each 66 units tall.
		menuItems.add(new ImageItem(R.drawable.mainbutton1, 133, 230, 289, 66, true, "mainoneplayer"));
		menuItems.add(new ImageItem(R.drawable.mainbutton2, 133, 304, 289, 66, true, "maintwoplayer"));
		menuItems.add(new ImageItem(R.drawable.mainbutton5, 133, 378, 289, 66, true, "mainplayonline"));
		menuItems.add(new ImageItem(R.drawable.mainbutton3, 133, 452, 289, 66, true, "mainoptions"));
		menuItems.add(new ImageItem(R.drawable.mainbutton4, 133, 526, 289, 66, true, "mainstatistics"));
		menuItems.add(new ImageItem(R.drawable.mainbutton6, 133, 600, 289, 66, true, "mainrate"));
		
		ViewBuilder.buildViews(getBaseContext(), menuLayout, menuItems, viewsByName);
		
		onePlayerItems=new ArrayList();
	    
		onePlayerItems.add(new ImageItem(R.drawable.headerplayer, 39, 100, 402, 77));
		onePlayerItems.add(new ImageItem(R.drawable.headerlevel, 0, 180, 480, 53));
		
		onePlayerItems.add(new ImageItem(R.drawable.see1, 20, 280, 109, 25));
		onePlayerItems.add(new EditItem(R.drawable.frame1, Settings.getPlayerName(),
				0xff411203, ScreenMetrics.captionSize, 230, 260, 230, 65,
				"onename"));

		onePlayerItems.add(new ImageItem(R.drawable.see2, 20, 360, 188, 25));
		
		onePlayerItems.add(new EditItem(R.drawable.frame1, Settings
				.getOpponentName(), 0xff411203, ScreenMetrics.captionSize, 230,
				340, 230, 65, "oneopponent"));
		onePlayerItems.add(new ImageItem(R.drawable.levelprompt, 20, 460, 119, 25));
		
		// Each level digit has a plain, clickable image and an "x" image at the same position that
		// starts hidden. setOneLevel shows the "x" image of the chosen level.
		onePlayerItems.add(new ImageItem(R.drawable.digit1, 230, 425, 59, 55, true, "one1"));
		onePlayerItems.add(new ImageItem(R.drawable.digit1x, 230, 425, 59, 55, false, "one1x"));
		onePlayerItems.add(new ImageItem(R.drawable.digit2, 315, 425, 59, 55, true, "one2"));
		onePlayerItems.add(new ImageItem(R.drawable.digit2x, 315, 425, 59, 55, false, "one2x"));
		onePlayerItems.add(new ImageItem(R.drawable.digit3, 400, 425, 59, 55, true, "one3"));
		onePlayerItems.add(new ImageItem(R.drawable.digit3x, 400, 425, 59, 55, false, "one3x"));
		onePlayerItems.add(new ImageItem(R.drawable.digit4, 230, 490, 59, 55, true, "one4"));
		onePlayerItems.add(new ImageItem(R.drawable.digit4x, 230, 490, 59, 55, false, "one4x"));
		onePlayerItems.add(new ImageItem(R.drawable.digit5, 315, 490, 59, 55, true, "one5"));
		onePlayerItems.add(new ImageItem(R.drawable.digit5x, 315, 490, 59, 55, false, "one5x"));
		onePlayerItems.add(new ImageItem(R.drawable.digit6, 400, 490, 59, 55, true, "one6"));
		onePlayerItems.add(new ImageItem(R.drawable.digit6x, 400, 490, 59, 55, false, "one6x"));
		
		onePlayerItems.add(new ImageItem(R.drawable.playas, 20, 590, 126, 25));
		onePlayerItems.add(new ImageItem(R.drawable.white, 230, 560, 97, 86, true, "onepw"));
		onePlayerItems.add(new ImageItem(R.drawable.whiteplayerx, 230, 560, 97, 86, false, "onepwx"));
		onePlayerItems.add(new ImageItem(R.drawable.black, 363, 560, 97, 86, true, "onepb"));
		onePlayerItems.add(new ImageItem(R.drawable.blackplayerx, 363, 560, 97, 86, false, "onepbx"));
		
		onePlayerItems.add(new ImageItem(R.drawable.mainbutton8, 10, 720, 179, 59, true, "oneback"));
		onePlayerItems.add(new ImageItem(R.drawable.mainbutton9, 290, 720, 179, 59, true, "onestart"));
		
		ViewBuilder.buildViews(getBaseContext(), onePlayerLayout, onePlayerItems, viewsByName);
		
		twoPlayerItems=new ArrayList();
		twoPlayerItems.add(new ImageItem(R.drawable.headerplayer, 39, 100, 402, 77));
		twoPlayerItems.add(new ImageItem(R.drawable.headerlevel, 0, 180, 480, 53));
		twoPlayerItems.add(new ImageItem(R.drawable.playernameone, 20, 280, 159, 25));
		twoPlayerItems.add(new EditItem(R.drawable.frame1, Settings.getPlayer1Name(),
				0xff411203, ScreenMetrics.captionSize, 230, 260, 230, 65, "twoplay1"));
		twoPlayerItems.add(new ImageItem(R.drawable.playas, 20, 370, 126, 25));
		// Both players get their own white and black buttons with "x" markers. setTwoPlayerColor
		// always marks them with opposite colours.
		twoPlayerItems.add(new ImageItem(R.drawable.white, 230, 340, 97, 86, true, "twopw1"));
		twoPlayerItems.add(new ImageItem(R.drawable.whiteplayerx, 230, 340, 97, 86, false, "twopw1x"));
		twoPlayerItems.add(new ImageItem(R.drawable.black, 363, 340, 97, 86, true, "twopb1"));
		twoPlayerItems.add(new ImageItem(R.drawable.blackplayerx, 363, 340, 97, 86, false, "twopb1x"));
		twoPlayerItems.add(new ImageItem(R.drawable.playernametwo, 20, 460, 159, 25));
		twoPlayerItems.add(new EditItem(R.drawable.frame1, Settings.getPlayer2Name(),
				0xff411203, ScreenMetrics.captionSize, 230, 440, 230, 65, "twoplay2"));
		twoPlayerItems.add(new ImageItem(R.drawable.playas, 20, 550, 126, 25));
		twoPlayerItems.add(new ImageItem(R.drawable.white, 230, 520, 97, 86, true, "twopw2"));
		twoPlayerItems.add(new ImageItem(R.drawable.whiteplayerx, 230, 520, 97, 86, false, "twopw2x"));
		twoPlayerItems.add(new ImageItem(R.drawable.black, 363, 520, 97, 86, true, "twopb2"));
		twoPlayerItems.add(new ImageItem(R.drawable.blackplayerx, 363, 520, 97, 86, false, "twopb2x"));
		twoPlayerItems.add(new ImageItem(R.drawable.mainbutton8, 10, 720, 179, 59, true, "twoback"));
		twoPlayerItems.add(new ImageItem(R.drawable.mainbutton9, 290, 720, 179, 59, true, "twostart"));
		
		ViewBuilder.buildViews(getBaseContext(), twoPlayerLayout, twoPlayerItems, viewsByName);
		
		optionsItems=new ArrayList();
		optionsItems.add(new ImageItem(R.drawable.headerplayer, 39, 100, 402, 77));
		optionsItems.add(new ImageItem(R.drawable.headerlevel, 0, 180, 480, 53));
		optionsItems.add(new ImageItem(R.drawable.soundset, 20, 280, 249, 23));
		// Each on/off option and each time button follows the same plain-plus-"x" pairing. The
		// set* methods show exactly one "x" marker per row.
		optionsItems.add(new ImageItem(R.drawable.onbutton, 280, 264, 59, 55, true, "optionsoundon"));
		optionsItems.add(new ImageItem(R.drawable.onbuttonx, 280, 264, 59, 55, false, "optionsoundonx"));
		optionsItems.add(new ImageItem(R.drawable.offbutton, 360, 264, 59, 55, true, "optionsoundoff"));
		optionsItems.add(new ImageItem(R.drawable.offbuttonx, 360, 264, 59, 55, false, "optionsoundoffx"));
		optionsItems.add(new ImageItem(R.drawable.rotateset, 20, 360, 245, 23));
		optionsItems.add(new ImageItem(R.drawable.onbutton, 280, 344, 59, 55, true, "optionrotateon"));
		optionsItems.add(new ImageItem(R.drawable.onbuttonx, 280, 344, 59, 55, false, "optionrotateonx"));
		optionsItems.add(new ImageItem(R.drawable.offbutton, 360, 344, 59, 55, true, "optionrotateoff"));
		optionsItems.add(new ImageItem(R.drawable.offbuttonx, 360, 344, 59, 55, false, "optionrotateoffx"));
		optionsItems.add(new ImageItem(R.drawable.inittimeset, 20, 440, 209, 23));
		optionsItems.add(new ImageItem(R.drawable.onbutton, 280, 424, 59, 55, true, "optioninittimeon"));
		optionsItems.add(new ImageItem(R.drawable.onbuttonx, 280, 424, 59, 55, false, "optioninittimeonx"));
		optionsItems.add(new ImageItem(R.drawable.offbutton, 360, 424, 59, 55, true, "optioninittimeoff"));
		optionsItems.add(new ImageItem(R.drawable.offbuttonx, 360, 424, 59, 55, false, "optioninittimeoffx"));
		optionsItems.add(new ImageItem(R.drawable.five, 180, 504, 59, 55, true, "optiontime5"));
		optionsItems.add(new ImageItem(R.drawable.fivex, 180, 504, 59, 55, false, "optiontime5x"));
		optionsItems.add(new ImageItem(R.drawable.ten, 250, 504, 59, 55, true, "optiontime10"));
		optionsItems.add(new ImageItem(R.drawable.tenx, 250, 504, 59, 55, false, "optiontime10x"));
		optionsItems.add(new ImageItem(R.drawable.fifteen, 320, 504, 59, 55, true, "optiontime15"));
		optionsItems.add(new ImageItem(R.drawable.fifteenx, 320, 504, 59, 55, false, "optiontime15x"));
		optionsItems.add(new ImageItem(R.drawable.thirty, 390, 504, 59, 55, true, "optiontime30"));
		optionsItems.add(new ImageItem(R.drawable.thirtyx, 390, 504, 59, 55, false, "optiontime30x"));
		optionsItems.add(new ImageItem(R.drawable.mainbutton8, 10, 720, 179, 59, true, "optionback"));
		
		ViewBuilder.buildViews(getBaseContext(), optionsLayout, optionsItems,
				viewsByName);
		
		statisticsItems=new ArrayList();
		buildStatisticsItems(statisticsItems);
		ViewBuilder.buildViews(getBaseContext(), statisticsLayout, statisticsItems,
				viewsByName);
		
		((View)viewsByName.get("mainplayonline")).setOnClickListener(new MainStartRealTimeClickListener(this));
		((View) viewsByName.get("mainoneplayer")).setOnClickListener(
				new MainOnePlayerClickListener(this));
		((View) viewsByName.get("maintwoplayer")).setOnClickListener(
				new MainTwoPlayerClickListener(this));
		((View) viewsByName.get("mainoptions")).setOnClickListener(
				new MainOptionsClickListener(this));
		((View) viewsByName.get("mainstatistics")).setOnClickListener(
				new MainStatisticsClickListener(this));
		((View) viewsByName.get("mainrate")).setOnClickListener(
						new MarketLinkClick(this, getApplicationContext()));
		((View) viewsByName.get("one1")).setOnClickListener(
				new MainLevel1ClickListener(this));
		((View) viewsByName.get("one2")).setOnClickListener(
				new MainLevel2ClickListener(this));
		((View) viewsByName.get("one3")).setOnClickListener(
				new MainLevel3ClickListener(this));
		((View) viewsByName.get("one4")).setOnClickListener(
				new MainLevel4ClickListener(this));
		((View) viewsByName.get("one5")).setOnClickListener(
				new MainLevel5ClickListener(this));
		((View) viewsByName.get("one6")).setOnClickListener(
				new MainLevel6ClickListener(this));
		((View) viewsByName.get("onepw")).setOnClickListener(
				new MainPlayWhiteClickListener(this));
		((View) viewsByName.get("onepb")).setOnClickListener(
				new MainPlayBlackClickListener(this));
		((View) viewsByName.get("oneback")).setOnClickListener(
				new MainOnePlayerBackClickListener(this));
		((View) viewsByName.get("onestart")).setOnClickListener(
				new MainStartOnePlayerClickListener(this));
		((View) viewsByName.get("twopw1")).setOnClickListener(
				new MainPlayer1WhiteClickListener(this));
		((View) viewsByName.get("twopb1")).setOnClickListener(
				new MainPlayer1BlackClickListener(this));
		((View) viewsByName.get("twopw2")).setOnClickListener(
				new MainPlayer2WhiteClickListener(this));
		((View) viewsByName.get("twopb2")).setOnClickListener(
				new MainPlayer2BlackClickListener(this));
		((View) viewsByName.get("twoback")).setOnClickListener(
				new MainTwoPlayerBackClickListener(this));
		((View) viewsByName.get("twostart")).setOnClickListener(
				new MainStartTwoPlayerClickListener(this));
		((View) viewsByName.get("optionsoundon")).setOnClickListener(
				new MainSoundOnClickListener(this));
		((View) viewsByName.get("optionsoundoff")).setOnClickListener(
				new MainSoundOffClickListener(this));
		((View) viewsByName.get("optionrotateon")).setOnClickListener(
				new MainRotateOnClickListener(this));
		((View) viewsByName.get("optionrotateoff")).setOnClickListener(
				new MainRotateOffClickListener(this));
		((View) viewsByName.get("optioninittimeon")).setOnClickListener(
				new MainTimerOnClickListener(this));
		((View) viewsByName.get("optioninittimeoff")).setOnClickListener(
				new MainSetZeroClickListener(this));
		((View) viewsByName.get("optiontime5")).setOnClickListener(
				new MainSetFiveClickListener(this));
		((View) viewsByName.get("optiontime10")).setOnClickListener(
				new MainSetTenClickListener(this));
		((View) viewsByName.get("optiontime15")).setOnClickListener(
				new MainSetFifteenClickListener(this));
		((View) viewsByName.get("optiontime30")).setOnClickListener(
				new MainSetThirtyClickListener(this));
		((View) viewsByName.get("optionback")).setOnClickListener(
				new MainOptionsBackClickListener(this));
		((View) viewsByName.get("leaderboard")).setOnClickListener(
				new MainLeaderboardClickListener(this));
		((View) viewsByName.get("statisticsback")).setOnClickListener(
				new MainStatisticsBackClickListener(this));
		((View) viewsByName.get("statisticsreset")).setOnClickListener(
				new MainDialogOpenClick(this));
		
		// The key passed here must match the name of the view so that the watcher can tell which
		// stored name it edits.
		setupEditText((EditText)viewsByName.get("onename"), "onename");
		setupEditText((EditText)viewsByName.get("oneopponent"), "oneopponent");
		setupEditText((EditText)viewsByName.get("twoplay1"), "twoplay1");
		setupEditText((EditText)viewsByName.get("twoplay2"), "twoplay2");
			
	}
	
	
    /**
     * Hides all six layouts first, so exactly one is visible afterwards. Modes 0 to 4 pick a
     * sub-screen, and any other value, such as 5 or 10, shows the menu.
     */
    final void showScreen(int mode){
    	this.currentScreen=mode;
    	
        startLayout.setVisibility(View.GONE);
        menuLayout.setVisibility(View.GONE);
        onePlayerLayout.setVisibility(View.GONE);
        twoPlayerLayout.setVisibility(View.GONE);
        optionsLayout.setVisibility(View.GONE);
        statisticsLayout.setVisibility(View.GONE);
        
        switch(mode){
        case 0: 
        	startLayout.setVisibility(View.VISIBLE);
        	break;
        case 1: 
        	onePlayerLayout.setVisibility(View.VISIBLE); 
        	break;
        case 2: 
        	twoPlayerLayout.setVisibility(View.VISIBLE);
        	break;
        case 3:
        	optionsLayout.setVisibility(View.VISIBLE); 
        	break;
        case 4: 
        	statisticsLayout.setVisibility(View.VISIBLE);
        	break;
        default:
        	menuLayout.setVisibility(View.VISIBLE);
        	break;
        }
        
    }
    
    /**
     * The argument is true when the player takes white. The matching "x" marker is shown and the
     * choice is written to Settings.
     */
    final void setOnePlayerColor(boolean v) {

		((View) viewsByName.get("onepw")).setVisibility(View.VISIBLE);
		((View) viewsByName.get("onepb")).setVisibility(View.VISIBLE);

		((View) viewsByName.get("onepwx")).setVisibility(View.GONE);
		((View) viewsByName.get("onepbx")).setVisibility(View.GONE);

		if (v)
			((View) viewsByName.get("onepwx")).setVisibility(View.VISIBLE);
		else
			((View) viewsByName.get("onepbx")).setVisibility(View.VISIBLE);

		Settings.setPlayerPlaysWhite(v);

	}
    
    /**
     * Pushes the stored settings back through the set* methods so markers match Settings. Each
     * call also writes its value back unchanged.
     */
    final void loadSettingsUi() {

		setOneLevel(Settings.getLevel());
		setOnePlayerColor(Settings.getPlayerPlaysWhite());
		setTwoPlayerColor(Settings.getPlayer1White());

		setSoundOption(Settings.getSoundOn());
		setRotateOption(Settings.getBoardRotated());

		// A disabled timer is passed as 0, which setTimeControl treats as off.
		if (Settings.getTimedMode())
			setTimeControl(Settings.getTimeLimit());
		else
			setTimeControl(0);

	}
    
    /**
     * Expects a level from 1 to 6. Any other value finds no "one" + v + "x" view and throws a
     * NullPointerException after all markers were hidden.
     */
    final void setOneLevel(int v) {

		for (int i = 1; i < 7; i++)
			((View) viewsByName.get("one" + i + "x")).setVisibility(View.GONE);

		((View) viewsByName.get("one" + v + "x")).setVisibility(View.VISIBLE);

		Settings.setLevel(v);

	}
    
    /**
     * The argument is true when player 1 takes white, which marks white for player 1 and black for
     * player 2; false marks the reverse. Only the player 1 flag is stored, since player 2's colour
     * follows from it.
     */
    final void setTwoPlayerColor(boolean v) {

		((View) viewsByName.get("twopw1")).setVisibility(View.VISIBLE);
		((View) viewsByName.get("twopb1")).setVisibility(View.VISIBLE);
		((View) viewsByName.get("twopw2")).setVisibility(View.VISIBLE);
		((View) viewsByName.get("twopb2")).setVisibility(View.VISIBLE);

		((View) viewsByName.get("twopw1x")).setVisibility(View.GONE);
		((View) viewsByName.get("twopb1x")).setVisibility(View.GONE);
		((View) viewsByName.get("twopw2x")).setVisibility(View.GONE);
		((View) viewsByName.get("twopb2x")).setVisibility(View.GONE);

		if (v) {
			((View) viewsByName.get("twopw1x")).setVisibility(View.VISIBLE);
			((View) viewsByName.get("twopb2x")).setVisibility(View.VISIBLE);
		} else {
			((View) viewsByName.get("twopb1x")).setVisibility(View.VISIBLE);
			((View) viewsByName.get("twopw2x")).setVisibility(View.VISIBLE);
		}

		Settings.setPlayer1White(v);

	}
    
    /**
     * Stops the four name fields from taking focus on touch. onKeyDown calls this when Back
     * returns to the menu.
     */
    final void disableNameEditing() {

		((EditText) viewsByName.get("onename")).setFocusableInTouchMode(false);
		((EditText) viewsByName.get("oneopponent"))
				.setFocusableInTouchMode(false);
		((EditText) viewsByName.get("twoplay1")).setFocusableInTouchMode(false);
		((EditText) viewsByName.get("twoplay2")).setFocusableInTouchMode(false);
	}
    
    /**
     * Only 5, 10, 15 or 30 turn the timer on. They show all four time buttons and mark the chosen
     * one; for example, 10 shows "optiontime10x". Any other value, including 0, hides the time
     * buttons and turns timed mode off, leaving the stored time limit as it was.
     */
    final void setTimeControl(int v) {

		((View) viewsByName.get("optioninittimeon")).setVisibility(View.VISIBLE);
		((View) viewsByName.get("optioninittimeoff")).setVisibility(View.VISIBLE);
		((View) viewsByName.get("optioninittimeonx")).setVisibility(View.GONE);
		((View) viewsByName.get("optioninittimeoffx")).setVisibility(View.GONE);

		((View) viewsByName.get("optiontime5")).setVisibility(View.GONE);
		((View) viewsByName.get("optiontime10")).setVisibility(View.GONE);
		((View) viewsByName.get("optiontime15")).setVisibility(View.GONE);
		((View) viewsByName.get("optiontime30")).setVisibility(View.GONE);
		((View) viewsByName.get("optiontime5x")).setVisibility(View.GONE);
		((View) viewsByName.get("optiontime10x")).setVisibility(View.GONE);
		((View) viewsByName.get("optiontime15x")).setVisibility(View.GONE);
		((View) viewsByName.get("optiontime30x")).setVisibility(View.GONE);

		if ((v == 5) || (v == 10) || (v == 15) || (v == 30)) {
			((View) viewsByName.get("optioninittimeonx"))
					.setVisibility(View.VISIBLE);
			((View) viewsByName.get("optiontime5")).setVisibility(View.VISIBLE);
			((View) viewsByName.get("optiontime10")).setVisibility(View.VISIBLE);
			((View) viewsByName.get("optiontime15")).setVisibility(View.VISIBLE);
			((View) viewsByName.get("optiontime30")).setVisibility(View.VISIBLE);

			((View) viewsByName.get("optiontime" + v + "x")).setVisibility(View.VISIBLE);

			Settings.setTimedMode(true);
			Settings.setTimeLimit(v);

		} else {
			((View) viewsByName.get("optioninittimeoffx"))
					.setVisibility(View.VISIBLE);
			Settings.setTimedMode(false);
		}

	}
    
    /**
     * The argument is true for sound on. The matching marker is shown and the value is stored.
     */
    final void setSoundOption(boolean v) {

		((View) viewsByName.get("optionsoundon")).setVisibility(View.VISIBLE);
		((View) viewsByName.get("optionsoundoff")).setVisibility(View.VISIBLE);
		((View) viewsByName.get("optionsoundonx")).setVisibility(View.GONE);
		((View) viewsByName.get("optionsoundoffx")).setVisibility(View.GONE);

		if (v)
			((View) viewsByName.get("optionsoundonx"))
					.setVisibility(View.VISIBLE);
		else
			((View) viewsByName.get("optionsoundoffx"))
					.setVisibility(View.VISIBLE);

		Settings.setSoundOn(v);

	}
    
    /**
     * Records network readiness, shows a non-cancellable-looking progress dialog, and starts
     * SubmitScoreTask. The dialog field must be set before execute, because onPostExecute
     * dismisses it.
     */
    public final void startLoading() {
		networkReady = UserProfile.isNetworkReady();
		loading = true;

		progressDialog = ProgressDialog.show(this,
				getResources().getString(R.string.setting_loading),
				getResources().getString(R.string.submitting_score));

		loadTask = new SubmitScoreTask();

		loadTask.execute();
	}
    
    /**
     * The argument is true when the board should be rotated. The matching marker is shown and the
     * value is stored.
     */
    final void setRotateOption(boolean v) {

		((View) viewsByName.get("optionrotateon")).setVisibility(View.VISIBLE);
		((View) viewsByName.get("optionrotateoff")).setVisibility(View.VISIBLE);
		((View) viewsByName.get("optionrotateonx")).setVisibility(View.GONE);
		((View) viewsByName.get("optionrotateoffx")).setVisibility(View.GONE);

		if (v)
			((View) viewsByName.get("optionrotateonx"))
					.setVisibility(View.VISIBLE);
		else
			((View) viewsByName.get("optionrotateoffx"))
					.setVisibility(View.VISIBLE);

		Settings.setBoardRotated(v);

	}
    
    /**
     * Builds a score-submission request carrying Settings.highScore and hands it to
     * NetworkChecker.check. Every result other than SUCCESS is reported as FAILURE. It is called
     * from a background thread by SubmitScoreTask.
     */
    public final int checkGameCenterStatus() {
		SubmitScoreRequest temp =new SubmitScoreRequest(
				getBaseContext(), Settings.highScore);
		getApplicationContext();
				
		int result=NetworkChecker.check(temp);
		
      if (ResultCode.SUCCESS == result)
		return ResultCode.SUCCESS;
      else
    	  return ResultCode.FAILURE;

	}
    
    @Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	ScreenMetrics.initScreen(this);
    
    	this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	// The six layouts must exist in this content view, since each is looked up by id right
    	// after.
    	setContentView(R.layout.mainscreen);

    	startLayout = (RelativeLayout) findViewById(R.id.startLayout);
    	menuLayout = (RelativeLayout) findViewById(R.id.menuLayout);
    	onePlayerLayout = (RelativeLayout) findViewById(R.id.onePlayerLayout);
    	twoPlayerLayout = (RelativeLayout) findViewById(R.id.twoPlayerLayout);
    	optionsLayout = (RelativeLayout) findViewById(R.id.optionsLayout);
    	statisticsLayout = (RelativeLayout) findViewById(R.id.statisticsLayout);

    	// Only the splash image is built here. The other screens stay empty until buildScreens
    	// runs.
    	viewsByName = new HashMap();

    	startItems = new ArrayList();
    	startItems.add(new ImageItem(R.drawable.cdilogo2, 136, 280, 208, 241));

    	ViewBuilder.buildViews(getBaseContext(), startLayout, startItems,
    			viewsByName);

    	showScreen(0);
    	// Message 333 is posted after 100 ms. When lgApp.featureScreenPending is set, 111 follows
    	// at 2 s and 222 at 5 s, and the flag is cleared so this happens once per setting;
    	// otherwise 222 comes after 200 ms.
    	handler.sendEmptyMessageDelayed(333, 100);
    	if (lgApp.featureScreenPending) {
    		handler.sendEmptyMessageDelayed(111, 2000);
    		
    		handler.sendEmptyMessageDelayed(222, 5000);
    		lgApp.featureScreenPending=false;
    	} else
    		handler.sendEmptyMessageDelayed(222, 200);
    
    	DoodleMobileAnaylise.startSession(this);
}
    
    @Override
	protected Dialog onCreateDialog(int id) {
		// Every dialog id gets the same reset confirmation. OK goes to MainResetConfirmClick, and
		// Cancel goes to a listener that is given the activity.
		return new AlertDialog.Builder(this)
				.setMessage("Are you sure you wish to reset your score?")
				.setPositiveButton("OK", new MainResetConfirmClick(this))
				.setNegativeButton("Cancel", new MainDialogNoopListener(this)).create();
	}
    
    @Override
	protected void onDestroy() {
		// Unbind all our heavy resources!
		releaseViews(findViewById(R.id.fullLayout));
		// The analytics session ends here, matching its start in onCreate.
		DoodleMobileAnaylise.endSession();
		// The view tree is released before the superclass teardown runs.
		super.onDestroy();
	}

    @Override
   	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// On screens 1 to 4, Back returns to the menu, locks the name fields and does not reach
    	// the superclass. On the splash or menu, it sets the feature-screen flag that onCreate
    	// checks and falls through to the default Back handling.
    	if (keyCode == KeyEvent.KEYCODE_BACK){
    		if (currentScreen<5&&currentScreen>0){
    		
    			showScreen(5);
    	
    	
    			disableNameEditing();
    			return false;
    		}
    		else{
    			lgApp.featureScreenPending = true;
    	    	     	return super.onKeyDown(keyCode, event);
    		}
    	}
    	// Keys other than Back are reported as not handled, without calling the superclass.
    	return false;   	    	    		
    }

    /**
     * Each time the activity becomes visible, it drops all connection listeners and disconnects.
     * This way no online session outlives a return to the menus.
     */
    @Override
    protected void onStart() {
		super.onStart();
		ConnectionManager.clearListeners();
		ConnectionManager.disconnect();
	}
	
	/**
	 * Runs checkGameCenterStatus in doInBackground, off the UI thread. Then, on the UI thread, it
	 * closes the progress dialog and clears the loading state set by startLoading.
	 */
	private class SubmitScoreTask extends
	AsyncTask<Integer, Integer, Void> {

		@Override
		protected Void doInBackground(Integer... values) {

			checkGameCenterStatus();

			return null;
		}

		@Override
		protected void onPostExecute(Void value) {

			// This relies on startLoading having assigned progressDialog before the task ran.
			progressDialog.dismiss();
			loading = false;
			loadTask = null;

		}

	}
    
}
