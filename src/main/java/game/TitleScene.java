/*
 * Title screen: it draws a background scaled to the screen's proportions, a front image and a
 * start button, and starts the title music if none is playing. Each update polls the button; a tap
 * constructs MainScene, plays the button sound and stops the title music. Pause stops the music
 * and resume starts it again when nothing is playing.
 */
package game;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.renlenia.hukuwarai.R;

import lib.GameLib;
import lib.android.GameView;
import lib.scene.Scene;
import lib.sprite.SpriteImage;

public class TitleScene extends Scene {
    private SpriteImage
            startButton;

    @Override
    public void init() {

        //画面の大きさを取得する
        WindowManager wm =( WindowManager )GameLib.ofActivity().getSystemService( Context . WINDOW_SERVICE );
        Display d = wm.getDefaultDisplay();
        int screenW = d.getWidth();
        int screenH = d.getHeight();
        //画面の大きさを元に画像を画面サイズに合わせる拡縮率を調節
        double baiH = GameView.HEIGHT*1.0/screenH;
        // Same ratio as in MainScene: the background is scaled by baiH/baiW to fill screens of
        // other proportions.
        double baiW = GameView.WIDTH*1.0/screenW;

        // The background and front sprites are kept only in local variables; this class never
        // refers to them again.
        SpriteImage  startBackImage= new SpriteImage(GameView.WIDTH/2, GameView.HEIGHT/2, 0, "main_back");
        //拡縮率を適応させる
        startBackImage.setWidth(startBackImage.getWidth()*baiH/baiW).setHeight(startBackImage.getHeight()*baiH/baiW);

        SpriteImage  startFrontImage= new SpriteImage(GameView.WIDTH/2, GameView.HEIGHT/2, 0, "start_front");

        // The only sprite kept in a field, because update checks it for a touch on every frame.
        startButton = new SpriteImage(GameView.WIDTH/2, GameView.HEIGHT*7/8, 20,  "start_button");



        if(!GameLib.sound.isPlayBGM()){
            GameLib.sound.playBGM(R.raw.start_bgm);
        }
        // 初期設定を書きます
    }

    @Override
    public void update() {
        // 更新処理を書きます
        if(startButton.hitCheckRectToTouchMoment()){
            // タッチするとゲーム画面にいく
            new MainScene();
            GameLib.sound.playSE("button");
            GameLib.sound.stopBGM();
        }
    }

    @Override
    public void onPause() {
        // ポーズ時に呼ばれる処理を書きます
        super.onPause();
        // BGMをとめる
        GameLib.sound.stopBGM();
    }

    /**
     * Restarts the title music only when no music is playing, the same rule that init follows.
     */
    @Override
    public void onResume() {
        // レジューム時に呼ばれる処理を書きます
        super.onResume();
        if(!GameLib.sound.isPlayBGM()){
            GameLib.sound.playBGM(R.raw.start_bgm);
        }
    }

    @Override
    public void delete() {
        // 消滅時に呼ばれる処理を書きます
    }
}
