/*
 * Entry activity that initialises GameLib with itself, registers the images and sounds, and then
 * constructs the title scene, so every sprite and sound key exists before a scene refers to it.
 * Pause and resume are forwarded to GameLib, and the back key is intercepted to ask before
 * closing.
 */
package com.renlenia.hukuwarai;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import game.TitleScene;

import lib.GameLib;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ライブラリを準備
        GameLib.onCreate(this);

        // 画像読み込み
        new ImageLoader();

        new SoundLoader();

        // Constructed last, after both loaders, because TitleScene's init builds sprites and plays
        // music by the keys they register.
        new TitleScene();
    }

    // onResumeが呼ばれた時
    @Override
    protected void onResume() {
        super.onResume();
        GameLib.onResume();
    }

    // onPauseが呼ばれた時
    @Override
    protected void onPause() {
        super.onPause();
        GameLib.onPause();
    }

    //戻るボタンが押された時
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, super is not called and false is returned, so the activity's default back
        // handling does not start; it closes only through finish in the positive button, and "いいえ"
        // with a null listener just dismisses the dialog.
        if( keyCode == KeyEvent.KEYCODE_BACK ) {
            // アラートダイアログ作成
            new AlertDialog.Builder(this)
                    .setTitle("戻るボタンが押されました")
                    .setMessage("終了しますか？")
                    .setPositiveButton("はい", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                        }
                    })
                    .setNegativeButton("いいえ", null)
                    .show();
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
