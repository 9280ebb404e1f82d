/*
 * Click handler for one player row: plays the click sound, records that row's player as the
 * activity's selection and asks the activity to show dialog 631, ignoring any exception it throws.
 */
package com.dalrano.chesslivf;

import android.view.View;

final class PlayerRowClickListener implements View.OnClickListener {
    final PlayerListAdapter owner;
    final PlayerInfo player;

    PlayerRowClickListener(PlayerListAdapter owner, PlayerInfo player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        SoundPlayer.playClick();
        this.owner.activity.selectedPlayer = this.player;

        try {
            this.owner.activity.showDialog(631);
        } catch (Exception e) {
            ;
        }

    }
}
