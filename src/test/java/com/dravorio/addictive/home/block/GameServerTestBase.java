package com.dravorio.addictive.home.block;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import server.GameServer;

/** A started activity and the game-server stand-in answering from a temp folder. */
public abstract class GameServerTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    GameServer server;
    UnityPlayerActivity activity;

    @Before
    public void startServer() throws Exception {
        server = GameServer.start(folder.getRoot());
        System.setProperty("server.url", server.url());
        // Background work runs on the thread that starts it; results come back on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        idle();
        server.requests.clear();
        UnityPlayer.messages.clear();
    }

    @After
    public void stopServer() {
        System.clearProperty("server.url");
        server.stop();
    }

    /** The server's plain answer for a path; null removes it. */
    void answer(String path, String json) throws Exception {
        File file = new File(folder.getRoot(), path);
        if (json == null) {
            file.delete();
            return;
        }
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Calls a static as the Unity game does, from its own thread. */
    static <T> T unity(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        Thread thread = new Thread(task);
        thread.start();
        thread.join();
        return task.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean told(String line) {
        return UnityPlayer.messages.contains(line);
    }
}
