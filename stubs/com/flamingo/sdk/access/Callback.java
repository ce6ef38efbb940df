// Stand-in for the platform SDK's callback that hands out the API once it is ready.
package com.flamingo.sdk.access;

public interface Callback {
    void onCallBack(IGPApi api);
}
