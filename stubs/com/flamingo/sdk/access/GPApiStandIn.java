// Stand-in for the platform's sign-in, billing, exit dialog and player-info service: no server, one
// line printed for each call, purchases answered unpaid.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Field;
import java.util.UUID;

public class GPApiStandIn implements IGPApi {

    public static final GPApiStandIn INSTANCE = new GPApiStandIn();

    // The answers the player or the service gives; only code among the tests changes them.
    int loginAnswer;
    int payAnswer;
    int exitAnswer;

    private int logins;
    private String loginUin;
    private String loginToken;
    private IGPSDKInnerEventObserver innerEventObserver;

    public GPSDKPlayerInfo playerInfo;
    public GPSDKGamePayment payment;
    public boolean exitDialogShown;

    private GPApiStandIn() {
        reset();
    }

    /** Back to the defaults: sign-in succeeds, purchases stay unpaid, the player stays in the game. */
    void reset() {
        loginAnswer = 0;
        payAnswer = 1000;
        exitAnswer = 0;
        playerInfo = null;
        payment = null;
        exitDialogShown = false;
    }

    private static void print(String line) {
        System.out.println("[platform] " + line);
    }

    /** The public fields of a player info or a payment, as name=value. */
    private static String values(Object data) {
        StringBuilder line = new StringBuilder();
        for (Field field : data.getClass().getFields()) {
            try {
                line.append(' ').append(field.getName()).append('=').append(field.get(data));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return line.toString();
    }

    @Override
    public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv) {
        print("initSdk appId=" + appId + " appKey=" + appKey);
        GPSDKInitResult result = new GPSDKInitResult();
        result.mInitErrCode = appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty() ? 1 : 0;
        obsv.onInitFinish(result);
    }

    @Override
    public void login(Context context, IGPUserObsv obsv) {
        print("login");
        GPUserResult result = new GPUserResult();
        result.mErrCode = loginAnswer;
        if (loginAnswer == 0) {
            loginUin = String.valueOf(10000 + ++logins);
            loginToken = UUID.randomUUID().toString();
        }
        obsv.onFinish(result);
    }

    @Override
    public String getLoginUin() {
        return loginUin;
    }

    @Override
    public String getLoginToken() {
        return loginToken;
    }

    @Override
    public String getAccountName() {
        return "player" + loginUin;
    }

    @Override
    public void setLogOpen(boolean open) {
        print("setLogOpen " + open);
    }

    @Override
    public void onCreate(Activity activity) {
        print("onCreate " + activity.getClass().getSimpleName());
    }

    @Override
    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        print("setSDKInnerEventObserver");
        innerEventObserver = observer;
    }

    /** Plays the player pressing logout in the platform's window. */
    public void pressLogout() {
        print("player pressed logout");
        innerEventObserver.onSdkLogout();
    }

    /** Plays the player pressing switch account in the platform's window. */
    public void pressSwitchAccount() {
        print("player pressed switch account");
        innerEventObserver.onSdkSwitchAccount();
    }

    @Override
    public void exit(IGPExitObsv obsv) {
        print("exit: player answers " + exitAnswer);
        exitDialogShown = true;
        GPExitResult result = new GPExitResult();
        result.mResultCode = exitAnswer;
        obsv.onExitFinish(result);
    }

    @Override
    public void createPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
        keep("createPlayerInfo", info, obsv);
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
        keep("uploadPlayerInfo", info, obsv);
    }

    private void keep(String call, GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
        print(call + values(info));
        playerInfo = info;
        obsv.onUploadFinish(new GPUploadPlayerInfoResult());
    }

    @Override
    public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
        print("buy" + values(payment) + ": answers " + payAnswer);
        this.payment = payment;
        GPPayResult result = new GPPayResult();
        result.mErrCode = payAnswer;
        obsv.onPayFinish(result);
    }
}
