// Stand-in for the platform SDK's exit dialog result.
package com.flamingo.sdk.access;

public class GPExitResult {
    public int mResultCode;
}
