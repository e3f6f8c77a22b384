/*
 * Runs the face-building game: a spinning group of parts, starting with the body, orbits a fixed
 * centre while the player taps to drop the next part (mouth, eye, eye, head) at the tapped point.
 * Each part is stored as a distance and an angle from the centre in parallel lists, and update
 * recomputes every sprite's position from these and the shared running angle on every frame.
 * nowPhase selects the next part; once it reaches 4, update switches to a 120-frame fade and then
 * to after(), which freezes the rotation, shrinks and moves the face to the result layout, plays
 * the closing sounds and shows a return button. frameCount is the clock for each phase: each
 * placement resets it, and it drives both the fade and the result timeline.
 */
package game;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.WindowManager;

import com.renlenia.hukuwarai.R;

import java.util.ArrayList;
import java.util.List;

import lib.GameLib;
import lib.android.GameView;
import lib.scene.Scene;
import lib.sprite.SpriteDynamics;
import lib.sprite.SpriteImage;
import lib.util.Func;

public class MainScene extends Scene {

    // 各パーツの設置スピード
    private static final int ROTATE_ANGLE = 6;

    // 各パーツの縮尺方法
    private static final float SMALLING = 0.9f;

    // 回転の中心位置
    private static final int CENTER_X = GameView.WIDTH/2;
    /**
     * Integer arithmetic, so the centre sits at two fifths of the view height, rounded down.
     */
    private static final int CENTER_Y = GameView.HEIGHT * 2 /5;

    /**
     * baiW/baiH equals the screen's height-to-width ratio divided by the view's; for example, a
     * screen 10% taller in proportion gives 1.1, so vertical offsets multiplied by it grow by 10%.
     */
    private double baiW;
    private double baiH;
    /**
     * Rises by one at the end of every update and is reset to 0 when a part is placed, so it
     * counts the frames since the last phase change.
     */
    private int frameCount; // ゲーム内でのフレーム数を取得

    // ユーザーが作り上げるイメージリスト
    private List<SpriteImage> imageList = new ArrayList<SpriteImage>();

    // 画像の中心からの距離を調べる
    private List<Double> imageLengthList = new ArrayList<Double>();

    // 各画像の初期位置
    private List<Double> imageAngleList = new ArrayList<Double>();

    // 回転の調節角度
    private List<Double> imageSetAngleList = new ArrayList<Double>();

    private SpriteImage frame;
    /**
     * Id of the voice that is playing now; the dialog thread first sets it, and before() stops it
     * by this id when the next part is placed.
     */
    private Integer soundID;
    /**
     * Part waiting in the frame to be placed next; before() replaces it with the following part on
     * each tap.
     */
    private SpriteImage nowImage;
    private SpriteImage sayImage;

    private SpriteImage nowBackImage;

    private SpriteImage nowFrontImage;

    /**
     * 0 to 3 selects the part to place next (mouth, eye, eye, head); 4 means the face is finished.
     */
    private int nowPhase; // ゲームの進捗
    /**
     * Running rotation shared by all parts, advanced by ROTATE_ANGLE each frame until after() sets
     * it to 0.
     */
    private double nowAngle; // 現在の角度

    /**
     * Stays null until frame 270 of the result timeline, which is why update null-checks it.
     */
    private SpriteImage goTitleButton;

    @Override
    public void init() {
        //画面の大きさを取得する
        WindowManager wm =( WindowManager )GameLib.ofActivity().getSystemService( Context . WINDOW_SERVICE );
        Display d = wm.getDefaultDisplay();
        int screenW = d.getWidth();
        int screenH = d.getHeight();
        //画面の大きさを元に画像を画面サイズに合わせる拡縮率を調節
        baiH = GameView.HEIGHT*1.0/screenH;
        baiW = GameView.WIDTH*1.0/screenW;

        //SpriteImageをList構造にして追加

        imageLengthList.add(150.0);
        // The body is the first entry of four parallel lists, orbiting at radius 150 from angle 0;
        // update reads all four by the same index, so every add must go to all of them.
        imageList.add(new SpriteImage(0, 0, 9, "body"));
        imageAngleList.add(0.0);
        imageSetAngleList.add(0.0);

        //ほかのspriteの初期化
        frame = new SpriteImage(GameView.WIDTH/2, GameView .HEIGHT/2 +(GameView.HEIGHT/2 - 100)*baiW/baiH ,  4, "frame");

        // Vertical offsets are multiplied by baiW/baiH so the part, the speech bubble and the
        // frame stay in the same relative places on screens of other proportions.
        nowImage = new SpriteImage(frame.getX(), frame.getY()+baiW*10/baiH, 5, "mouse_small");
        sayImage = new SpriteImage(frame.getX()+150, frame.getY()-baiW*50/baiH, 4, "mouse_say");

        //画面中央、画面全体に背景を置く その１
        nowBackImage = new SpriteImage(GameView.WIDTH/2, GameView.HEIGHT/2, 0, "main_back");
        //拡縮率を適応させる
        nowBackImage.setWidth(nowBackImage.getWidth()*baiH/baiW).setHeight(nowBackImage.getHeight()*baiH/baiW);

        //画面中央、画面全体に背景を置く その2
        nowFrontImage = new SpriteImage(GameView.WIDTH/2, GameView.HEIGHT/2, 0, "main_front");


        // BGMをならしていなかった時、鳴らす
        if(!GameLib.sound.isPlayBGM()){
            // ゲーム中の音楽を入れる
            GameLib.sound.playBGM(R.raw.bgm);
        }

        // Looper.prepare is needed to build a dialog off the main thread. loop() blocks, so this
        // thread stays alive to deliver the button click, and it ends once the dialog is dismissed.
        new Thread(){
            public void run(){
                Looper.prepare();
                AlertDialog.Builder adb = new AlertDialog.Builder(GameLib.ofActivity());
                adb.setTitle("あそびかた");
                adb.setMessage("まわるともちゅんをたっちして、ぶひんをおいてね");
                adb.setPositiveButton("はい",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only pressing the button starts the mouth voice, so soundID holds no id
                        // until the dialog is answered.
                        soundID =  GameLib.sound.playSE("mouse_voise");
                    }
                });
                // アラートダイアログのキャンセルが可能かどうかを設定
                // キャンセル可：true キャンセル不可：false
                adb.setCancelable(false);
                adb.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Looper.myLooper().quit();
                    }
                });
                AlertDialog ad = adb.create();
                ad.show();
                Looper.loop();
            }
        }.start();
    }

    @Override
    public void update() {
        // 更新処理を書きます

        // 題材の状態(フェイズ)で進める処理を分ける
        if(nowPhase < 4){
            // Taps are handled before the rotation step, so a part placed this frame is positioned
            // on the same frame, already turned by ROTATE_ANGLE.
            before();
            // ゲーム内の顔だけのイメージを回転させる
            nowAngle += ROTATE_ANGLE;
            // Each part sits at centre plus length times cos/sin of (nowAngle + its stored angle);
            // the body, with length 150 and angle 0, starts at (CENTER_X+150, CENTER_Y) when
            // nowAngle is 0.
            for(int i=0;i<imageList.size();i++) {
                imageList.get(i).setAngle(nowAngle + imageSetAngleList.get(i))
                        .setX(CENTER_X + Func.cos(nowAngle + imageAngleList.get(i)) * imageLengthList.get(i))
                        .setY(CENTER_Y + Func.sin(nowAngle + imageAngleList.get(i)) * imageLengthList.get(i));
            }
        }else{
            // The last placement sets frameCount to 0 and the same update raises it to 1, so the
            // fade runs for frameCount 1 to 120 (alpha falls by 240 in all), and after() first
            // runs at 121.
            if(120<frameCount){
                after();
            }else{
                //imageList内のImageとフレームを薄くしていく
                for(SpriteImage img: imageList){
                    img.setAlpha(img.getAlpha()-2);
                }
                frame.setAlpha(frame.getAlpha()-2);

                // ゲーム内の顔だけのイメージを回転させる
                nowAngle += ROTATE_ANGLE;
                for(int i=0;i<imageList.size();i++) {
                    imageList.get(i).setAngle(nowAngle + imageSetAngleList.get(i))
                            .setX(CENTER_X + Func.cos(nowAngle + imageAngleList.get(i)) * imageLengthList.get(i))
                            .setY(CENTER_Y + Func.sin(nowAngle + imageAngleList.get(i)) * imageLengthList.get(i));
                }
            }
        }

        //ボタンが生成されていた時にタッチ処理を行う
        if (goTitleButton != null && goTitleButton.hitCheckRectToTouchMoment()) {
            GameLib.sound.playSE("button");
            // タッチするとタイトル画面にいく
            new TitleScene();
        }

        frameCount ++;
    }

    //ゲーム中(before())のプレイヤーの経過処理
    private void before(){
        // addImage joins the orbiting face at the tap; nextImage becomes the part shown in the
        // frame afterwards.
        SpriteImage addImage = null;
        SpriteImage nextImage = null;
        // 画像を置くたっち処理
        if(GameLib.touch.isTouchedMoment() && 1 <= frameCount){
            // 現在のゲームの進捗でsayを変える
            if(nowPhase == 0){
                addImage = new SpriteImage(0, 0, 12, "mouse");
                nextImage = new SpriteImage(frame.getX(), frame.getY()+baiW*10/baiH , 5, "eye");
                // The bubble is replaced only when the kind of part changes, in phases 0 and 2;
                // phase 1 keeps the eye bubble for the second eye.
                sayImage.setDelete();
                sayImage = new SpriteImage(frame.getX()+150, frame.getY()-baiW*50/baiH, 4, "eye_say");
                GameLib.sound.stopSE(soundID);
                soundID =  GameLib.sound.playSE("eye_voise");

            }else if(nowPhase == 1){

                addImage = new SpriteImage(0, 0, 12, "eye");
                nextImage = new SpriteImage(frame.getX(), frame.getY()+baiW*10/baiH, 5, "eye");
                GameLib.sound.stopSE(soundID);
                soundID =  GameLib.sound.playSE("eye_voise");
            }else if(nowPhase == 2){
                addImage = new SpriteImage(0, 0, 12, "eye");
                nextImage = new SpriteImage(frame.getX(), frame.getY()+baiW*10/baiH, 5, "head_small");
                sayImage.setDelete();
                sayImage = new SpriteImage(frame.getX()+150, frame.getY()-baiW*50/baiH, 4, "head_say");
                GameLib.sound.stopSE(soundID);
                soundID =  GameLib.sound.playSE("head_voise");
            }else if(nowPhase == 3){
                addImage = new SpriteImage(0, 0, 13, "head");
                // After the head there is no further part, so a dummy sprite takes nowImage's
                // place until after() deletes it.
                nextImage = new SpriteImage(GameView.WIDTH/2, GameView.HEIGHT-90, 13, "dummy");
                sayImage.setDelete();
                GameLib.sound.stopSE(soundID);
            }else{
                addImage = new SpriteImage(0, 0, 10, "dummy");
                nextImage = new SpriteImage(GameView.WIDTH/2, GameView.HEIGHT-90, 10, "dummy");
                GameLib.sound.stopSE(soundID);
            }


            // Created at (0, 0); the rotation loop in update moves it to the tap position later in
            // this same frame.
            imageList.add(addImage);

            nowImage.setDelete();
            nowImage = nextImage;

            // 画像の角度を保存しておく処理
            //置いたパーツの長さを中心からの距離から算出
            imageLengthList.add(Func.getDistance(CENTER_X, CENTER_Y, GameLib.touch.getX(), GameLib.touch.getY()));
            //置いたパーツの角度を中心からの角度から算出
            imageAngleList.add(Func.getAngle(CENTER_X, CENTER_Y, GameLib.touch.getX(), GameLib.touch.getY())-nowAngle);
            //置いたパーツの傾き
            imageSetAngleList.add(nowAngle);

            // ゲームの状態を進める
            nowPhase ++;

            // frameCountをリセットする
            frameCount = 0;
            // 状態が変わったときの演出
            GameLib.sound.playSE("stop");

        }
    }

    /**
     * Runs every frame from frameCount 121. frameCount only increases here, so each equality check
     * below fires once.
     */
    private void after(){
        // 画像の回転を止める
        nowAngle = 0.0;

        // Nulling after deletion makes these deletions happen on the first call only.
        if(nowImage != null){
            nowImage.setDelete();
            nowImage = null;
        }
        if(frame != null){
            frame.setDelete();
            frame = null;
        }
        //一度だけ呼びたい処理
        if(nowBackImage.getName().equals("main_back")){
            nowBackImage.setDelete();
            nowBackImage = new SpriteImage(GameView.WIDTH/2, GameView.HEIGHT/2, 0, "result_back");
            //拡縮率を適応させる
            nowBackImage.setWidth(nowBackImage.getWidth()*baiH/baiW).setHeight(nowBackImage.getHeight()*baiH/baiW);
            //画面中央、画面全体に背景を置く その2
            nowFrontImage.setDelete();
            nowFrontImage = new SpriteImage(GameView.WIDTH/2, GameView.HEIGHT/2, 0, "result_front");
        }

        //121frameの時だけ呼ばれる処理
        if(frameCount==121){
            // Sizes shrink by SMALLING once, and the positions below multiply each length by the
            // same factor, so the face keeps its shape at 90% size.
            for(int i = 0; i<imageList.size(); i++){
                //縮小する
                imageList.get(i).setWidth(imageList.get(i).getWidth()*SMALLING).setHeight(imageList.get(i).getHeight()*SMALLING);

            }
        }
        // Sound timeline: the music stops at frame 125, the win sound plays at 130 and the end
        // sound at 175.
        if(frameCount==125){
            GameLib.sound.stopBGM();
        }
        if(frameCount==130){
            GameLib.sound.playSE("win");
        }
        // 終わりの演出
        if(frameCount==175){
            GameLib.sound.playSE("end");
        }
        // imageListの位置を変更する
        for(int i=0;i<imageList.size();i++) {
         // Undoes the fade of the 120 previous frames on every call.
         imageList.get(i).setAlpha(255);
            // The new centre is WIDTH/2-140 horizontally, so the body (length 150×0.9 = 135, angle
            // 0) ends at WIDTH/2-5; the vertical centre uses the same screen-ratio scaling as
            // init.
            imageList.get(i).setAngle(nowAngle + imageSetAngleList.get(i))
                    .setX((GameView.WIDTH/2+10)+ Func.cos(nowAngle + imageAngleList.get(i)) * SMALLING *imageLengthList.get(i)-150)
                    .setY((GameView.HEIGHT/2 - GameView.HEIGHT/6* baiW/baiH - baiW * 15/baiH) + Func.sin(nowAngle + imageAngleList.get(i)) * SMALLING *imageLengthList.get(i));
        }

        //270フレーム目でボタンを生やす
        if (270 == frameCount) {
            // Appears about 150 frames after the result layout first shows; update then polls it
            // to go back to the title.
            goTitleButton = new SpriteImage(GameView.WIDTH / 2, GameView.HEIGHT * 4 / 5, 50, "return_button");
        }
    }

    /**
     * The music stops on pause, and onResume restarts the game music only if none is playing.
     */
    @Override
    public void onPause() {
        // ポーズ時に呼ばれる処理を書きます
        super.onPause();
        // BGMをとめる
        GameLib.sound.stopBGM();
    }

    @Override
    public void onResume() {
        // レジューム時に呼ばれる処理を書きます
        super.onResume();
        // BGMをならしていなかった時、鳴らす
        if(!GameLib.sound.isPlayBGM()){
            GameLib.sound.playBGM(R.raw.bgm);
        }
    }

    @Override
    public void delete() {
        // 消滅時に呼ばれる処理を書きます
    }
}
