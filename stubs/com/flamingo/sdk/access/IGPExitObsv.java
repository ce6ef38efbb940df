// Stand-in for the platform SDK's exit dialog observer.
package com.flamingo.sdk.access;

public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}
