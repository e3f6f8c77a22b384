/*
 * Logs scene callbacks to check that a new scene waits for the next update and that pause goes to
 * the scene that is current.
 */
package lib.scene;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.GameLib;
import lib.sprite.SpriteManager;

import org.junit.Test;

public class SceneManagerTest {
    private final List<String> log = new ArrayList<>();

    private class Logged extends Scene {
        private final String name;
        Logged(String name) { this.name = name; }
        @Override public void init() { log.add(name + ".init"); }
        @Override public void update() { log.add(name + ".update"); }
        @Override public void delete() { log.add(name + ".delete"); }
        @Override public void onPause() { log.add(name + ".pause"); }
    }

    @Test
    public void aNewSceneWaitsForTheNextUpdate() {
        // Fresh managers, since Scene's constructor uses GameLib.scene and switching clears
        // GameLib.sprite.
        GameLib.scene = new SceneManager();
        GameLib.sprite = new SpriteManager();
        // With no current scene, pause does nothing and nothing is logged.
        GameLib.scene.onPause();
        new Logged("title");
        assertEquals(0, log.size());
        GameLib.scene.update();
        // game is only queued, so the pause below still goes to title.
        new Logged("game");
        GameLib.scene.onPause();
        // This update deletes title, then inits and updates game; the next update only updates it.
        GameLib.scene.update();
        GameLib.scene.update();
        assertEquals(Arrays.asList("title.init", "title.update", "title.pause",
                "title.delete", "game.init", "game.update", "game.update"), log);
    }
}
