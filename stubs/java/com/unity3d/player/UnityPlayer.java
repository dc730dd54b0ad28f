// Stand-in for the Unity engine's player view: a plain FrameLayout that records the lifecycle
// calls it gets, and UnitySendMessage, which prints each message and keeps it for tests.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    public static final List<String> messages = new ArrayList<>();
    public final List<String> calls = new ArrayList<>();

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    /**
     * Reaches no scene: ("Game", "OnPaid", "ok") is only printed and stored as "Game.OnPaid(ok)",
     * where the real engine calls that method on that GameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        String line = gameObject + "." + method + "(" + arg + ")";
        System.out.println("Unity <- " + line);
        synchronized (messages) {
            messages.add(line);
        }
    }

    public boolean injectEvent(InputEvent event) {
        calls.add("injectEvent");
        return true;
    }

    public void configurationChanged(Configuration config) {
        calls.add("configurationChanged");
    }

    public void lowMemory() {
        calls.add("lowMemory");
    }

    public void pause() {
        calls.add("pause");
    }

    public void resume() {
        calls.add("resume");
    }

    public void start() {
        calls.add("start");
    }

    public void stop() {
        calls.add("stop");
    }

    public void quit() {
        calls.add("quit");
    }

    public void windowFocusChanged(boolean hasFocus) {
        calls.add("windowFocusChanged " + hasFocus);
    }
}
