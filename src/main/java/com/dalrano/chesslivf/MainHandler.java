/*
 * Handler that maps message codes to main-screen actions: 111 shows the feature screen, 222 closes
 * it, and 333 builds the screens and then loads the settings UI.
 */
package com.dalrano.chesslivf;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {
	final ActivityNewChessMain activity;
	MainHandler(ActivityNewChessMain am) {
		super();
        activity = am;
    }
	
	public final void handleMessage(Message message) {
        if (message.what == 111)
        	ActivityNewChessMain.showFeatureScreen(activity);
        if (message.what == 222)
        	ActivityNewChessMain.closeFeatureScreen(activity);
        if (message.what == 333) {
        	activity.buildScreens();
        	activity.loadSettingsUi();
        }	
    }
}
