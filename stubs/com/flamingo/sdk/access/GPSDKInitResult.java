// Stand-in for the platform SDK's init result.
package com.flamingo.sdk.access;

public class GPSDKInitResult {
    public int mInitErrCode;
}
