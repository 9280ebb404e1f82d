/*
 * Runnable that, when run, asks the given ActivityNewChessGame to show dialog id 0.
 */
package com.dalrano.chesslivf;

final class ShowDialogTask implements Runnable
{
    final ActivityNewChessGame	activity;

    ShowDialogTask(ActivityNewChessGame activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.showDialog(0);
    }
}
