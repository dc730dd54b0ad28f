package com.dravorio.addictive.home.block;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravorio.addictive.home.block.adbridge.LevelBridge;
import com.dravorio.addictive.home.block.adbridge.UnityAdBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import server.GameServer;

/**
 * The program's start: the game-server stand-in answers from src/test/resources/example-server,
 * the game screen is launched, and a few calls the Unity game makes are played; the Unity
 * stand-in prints each message it receives ("Unity <- ...").
 * Run it with: mvn -q test -Dtest=GameStartExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartExample {

    @Test
    public void start() throws Exception {
        GameServer server = GameServer.start(new File("src/test/resources/example-server"));
        System.setProperty("server.url", server.url());
        try {
            Robolectric.buildActivity(UnityPlayerActivity.class).setup();
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            System.out.println("Game started; game server at " + server.url());

            UnityPlayerActivity.getConfigString("false");
            idle();
            System.out.println("config: " + UnityPlayerActivity.getConfigString("false"));

            UnityPlayerActivity.verifyGiftCode("WELCOME");
            idle();

            UnityAdBridge.loadAd(1);
            idle();
            UnityAdBridge.showAd(1);
            idle();

            LevelBridge.requestLevelData(1, 1);
            idle();
            System.out.println("level 1: " + LevelBridge.getLevelData(1));
        } finally {
            System.clearProperty("server.url");
            server.stop();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
