/*
 * Opens the store listing for this app's own package with an ACTION_VIEW intent on a market URI,
 * and shows a toast if nothing can handle it.
 */
package com.dalrano.chesslivf;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Opens this app's store page. It is started from the application context, so it needs a new task.
 */
final class MarketLinkClick implements View.OnClickListener {

    final ActivityNewChessMain activity;
    final Context appContext;

    MarketLinkClick(ActivityNewChessMain activity, Context appContext) {
        this.activity = activity;
        this.appContext = appContext;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.playClick();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + appContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // ActivityNotFoundException is thrown when no installed app handles the market scheme; the
        // toast then uses the activity as its context.
        try {
            appContext.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "Market Not Work", Toast.LENGTH_LONG).show();
        }
    }
}
