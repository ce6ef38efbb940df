// Stand-in for the platform SDK's observer of what the player does in the platform's own window.
package com.flamingo.sdk.access;

public interface IGPSDKInnerEventObserver {
    void onSdkLogout();

    void onSdkSwitchAccount();
}
