// Stand-in for the game framework's activity callback: the activity events a channel may override.
package com.bzsuper.sdk;

public class ActivityCallbackAdapter {

    public void onBackPressed() {
    }

    public void onDestroy() {
    }
}
