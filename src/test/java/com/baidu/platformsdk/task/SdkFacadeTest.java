/*
 * Robolectric tests of SdkFacade's account state, account requests and task requests. Each test
 * starts with an empty account store and no recorded request. cb() records every callback as code,
 * message and data. answer() waits for a callback and removes the oldest one, so each call's
 * answer is read right after the call. sent() checks that the answer succeeded and returns the
 * values the RequestExecutor last received. login() stores a logged-in account and waits until it
 * takes effect.
 */
package com.baidu.platformsdk.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.baidu.platformsdk.ICallback;
import com.baidu.platformsdk.account.AccountManager;
import com.baidu.platformsdk.account.UserInfo;
import com.baidu.platformsdk.account.oauth.token.AccessToken;
import com.baidu.platformsdk.account.request.AccountAction;
import com.baidu.platformsdk.account.request.AccountData;
import com.baidu.platformsdk.account.request.AccountDetail;
import com.baidu.platformsdk.network.RequestExecutor;
import com.baidu.platformsdk.update.GameUpdateModel;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import testsupport.Await;
import testsupport.ExitTrapRunner;

@RunWith(ExitTrapRunner.class)
public class SdkFacadeTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<Object[]> heard = new ArrayList<>();

    /** Robolectric reuses the sandbox, so the account store and server start each test empty. */
    @Before
    public void forgetAccount() throws Exception {
        // The field is private, so reflection is used to null it on the singleton instance.
        java.lang.reflect.Field kept = AccountManager.class.getDeclaredField("accountData");
        kept.setAccessible(true);
        kept.set(AccountManager.Holder.INSTANCE, null);
        RequestExecutor.lastReceived = null;
    }

    private <T> ICallback<T> cb() {
        return (code, message, data) -> heard.add(new Object[] {code, message, data});
    }

    /** The next answer: code, message, data. */
    private Object[] answer() {
        Await.until(() -> !heard.isEmpty());
        // Removing the head keeps answers in the order they arrived.
        return heard.remove(0);
    }

    private String sent() {
        assertEquals(0, answer()[0]);
        return RequestExecutor.lastReceived.values.toString();
    }

    private void login() {
        AccountData data = new AccountData();
        data.uid = "u1";
        data.userName = "Ann";
        data.session.token = "tok";
        data.loggedIn = true;
        SdkFacade.updateAccountState(ctx, data);
        Await.until(() -> SdkFacade.isLoggedIn(ctx));
    }

    @Test
    public void passportInitUsesBuiltInValuesAndReinitsOnShare() {
        // Running a BaseSdk task initialises the passport configuration read below; onError fails
        // the test so any error in that step is reported.
        SdkFacade.runCallback(ctx, new BaseSdk(ctx) {
            @Override
            protected void onPrepare(Context context) {
            }

            @Override
            protected void onError(Context context, int code, String message) {
                fail(message);
            }
        });
        SapiConfiguration config = SapiAccountManager.getInstance().getConfiguration();
        assertEquals("gamesdk/YOUR_PASSPORT_APP_ID/YOUR_PASSPORT_SIGN_KEY",
                config.productLine + "/" + config.appId + "/" + config.signKey);
        // receiveShare puts a new configuration object in place, which assertNotSame checks by
        // identity.
        SapiAccountManager.receiveShare();
        assertNotSame(config, SapiAccountManager.getInstance().getConfiguration());
    }

    @Test
    public void accountStateFollowsLoginAndLogout() {
        assertNull(SdkFacade.getAccount());
        assertNull(SdkFacade.getAccountInfo());
        assertFalse(SdkFacade.isLoggedInState());
        SdkFacade.fetchUserInfo(ctx, cb());
        // With no account, fetchUserInfo answers -1 with the message "no account" and null data.
        assertArrayEquals(new Object[] {-1, "no account", null}, answer());

        login();
        assertEquals("Ann", SdkFacade.getAccount().userName);
        assertEquals("tok", SdkFacade.getAccountInfo().token);
        assertTrue(SdkFacade.isLoggedInState());
        SdkFacade.fetchUserInfo(ctx, cb());
        assertEquals("u1", ((UserInfo) answer()[2]).uid);
        SdkFacade.checkSession(ctx, cb());
        assertEquals(true, answer()[2]);

        // After logout, the session check answers false and isLoggedIn is false. getAccount still
        // returns uid u1, but the token is now empty. Setting invalidated afterwards makes both
        // getters return null.
        SdkFacade.logoutAccount(ctx, cb());
        answer();
        SdkFacade.checkSession(ctx, cb());
        assertEquals(false, answer()[2]);
        assertFalse(SdkFacade.isLoggedIn(ctx));
        assertEquals("u1", SdkFacade.getAccount().uid);
        assertEquals("", SdkFacade.getAccountInfo().token);

        AccountManager.Holder.INSTANCE.getAccountData().invalidated = true;
        assertNull(SdkFacade.getAccount());
        assertNull(SdkFacade.getAccountInfo());
    }

    @Test
    public void accountRequestsNeedUidAndReachServer() {
        // With no uid, each request returns false at once. After the looper idles, no callback has
        // fired and nothing has reached the server.
        assertFalse(SdkFacade.bindPhone(ctx, "13800000000", cb()));
        assertFalse(SdkFacade.bindEmail(ctx, "a@b.c", "t", cb()));
        assertFalse(SdkFacade.bindWithCode(ctx, "n", "b", "c", "1", cb()));
        assertFalse(SdkFacade.unbindPhone(ctx, "1", cb()));
        assertFalse(SdkFacade.unbindEmail(ctx, "1", "e", cb()));
        assertFalse(SdkFacade.unbindWithCode(ctx, "n", "b", "1", cb()));
        assertFalse(SdkFacade.changePassword(ctx, "o", "n", cb()));
        assertFalse(SdkFacade.queryAccountInfo(ctx, cb()));
        assertFalse(SdkFacade.submitVerification(ctx, "R", "i", "d", cb()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());
        assertNull(RequestExecutor.lastReceived);

        login();
        assertTrue(SdkFacade.bindPhone(ctx, "13800000000", cb()));
        // The printed values show which keys and values each request sends. An empty phone is
        // answered with 400 and "phone is empty".
        assertEquals("{edit=bindPhone, uid=u1, phone=13800000000}", sent());
        SdkFacade.bindPhone(ctx, "", cb());
        assertArrayEquals(new Object[] {400, "phone is empty", null}, answer());
        SdkFacade.bindEmail(ctx, "a@b.c", "t", cb());
        assertEquals("{bind=bindEmail, uid=u1, email=a@b.c, ticket=t}", sent());
        SdkFacade.bindWithCode(ctx, "n", "b", "c", "1", cb());
        assertEquals("{bind=bindWithCode, uid=u1, username=n, paramB=b, paramC=c, code=1}", sent());
        SdkFacade.unbindPhone(ctx, "1", cb());
        assertEquals("{uid=u1, authCode=1}", sent());
        SdkFacade.unbindEmail(ctx, "1", "e", cb());
        assertEquals("{edit=unbindEmail, uid=u1, authCode=1, id=e}", sent());
        SdkFacade.unbindWithCode(ctx, "n", "b", "1", cb());
        assertEquals("{bind=unbindWithCode, uid=u1, username=n, paramB=b, code=1}", sent());
        SdkFacade.changePassword(ctx, "o", "n", cb());
        assertEquals("{edit=changePassword, uid=u1, oldPassword=o, newPassword=n}", sent());
        SdkFacade.submitVerification(ctx, "R", "i", "d", cb());
        assertEquals("{uid=u1, realName=R, id=i, birthday=d}", sent());
        SdkFacade.queryAccountInfo(ctx, cb());
        assertEquals("Ann", ((AccountDetail) answer()[2]).userName);
    }

    @Test
    public void taskRequestsAnswerUnlessCancelled() {
        login();
        // Each action task answers with its inputs as its data, which the asserts read through
        // toString.
        SdkFacade.runAction(ctx, AccountAction.BIND_PHONE, cb());
        assertEquals("{action=BIND_PHONE}", answer()[2].toString());
        SdkFacade.runActionWithString(ctx, "o1", AccountAction.RECHARGE_HISTORY, cb());
        assertEquals("{orderId=o1, action=RECHARGE_HISTORY}", answer()[2].toString());
        SdkFacade.runActionWithThreeStrings(ctx, "a", "b", "c", cb());
        assertEquals("{paramA=a, paramB=b, paramC=c}", answer()[2].toString());
        SdkFacade.checkGameUpdate(ctx, cb());
        // checkGameUpdate answers with the app's package name. queryAccessToken joins the client
        // id and uid with a dot, so cid and u1 give cid.u1. The server time is no earlier than the
        // time taken just before the call.
        assertEquals(ctx.getPackageName(), ((GameUpdateModel) answer()[2]).packageName);
        SdkFacade.queryAccessToken(ctx, "cid", "secret", cb());
        assertEquals("cid.u1", ((AccessToken) answer()[2]).token);
        long now = System.currentTimeMillis();
        SdkFacade.queryServerTime(ctx, cb());
        assertTrue((Long) answer()[2] >= now);

        // Cancelling the handle straight away means no answer is heard, even after the main looper
        // idles.
        SdkFacade.queryServerTime(ctx, cb()).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());
    }

    @Test
    public void failedTaskRequestsReportCodeWithNullData() {
        // Without a login, queryAccessToken answers 400 with "uid is empty". A null context makes
        // checkGameUpdate answer -1 with null data.
        SdkFacade.queryAccessToken(ctx, "cid", "secret", cb());
        assertArrayEquals(new Object[] {400, "uid is empty", null}, answer());
        SdkFacade.checkGameUpdate(null, cb());
        Object[] error = answer();
        assertEquals(-1, error[0]);
        assertNull(error[2]);
    }
}
