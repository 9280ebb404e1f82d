package com.doodlemobile.gamecenter;

import android.widget.Toast;

class GameTestActivity$4$1
  implements ScoreSubmit.onSubmitScoreListener
{
  final GameTestActivity activity;

  GameTestActivity$4$1(GameTestActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onError(int paramInt)
  {
    // The error code is shown as given; 1 is a long toast.
    Toast.makeText(this.activity.getBaseContext(), "Submit Score Error: " + paramInt, 1).show();
  }

  @Override
  public final void onSuccess()
  {
    Toast.makeText(this.activity.getBaseContext(), "Submit Score Success!", 1).show();
  }
}
