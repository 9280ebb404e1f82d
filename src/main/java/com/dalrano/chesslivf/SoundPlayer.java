/*
 * Loads five sounds into the shared lgApp.soundPool and plays them by list index. Indices 0 to 4
 * follow the load order of the raw resources click, move, capture, mate and check. soundEnabled
 * starts false, so nothing plays until setSoundEnabled(true). Once sound is enabled, loadSounds
 * must have run, because soundIds stays null until then; an index outside 0–4 throws.
 */
package com.dalrano.chesslivf;

import java.util.ArrayList;

public final class SoundPlayer
{
    private static boolean		soundEnabled;
    private static ArrayList	soundIds		= null;

    public static void loadSounds() {
        soundIds = new ArrayList();
        soundIds.add(0, Integer.valueOf(lgApp.soundPool.load(lgApp.appContext,
                R.raw.click, 1)));
        soundIds.add(1, Integer.valueOf(lgApp.soundPool.load(lgApp.appContext,
                R.raw.move, 1)));
        soundIds.add(2, Integer.valueOf(lgApp.soundPool.load(lgApp.appContext,
                R.raw.capture, 1)));
        soundIds.add(3, Integer.valueOf(lgApp.soundPool.load(lgApp.appContext,
                R.raw.mate, 1)));
        soundIds.add(4, Integer.valueOf(lgApp.soundPool.load(lgApp.appContext,
                R.raw.check, 1)));
    }

    public static void playSound(int index) {
        if(soundEnabled) lgApp.soundPool.play(((Integer)soundIds.get(index)).intValue(),
            1.0F, 1.0F, 1, 0, 1.0F);
    }

    public static void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    public static void playClick() {
        if(soundEnabled) lgApp.soundPool.play(((Integer)soundIds.get(0)).intValue(),
            1.0F, 1.0F, 1, 0, 1.0F);
    }
}
