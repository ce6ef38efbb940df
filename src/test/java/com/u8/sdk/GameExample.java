/*
 * Plays one whole session by hand instead of asserting anything: it builds an activity that is
 * registered as the launcher, hooks BzSDK's listener up to printing, and builds the role and the
 * order from the same settings file. It then calls GuopanSDK's jobs in the order a game would,
 * ending with a platform-side switch account and exit. Each step runs its call and then drains the
 * main looper, so any result posted through BzSDK prints under that step's heading and not under a
 * later one.
 */
package com.u8.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;

import com.bzsuper.sdk.BzSDK;
import com.bzsuper.sdk.PayParams;
import com.bzsuper.sdk.SDKParams;
import com.bzsuper.sdk.UserExtraData;
import com.flamingo.sdk.access.GPApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The start: plays the game's part. Reads the game's settings, role and order from the file given
 * with -Dgame=FILE and calls each of GuopanSDK's jobs in turn, printing what the game gets back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /** The game's activity, registered as the launcher so that a relaunch has somewhere to go. */
    public static class GameActivity extends Activity {
    }

    private Activity activity;

    /**
     * Callbacks that BzSDK posts to the main looper only run during idle(), so without it they
     * would pile up and print after later steps, or never.
     */
    private void step(String name, Runnable call) {
        System.out.println("> " + name);
        call.run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void play() throws Exception {
        Properties game = new Properties();
        // A missing -Dgame makes getProperty return null, and the FileInputStream then throws
        // before any step runs.
        try (Reader in = new InputStreamReader(new FileInputStream(System.getProperty("game")), StandardCharsets.UTF_8)) {
            game.load(in);
        }
        // setup() takes the activity through its create/start/resume lifecycle, so the platform's
        // onCreate sees a live activity.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ComponentName launcher = new ComponentName(activity, GameActivity.class);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without the launcher entry and its MAIN/LAUNCHER filter, the relaunch that follows a
        // platform logout or switch account would have no activity to resolve to.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        BzSDK.getInstance().init(activity, new BzSDK.Listener() {
            public void onResult(int code, String msg) {
                System.out.println("game got result " + code + ": " + msg);
            }

            public void onLoginResult(String result) {
                System.out.println("game got login " + result);
            }

            public void onLogout() {
                System.out.println("game got logout");
            }

            public void onSwitchAccount() {
                System.out.println("game got switch account");
            }
        });

        UserExtraData role = new UserExtraData();
        // A key missing from the file gives null, and Integer.parseInt then throws
        // NumberFormatException. All numeric keys need plain integers, except PRICE, which goes
        // through Float.parseFloat.
        role.setDataType(Integer.parseInt(game.getProperty("DATA_TYPE")));
        role.setRoleID(game.getProperty("ROLE_ID"));
        role.setRoleName(game.getProperty("ROLE_NAME"));
        role.setRoleLevel(game.getProperty("ROLE_LEVEL"));
        role.setServerID(Integer.parseInt(game.getProperty("SERVER_ID")));
        role.setServerName(game.getProperty("SERVER_NAME"));
        role.setMoneyNum(Integer.parseInt(game.getProperty("MONEY")));

        PayParams order = new PayParams();
        order.setOrderID(game.getProperty("ORDER_ID"));
        order.setProductId(game.getProperty("PRODUCT_ID"));
        order.setProductName(game.getProperty("PRODUCT_NAME"));
        order.setProductDesc(game.getProperty("PRODUCT_DESC"));
        order.setPrice(Float.parseFloat(game.getProperty("PRICE")));
        order.setBuyNum(Integer.parseInt(game.getProperty("BUY_NUM")));
        order.setRatio(Integer.parseInt(game.getProperty("RATIO")));
        // The order's role fields are copied from the role, so the two always agree. ROLE_LEVEL
        // must be an integer string, because it becomes an int here.
        order.setRoleId(role.getRoleID());
        order.setRoleName(role.getRoleName());
        order.setRoleLevel(Integer.parseInt(role.getRoleLevel()));
        // SERVER_ID is read again as text, because the order keeps the server id as a String while
        // the role keeps it as an int.
        order.setServerId(game.getProperty("SERVER_ID"));
        order.setServerName(role.getServerName());
        order.setVip(game.getProperty("VIP"));
        order.setExtension(game.getProperty("EXTENSION"));

        GuopanSDK sdk = GuopanSDK.getInstance();
        // The whole file doubles as the channel settings, so the keys initSDK looks up (APP_ID and
        // APP_KEY in the tests) must sit beside the role and order keys.
        step("initSDK", () -> sdk.initSDK(activity, new SDKParams(game)));
        // Login has to come before submitGameData and pay, because pay answers "not logined"
        // without it.
        step("login", sdk::login);
        step("submitGameData", () -> sdk.submitGameData(role));
        step("pay", () -> sdk.pay(order));
        // Pay may refuse an order with a toast and no result, for example when the order id has
        // one digit fewer than the tests' valid one. This shows that refusal.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        step("switchLogin", sdk::switchLogin);
        step("logout", sdk::logout);
        // In the tests this press makes the game hear both logout and switch account, start the
        // launcher again and kill the process. ShadowProcess only records the kill, so the run
        // goes on.
        step("player presses switch account in the platform's window", GPApiStandIn.INSTANCE::pressSwitchAccount);
        // getNextStartedActivity takes the started intent off Robolectric's queue and gives null
        // when nothing was started.
        System.out.println("started: " + shadowOf(activity).getNextStartedActivity()
                + (ShadowProcess.wasKilled(Process.myPid()) ? ", process ended" : ""));
        step("exit", sdk::exit);
        System.out.println("the game is still running");
    }
}
