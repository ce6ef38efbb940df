// Stand-in for the platform SDK's billing result.
package com.flamingo.sdk.access;

public class GPPayResult {
    public int mErrCode;
}
