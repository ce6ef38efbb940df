// Stand-in for the platform SDK's sign-in result.
package com.flamingo.sdk.access;

public class GPUserResult {
    public int mErrCode;
}
