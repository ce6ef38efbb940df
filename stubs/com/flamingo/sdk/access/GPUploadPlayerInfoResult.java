// Stand-in for the platform SDK's player-info upload result.
package com.flamingo.sdk.access;

public class GPUploadPlayerInfoResult {
    public int mResultCode;
}
