// Test-only: sets the answers of the stand-in platform (sign-in, billing, exit dialog).
package com.flamingo.sdk.access;

public class PlatformAnswers {

    public static void reset() {
        GPApiStandIn.INSTANCE.reset();
    }

    public static void login(int answer) {
        GPApiStandIn.INSTANCE.loginAnswer = answer;
    }

    public static void pay(int answer) {
        GPApiStandIn.INSTANCE.payAnswer = answer;
    }

    public static void exit(int answer) {
        GPApiStandIn.INSTANCE.exitAnswer = answer;
    }
}
