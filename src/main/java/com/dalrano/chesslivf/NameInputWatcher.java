/*
 * Copies an edited name field into the matching player-name setting in Settings. Each watcher is
 * tied to one EditText and one key string when it is built, and the key picks which setter gets
 * the text.
 */
package com.dalrano.chesslivf;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dalrano.ui.Settings;

/**
 * Saves the field's text into Settings under the field's name after each change.
 */
final class NameInputWatcher implements TextWatcher {

    final ActivityNewChessMain activity;
    final EditText edit;
    final String name;

    NameInputWatcher(ActivityNewChessMain activity, EditText edit, String name) {
        this.activity = activity;
        this.edit = edit;
        this.name = name;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = edit.getText().toString();
        // The text is read from the field held by the watcher, not from the Editable argument. A
        // key other than the four compared here saves nothing.
        if (name.equals("onename"))
            Settings.setPlayerName(text);
        else if (name.equals("oneopponent"))
            Settings.setOpponentName(text);
        else if (name.equals("twoplay1"))
            Settings.setPlayer1Name(text);
        else if (name.equals("twoplay2"))
            Settings.setPlayer2Name(text);
    }

    /**
     * Only the after-change callback acts; the two earlier callbacks are left empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
