/*
 * Checks sound effects on a SoundPool shadow that numbers streams and records stops, and checks
 * that the BGM starts only when the media player gets media info. Each test gets a fresh activity,
 * so GameLib.sound and its pool are new.
 */
package lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.renlenia.hukuwarai.AppTest;
import com.renlenia.hukuwarai.MainActivity;
import com.renlenia.hukuwarai.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The shadow below replaces Robolectric's own for SoundPool in this class, so every play here gets
 * a stream id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameLibSoundTest.PhoneSoundPool.class)
public class GameLibSoundTest {
    /** The phone's sound pool: each play starts a new stream, numbered from 1; stops are recorded. */
    @Implements(SoundPool.class)
    public static class PhoneSoundPool extends ShadowSoundPool {
        /**
         * Static, so it outlives shadow instances; it is cleared before each test.
         */
        static final List<Integer> stopped = new ArrayList<>();
        private int streams;

        @Override @Implementation
        protected int _play(int soundID, float left, float right, int priority, int loop, float rate) {
            // The parent still records the playback, which getResourcePlaybacks reads.
            super._play(soundID, left, right, priority, loop, rate);
            // Numbered per shadow, starting at 1.
            return ++streams;
        }

        @Implementation
        protected void stop(int streamID) {
            // Only records the id; nothing is passed to the parent.
            stopped.add(streamID);
        }
    }

    private ShadowSoundPool pool;

    @Before
    public void resume() throws Exception {
        PhoneSoundPool.stopped.clear();
        // Builds the activity so GameLib.sound has a pool to shadow.
        Robolectric.buildActivity(MainActivity.class).setup();
        pool = shadowOf(AppTest.<SoundPool>field(GameLibSound.class, GameLib.sound, "soundPool"));
    }

    @Test
    public void soundEffectsPlayAndStop() {
        int first = GameLib.sound.playSE("win");
        // With a second argument of 60 the left volume is 0.6 and the right volume 0.5.
        GameLib.sound.playSE("button", 60);
        ShadowSoundPool.Playback button = pool.getResourcePlaybacks(R.raw.button).get(0);
        assertEquals(0.6f, button.leftVolume, 1e-6);
        assertEquals(0.5f, button.rightVolume, 1e-6);

        // Stopping one id stops only that stream.
        GameLib.sound.stopSE(first);
        assertEquals(Arrays.asList(first), PhoneSoundPool.stopped);
        PhoneSoundPool.stopped.clear();
        // win took stream 1 and button stream 2, so these eight plays take 3 to 10; stopSE() must
        // stop at least 2 to 10.
        for (int i = 0; i < 8; i++) GameLib.sound.playSE("stop");
        GameLib.sound.stopSE();
        assertTrue(PhoneSoundPool.stopped.containsAll(Arrays.asList(2, 3, 4, 5, 6, 7, 8, 9, 10)));
    }

    @Test
    public void bgmPlaysOnlyWhatTheDecoderTakes() {
        // No media info provider is set here, so the player cannot start and the BGM is not
        // playing.
        GameLib.sound.playBGM(R.raw.bgm);
        assertFalse(GameLib.sound.isPlayBGM());

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600, 0));
        GameLib.sound.playBGM(R.raw.bgm);
        assertTrue(GameLib.sound.isPlayBGM());
        GameLib.sound.stopBGM();
        assertFalse(GameLib.sound.isPlayBGM());
        // A second stop with nothing playing must not throw.
        GameLib.sound.stopBGM();
    }
}
