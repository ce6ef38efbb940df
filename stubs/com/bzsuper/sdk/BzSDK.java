// Stand-in for the game framework's entry point: hands GuopanSDK's results on to the game's listener.
package com.bzsuper.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BzSDK {

    /** What the game hears from the framework. */
    public interface Listener {
        void onResult(int code, String msg);

        void onLoginResult(String result);

        void onLogout();

        void onSwitchAccount();
    }

    private static BzSDK instance;

    private Activity context;
    private Listener listener;
    private ActivityCallbackAdapter activityCallback;

    private BzSDK() {
    }

    public static BzSDK getInstance() {
        if (instance == null) {
            instance = new BzSDK();
        }
        return instance;
    }

    /** The game's way in: its activity and the listener that gets every result. */
    public void init(Activity context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    public Context getContext() {
        return context;
    }

    public Application getApplication() {
        return context.getApplication();
    }

    public void onResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void onLoginResult(String result) {
        listener.onLoginResult(result);
    }

    public void onLogout() {
        listener.onLogout();
    }

    public void onSwitchAccount() {
        listener.onSwitchAccount();
    }
}
