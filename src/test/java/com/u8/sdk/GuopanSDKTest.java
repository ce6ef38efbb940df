package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;

import com.bzsuper.sdk.BzSDK;
import com.bzsuper.sdk.PayParams;
import com.bzsuper.sdk.SDKParams;
import com.bzsuper.sdk.UserExtraData;
import com.flamingo.sdk.access.GPApiStandIn;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.PlatformAnswers;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class GuopanSDKTest {

    /**
     * Each listener callback is turned into one string here, in arrival order; run() returns the
     * list and empties it.
     */
    private final List<String> heard = new ArrayList<>();
    private GuopanSDK sdk;
    private final GPApiStandIn platform = GPApiStandIn.INSTANCE;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // GuopanSDK keeps a static singleton. Clearing it by reflection gives each test a new
        // instance, so login state from an earlier test cannot leak in.
        Field instance = GuopanSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        sdk = GuopanSDK.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // BzSDK is a singleton too; init replaces its activity and listener with this test's, so
        // results land in this test's list.
        BzSDK.getInstance().init(activity, new BzSDK.Listener() {
            public void onResult(int code, String msg) {
                heard.add(code + " " + msg);
            }

            public void onLoginResult(String result) {
                heard.add("login " + result);
            }

            public void onLogout() {
                heard.add("logout");
            }

            public void onSwitchAccount() {
                heard.add("switch account");
            }
        });
        // Resetting before init means init and every later call see sign-in succeeding, purchases
        // answered 1000, exit answered 0, and no kept player info or payment.
        PlatformAnswers.reset();
        init("app-1", "key-1");
    }

    private void init(String appId, String appKey) {
        Properties properties = new Properties();
        properties.setProperty("APP_ID", appId);
        properties.setProperty("APP_KEY", appKey);
        sdk.initSDK(activity, new SDKParams(properties));
        // Drops the init report, and anything else init produced before idling, so a test's first
        // run() shows only its own call.
        heard.clear();
    }

    private String run() {
        // Results come back through BzSDK.runOnMainThread, which posts to the main looper, so they
        // appear in heard only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        String got = heard.toString();
        heard.clear();
        return got;
    }

    private String playerInfo() {
        GPSDKPlayerInfo info = platform.playerInfo;
        return info.mType + " " + info.mGameLevel + " " + info.mPlayerId + " " + info.mPlayerNickName + " "
                + info.mServerId + " " + info.mServerName + " " + info.mBalance + " " + info.mGameVipLevel + " "
                + info.mPartyName;
    }

    /**
     * With no active network info, SDKTools.isNetworkAvailable returns false, which is the check
     * GuopanSDK makes before login and pay.
     */
    private void networkOff() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * Twenty-three digits; payRefusesWithoutLoginNetworkOrValidOrder shows that dropping one digit
     * makes pay refuse the order.
     */
    private PayParams order(String orderId) {
        PayParams order = new PayParams();
        order.setOrderID(orderId);
        order.setProductId("gem60");
        order.setProductName("60 gems");
        order.setProductDesc("a bag of gems");
        order.setPrice(6);
        order.setBuyNum(2);
        order.setRatio(10);
        order.setRoleId("r7");
        order.setRoleName("Hero");
        order.setRoleLevel(12);
        order.setServerId("3");
        order.setServerName("S3");
        order.setVip("2");
        order.setExtension("ext");
        return order;
    }

    @Test
    public void initReportsSuccess() {
        // The game is told init succeeded even with no APP_ID or APP_KEY. The platform's own init
        // failure only shows up at login, as the empty-key case below shows.
        sdk.initSDK(activity, new SDKParams(new Properties()));
        assertEquals("[1 init success]", run());
        assertFalse(sdk.isLogined());
    }

    @Test
    public void loginSignsInOrReportsWhyNot() throws Exception {
        sdk.login();
        String got = run();
        // The login result is JSON. The substring drops the leading "[login " and the closing "]"
        // that List.toString added.
        JSONObject login = new JSONObject(got.substring("[login ".length(), got.length() - 1));
        assertEquals(platform.getLoginUin(), login.getString("game_uin"));
        assertEquals(platform.getLoginToken(), login.getString("token"));
        assertEquals(platform.getAccountName(), login.getString("accountName"));
        assertTrue(sdk.isLogined());

        init("app-1", "key-1");
        // The platform's error code 1 is handed on as result 5 with the code in the message.
        PlatformAnswers.login(1);
        sdk.login();
        assertEquals("[5 login failed.resultCode:1]", run());
        assertFalse(sdk.isLogined());

        init("app-1", "");
        PlatformAnswers.login(0);
        sdk.login();
        assertEquals("[5 init failed.resultCode:1]", run());
        assertFalse(sdk.isLogined());

        // The network check comes first, so code 0 is reported even though the platform init
        // failed above.
        networkOff();
        sdk.login();
        assertEquals("[0 The network now is unavailable]", run());
    }

    @Test
    public void platformLogoutAndSwitchAccountRestartTheApp() {
        // Registers Activity as the launcher so the relaunch has a component to start and the
        // assert can compare against it.
        ComponentName launcher = new ComponentName(activity, Activity.class);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        sdk.login();
        run();

        // A logout pressed in the platform's window is reported to the game as a logout followed
        // by a switch account. It then restarts the launcher and kills this process, which
        // ShadowProcess only records.
        platform.pressLogout();
        assertEquals("[logout, switch account]", run());
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // getNextStartedActivity removed the first start from the queue, so this assert sees a
        // second relaunch, not the first one again.
        platform.pressSwitchAccount();
        assertEquals("[logout, switch account]", run());
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void switchLoginAndLogoutTellTheGame() {
        // From the game, switchLogin and logout are both reported only as a logout; neither
        // restarts the app.
        sdk.switchLogin();
        assertEquals("[logout]", run());
        sdk.logout();
        assertEquals("[logout]", run());
    }

    @Test
    public void exitKeepsTheGameRunningUnlessThePlayerLeaves() {
        // With the player answering 2, the dialog is shown but the game hears nothing, and even
        // after login nothing is started. Exit never called onResult here.
        PlatformAnswers.exit(2);
        sdk.exit();
        assertEquals("[]", run());
        assertTrue(platform.exitDialogShown);
        sdk.login();
        run();
        sdk.exit();
        run();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void submitGameDataUploadsThePlayerInfo() {
        sdk.login();
        run();
        UserExtraData data = new UserExtraData();
        data.setDataType(3);
        data.setRoleID("r7");
        data.setRoleName("Hero");
        data.setRoleLevel("12");
        data.setServerID(3);
        data.setServerName("S3");
        data.setMoneyNum(500);
        sdk.submitGameData(data);
        run();
        // Traced: data type 3 becomes mType 3, level "12" becomes mGameLevel, money 500 becomes
        // balance 500.0, and the VIP level and party name come out as "0" and empty.
        assertEquals("3 12 r7 Hero 3 S3 500.0 0 ", playerInfo());
    }

    @Test
    public void payHandsTheOrderToThePlatformAndReportsItsAnswer() {
        sdk.login();
        run();
        String orderId = "20261216000000000000001";
        sdk.pay(order(orderId));
        // The default answer 1000 reaches the game as code 11 with the platform code in the
        // message. Before buying, pay uploads player info with type 100, VIP "2" from the order,
        // and balance 0.0.
        assertEquals("[11 pay fail. code:1000]", run());
        assertEquals("100 12 r7 Hero 3 S3 0.0 2 ", playerInfo());
        GPSDKGamePayment payment = platform.payment;
        // Traced: order id becomes mSerialNumber, price 6 becomes 6.0, buy number 2 becomes
        // mItemCount, ratio 10 becomes mRate 10.0, and the extension travels in mReserved.
        assertEquals(orderId + " gem60 60 gems a bag of gems 6.0 2 10.0 ext r7 Hero 3 S3",
                payment.mSerialNumber + " " + payment.mItemId + " " + payment.mItemName + " " + payment.mPaymentDes
                        + " " + payment.mItemPrice + " " + payment.mItemCount + " " + payment.mRate + " "
                        + payment.mReserved + " " + payment.mPlayerId + " " + payment.mPlayerNickName + " "
                        + payment.mServerId + " " + payment.mServerName);
        assertEquals(activity, payment.mCurrentActivity);

        // Answer 0 gives code 10 and answer 4 gives code 33. The same order id is accepted again
        // each time.
        PlatformAnswers.pay(0);
        sdk.pay(order(orderId));
        assertEquals("[10 支付成功]", run());
        PlatformAnswers.pay(4);
        sdk.pay(order(orderId));
        assertEquals("[33 pay cancel. code:4]", run());
    }

    @Test
    public void payRefusesWithoutLoginNetworkOrValidOrder() {
        // Pay checks login before anything else and answers code 2.
        sdk.pay(order("20261216000000000000001"));
        assertEquals("[2 The sdk is not logined.]", run());

        sdk.login();
        run();
        // The 22-digit order id gets a toast and no result for the game, and it never reaches the
        // platform: payment stays null from setUp's reset.
        sdk.pay(order("2026121600000000000001"));
        assertEquals("[]", run());
        assertEquals("订单号异常,请稍候重试", ShadowToast.getTextOfLatestToast());
        assertNull(platform.payment);

        networkOff();
        // The network check also applies after login to a valid order, giving code 0 before any
        // purchase.
        sdk.pay(order("20261216000000000000001"));
        assertEquals("[0 The network now is unavailable]", run());
    }
}
