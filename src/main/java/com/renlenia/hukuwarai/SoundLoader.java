/*
 * Registers the sound effects under the keys that the scenes pass to playSE; background music is
 * played by R.raw id instead.
 */
package com.renlenia.hukuwarai;

import lib.GameLibSound;

public class SoundLoader extends GameLibSound {

    @Override
    protected void loadSE() {
        load("stop", R.raw.stop);
        load("win",R.raw.win);
        load("button", R.raw.button);
        load("mouse_voise",R.raw.mouse_voise);
        load("eye_voise",R.raw.eye_voise);
        load("head_voise",R.raw.head_voise);
        load("end",R.raw.end);
    }
}
