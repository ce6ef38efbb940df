// Stand-in for the platform SDK's factory: hands out the one shared stand-in API.
package com.flamingo.sdk.access;

import android.content.Context;

public class GPApiFactory {

    public static IGPApi getGPApi() {
        return GPApiStandIn.INSTANCE;
    }

    public static void getGPApiForMarshmellow(Context context, Callback callback) {
        callback.onCallBack(GPApiStandIn.INSTANCE);
    }
}
