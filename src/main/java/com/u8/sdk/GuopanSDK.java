/*
 * Bridges the com.flamingo.sdk.access platform SDK to the BzSDK callback layer through one lazily
 * created instance that holds the Activity, the app id and key, a login state and an IGPApi
 * handle. initSDK(Activity, SDKParams) stores the Activity and keys and reports success to BzSDK,
 * but the platform SDK itself is only initialized inside login(), which then logs in and sends
 * uin, token and account name as JSON. login() also asks the factory for a replacement IGPApi,
 * whose callback installs logout and switch-account observers that restart the app. pay() needs
 * the logined state, a network connection and an order id of at least 23 characters, and maps
 * platform pay codes to BzSDK result codes.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.bzsuper.sdk.ActivityCallbackAdapter;
import com.bzsuper.sdk.BzSDK;
import com.bzsuper.sdk.PayParams;
import com.bzsuper.sdk.SDKParams;
import com.bzsuper.sdk.SDKTools;
import com.bzsuper.sdk.UserExtraData;
import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;

import org.json.JSONObject;

public class GuopanSDK {

    /**
     * Created on the first getInstance() call and reused afterwards, so all state below is shared
     * by every caller.
     */
    private static GuopanSDK instance;

    /**
     * Activity from initSDK(Activity, SDKParams); it is used for platform init, toasts, the buy
     * call's current activity, exit and restart.
     */
    private Activity context;
    private String APP_ID;// 游戏ID
    private String APP_KEY;// 游戏key

    /**
     * Starts as the factory API and is replaced once the callback registered in login() fires;
     * exit(), submitGameData() and buy in pay() read this field.
     */
    private IGPApi mIGPApi = GPApiFactory.getGPApi();

    private GuopanSDK() {
    }

    public static GuopanSDK getInstance() {
        if (instance == null) {
            instance = new GuopanSDK();
        }
        return instance;
    }

    /**
     * Keys must be parsed before initSDK() runs, because login() later passes APP_ID and APP_KEY
     * to the platform init.
     */
    public void initSDK(Activity context, SDKParams sdkParams) {
        this.context = context;
        parseSDKParams(sdkParams);
        initSDK();
    }

    /**
     * Declaration order matters: login() and isLogined() compare ordinals, so reordering constants
     * changes which states count as inited or logined.
     */
    enum SDKState {
        StateDefault, StateIniting, StateInited, StateLogin, StateLogined
    }

    private SDKState state = SDKState.StateDefault;


    /**
     * Reports code 1 to BzSDK and ends in StateInited without calling the platform SDK; the
     * platform initSdk call happens later in login(). Called with no arguments, it keeps whatever
     * context and keys were stored before (null if none were).
     */
    public void initSDK() {
        this.state = SDKState.StateIniting;
        BzSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
            }
        });
        BzSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onBackPressed() {

            }

            @Override
            public void onDestroy() {

            }
        });
        // This success is sent synchronously, before any platform init result exists.
        BzSDK.getInstance().onResult(1, "init success");
        this.state = SDKState.StateInited;
    }


    private void parseSDKParams(SDKParams sdkParams) {
        APP_ID = sdkParams.getString("APP_ID");
        APP_KEY = sdkParams.getString("APP_KEY");
    }

    public void login() {
        // StateDefault (ordinal 0) and StateIniting (1) are below StateInited (2), so either one
        // reruns initSDK(); StateLogined (4) skips it.
        if (this.state.ordinal() < SDKState.StateInited.ordinal()) {
            this.initSDK();
        }
        // Checked after the init step, so a missing network still leaves the state at StateInited;
        // BzSDK gets code 0 and no platform call is made.
        if (!SDKTools.isNetworkAvailable(BzSDK.getInstance().getContext())) {
            BzSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }

        BzSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Init runs on the main thread with the stored Activity and keys; login is only
                // attempted from inside its finish callback, so login never starts before init has
                // reported.
                GPApiFactory.getGPApi().initSdk(context, APP_ID, APP_KEY,
                        new IGPSDKInitObsv() {

                            @Override
                            public void onInitFinish(GPSDKInitResult result) {
                                // A non-zero init code skips login and is reported as a failed login.
                                if (result.mInitErrCode != 0) {
                                    BzSDK.getInstance().onResult(5, "init failed.resultCode:" + result.mInitErrCode);
                                } else {
                                    // Login is given the Application rather than the stored
                                    // Activity.
                                    GPApiFactory
                                            .getGPApi()
                                            .login(BzSDK.getInstance().getApplication(),
                                                    new IGPUserObsv() {

                                                        @Override
                                                        public void onFinish(
                                                                GPUserResult result) {
                                                            // Only codes 0 and 1 are handled; any other login
                                                            // code leaves the state unchanged and sends BzSDK
                                                            // nothing.
                                                            switch (result.mErrCode) {
                                                                case 0:
                                                                    // Set before the JSON is built, so pay() is allowed
                                                                    // even if a getter below throws.
                                                                    state = SDKState.StateLogined;
                                                                    JSONObject loginData = new JSONObject();
                                                                    // If one put throws, the JSON keeps the keys added
                                                                    // so far, and that partial object is still sent at
                                                                    // the next step; the full form is {"game_uin":…,
                                                                    // "token":…, "accountName":…}.
                                                                    try {
                                                                        // 游戏自身账户系统的用户标识
                                                                        loginData.put("game_uin", GPApiFactory.getGPApi().getLoginUin());
                                                                        // 游戏自身的账户系统需要的登录凭证
                                                                        loginData.put("token", GPApiFactory.getGPApi().getLoginToken());
                                                                        loginData.put("accountName", GPApiFactory.getGPApi().getAccountName());
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    BzSDK.getInstance().onLoginResult(loginData.toString());
                                                                    break;
                                                                case 1:
                                                                    // A failed login drops back to StateInited and uses
                                                                    // code 5, the same code as an init failure, so the
                                                                    // message text is what tells them apart.
                                                                    state = SDKState.StateInited;
                                                                    BzSDK.getInstance().onResult(5, "login failed.resultCode:" + result.mErrCode);
                                                                    break;
                                                            }
                                                        }
                                                    });
                                }
                            }
                        });
                // Until this callback fires, exit(), submitGameData() and pay() use the API from
                // GPApiFactory.getGPApi().
                GPApiFactory.getGPApiForMarshmellow(context, new Callback() {
                    @Override
                    public void onCallBack(IGPApi gpApi) {
                        // From here on, exit(), submitGameData() and buy use this API; logging is
                        // switched off and onCreate is given the stored Activity before the
                        // observer is attached.
                        mIGPApi = gpApi;
                        mIGPApi.setLogOpen(false);
                        mIGPApi.onCreate(context);
                        mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                            /**
                             * 游戏登出时的回调，在主线程上重启游戏
                             */
                            @Override
                            public void onSdkLogout() {
                                BzSDK.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Both logout and switch-account are reported to BzSDK
                                        // before restartApp, because restartApp ends the process
                                        // and nothing after it runs.
                                        BzSDK.getInstance().onLogout();
                                        BzSDK.getInstance().onSwitchAccount();
                                        restartApp(context);
                                    }
                                });
                            }

                            /**
                             * 游戏切换账户时的回调，在主线程上重启游戏
                             */
                            @Override
                            public void onSdkSwitchAccount() {
                                BzSDK.getInstance().runOnMainThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Same sequence as onSdkLogout: BzSDK hears logout then
                                        // switch-account, and the app restarts.
                                        BzSDK.getInstance().onLogout();
                                        BzSDK.getInstance().onSwitchAccount();
                                        restartApp(context);
                                    }
                                });
                            }
                        });

                    }
                });
            }
        });
    }

    /**
     * Returns quietly if there is no PackageManager or no launch intent for the package; otherwise
     * it starts the launcher activity and kills the current process, so it never returns normally.
     */
    public static void restartApp(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return;
        }
        Intent intent = packageManager.getLaunchIntentForPackage(context
                .getPackageName());
        if (intent == null) {
            return;
        }
        // 清除栈顶后重新启动app
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The launch is requested before killProcess; the order matters, since nothing in this
        // process runs after the kill.
        context.startActivity(intent);
        // 结束进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Only notifies BzSDK of logout and leaves the logged-in state; the platform session itself is
     * not touched here.
     */
    public void switchLogin() {
        // Dropping to StateInited makes isLogined() false, so pay() answers code 2 until the next
        // successful login.
        state = SDKState.StateInited;

        BzSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BzSDK.getInstance().onLogout();
            }
        });
    }

    /**
     * Same as switchLogin().
     */
    public void logout() {
        // Like switchLogin(), pay() is blocked afterwards and no platform logout call is made.
        state = SDKState.StateInited;
        BzSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BzSDK.getInstance().onLogout();
            }
        });
    }

    public void showUserCenter() {
    }

    public void exit() {
        BzSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Uses mIGPApi, so whether it is the factory API or the replacement depends on
                // whether login()'s callback has fired.
                mIGPApi.exit(new IGPExitObsv() {

                    @Override
                    public void onExitFinish(GPExitResult result) {
                        // Only result code 1 leaves: the home screen is brought up, then the VM
                        // exits with status 0; any other code returns to the game untouched.
                        if (result.mResultCode == 1) {
                            Intent home = new Intent(Intent.ACTION_MAIN);
                            home.addCategory(Intent.CATEGORY_HOME);
                            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(home);
                            System.exit(0);
                        }
                    }
                });
            }
        });

    }

    /**
     * 角色信息上报结果回调
     */
    private IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {

        @Override
        public void onUploadFinish(final GPUploadPlayerInfoResult result) {
            // Shared by submitGameData() and both player-info calls in pay(); each result is
            // handed to the stored Activity's UI thread.
            context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    int resultCode = result.mResultCode;
                }
            });
        }
    };

    /**
     * 进行游戏时提交游戏内的一些数据
     */
    public void submitGameData(final UserExtraData data) {
        BzSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
                // Data type, role level, id, name, server name and balance are passed through as
                // given; only the server id is converted, e.g. 12 becomes "12".
                gpsdkPlayerInfo.mType = data.getDataType();
                gpsdkPlayerInfo.mGameLevel = data.getRoleLevel();
                gpsdkPlayerInfo.mPlayerId = data.getRoleID();
                gpsdkPlayerInfo.mPlayerNickName = data.getRoleName();
                gpsdkPlayerInfo.mServerId = data.getServerID() + "";
                gpsdkPlayerInfo.mServerName = data.getServerName();
                gpsdkPlayerInfo.mBalance = data.getMoneyNum();
                //游戏内VIP等级，默认填写数字
                gpsdkPlayerInfo.mGameVipLevel = "0";
                //帮派信息设置成空字符串，不可以设置为null
                gpsdkPlayerInfo.mPartyName = "";
                // Goes through mIGPApi, unlike pay(), which creates and uploads player info
                // through the factory API.
                mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo, mGPUploadPlayerInfoObsv);
            }
        });
    }


    /**
     * 游戏商品购买
     */

    public void pay(final PayParams data) {
        // Checks run in a fixed order (login, then network, then order id), so BzSDK gets code 2
        // before code 0 when both fail.
        if (!isLogined()) {
            BzSDK.getInstance().onResult(2, "The sdk is not logined.");
            return;
        }
        if (!SDKTools.isNetworkAvailable(BzSDK.getInstance().getContext())) {
            BzSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }
        // An empty id or one shorter than 23 characters (for example 22) only shows a toast and
        // returns; BzSDK gets no result callback in that case.
        if ("".equals(data.getOrderID()) || data.getOrderID().length() < 23) {
            BzSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "订单号异常,请稍候重试", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        BzSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
                // Player info for a purchase always uses type 100 and a zero balance, and the role
                // level is turned into a string, e.g. 30 becomes "30".
                gpsdkPlayerInfo.mType = 100;
                gpsdkPlayerInfo.mGameLevel = data.getRoleLevel() + "";
                gpsdkPlayerInfo.mPlayerId = data.getRoleId();
                gpsdkPlayerInfo.mPlayerNickName = data.getRoleName();
                gpsdkPlayerInfo.mServerId = data.getServerId();
                gpsdkPlayerInfo.mServerName = data.getServerName();
                gpsdkPlayerInfo.mBalance = 0.0F;
                //游戏内VIP等级
                gpsdkPlayerInfo.mGameVipLevel = data.getVip();
                //帮派信息设置成空字符串，不可以设置为null
                gpsdkPlayerInfo.mPartyName = "";
                // Player info is created and uploaded just before the buy, with the same object;
                // both results go to the shared upload observer.
                GPApiFactory.getGPApi().createPlayerInfo(gpsdkPlayerInfo, mGPUploadPlayerInfoObsv);
                GPApiFactory.getGPApi().uploadPlayerInfo(gpsdkPlayerInfo, mGPUploadPlayerInfoObsv);
                GPSDKGamePayment payParam = new GPSDKGamePayment();
                payParam.mItemName = data.getProductName();// 道具名称
                payParam.mPaymentDes = data.getProductDesc();// 道具描述
                payParam.mItemPrice = data.getPrice();// 道具价格
                payParam.mItemCount = data.getBuyNum();// 道具数量
                payParam.mCurrentActivity = context;
                payParam.mSerialNumber = data.getOrderID();// 游戏订单号
                payParam.mItemId = data.getProductId();
                payParam.mReserved = data.getExtension();// 透传参数
                payParam.mPlayerId = data.getRoleId();
                payParam.mPlayerNickName = data.getRoleName();
                payParam.mServerId = data.getServerId();
                payParam.mServerName = data.getServerName();
                // Price, count and ratio are copied straight from PayParams; the order id goes in
                // as the serial number and the extension as the reserved field.
                payParam.mRate = data.getRatio();// 兑换比例
                mIGPApi.buy(payParam, new IGPPayObsv() {
                    @Override
                    public void onPayFinish(GPPayResult result) {
                        // A null result reports nothing to BzSDK.
                        if (result == null) { // 异常情况
                            return;
                        }
                        // 1000 becomes BzSDK code 11 (fail), 4 becomes 33 (cancel) and 0 becomes
                        // 10 (success); any other code sends no result.
                        switch (result.mErrCode) {
                            case 1000: // 支付失败
                                BzSDK.getInstance().onResult(11, "pay fail. code:" + result.mErrCode);
                                break;
                            case 4: // 支付取消
                                BzSDK.getInstance().onResult(33, "pay cancel. code:" + result.mErrCode);
                                break;
                            case 0: // 支付成功
                                BzSDK.getInstance().onResult(10, "支付成功");
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }


    /**
     * True only in StateLogined, which the shown code sets only on a login result of 0.
     */
    public boolean isLogined() {
        return state.ordinal() >= SDKState.StateLogined.ordinal();
    }
}
