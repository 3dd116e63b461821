/*
 * Static entry points for account, binding, session, update and token operations, in three
 * patterns. Requests the caller may want to keep are wrapped in a CallbackTask, started through a
 * TaskSession, and that session is returned as the TaskHandle. Other requests go straight to a new
 * RequestExecutor with a CallbackWrapper-wrapped callback and return true, or false when there is
 * no uid. Local account-store work runs inside a BackgroundTask. Every method that acts for a user
 * first reads the uid from the AccountManager singleton.
 */
package com.baidu.platformsdk.task;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.CallbackWrapper;
import com.baidu.platformsdk.ICallback;
import com.baidu.platformsdk.account.Account;
import com.baidu.platformsdk.account.AccountInfo;
import com.baidu.platformsdk.account.AccountManager;
import com.baidu.platformsdk.account.UserInfo;
import com.baidu.platformsdk.account.oauth.token.AccessToken;
import com.baidu.platformsdk.account.oauth.token.AccessTokenRequest;
import com.baidu.platformsdk.account.request.AccountAction;
import com.baidu.platformsdk.account.request.AccountBindRequest;
import com.baidu.platformsdk.account.request.AccountData;
import com.baidu.platformsdk.account.request.AccountDetail;
import com.baidu.platformsdk.account.request.AccountEditRequest;
import com.baidu.platformsdk.account.request.AccountInfoRequest;
import com.baidu.platformsdk.account.request.ActionRequest;
import com.baidu.platformsdk.account.request.IdActionRequest;
import com.baidu.platformsdk.account.request.ServerTimeRequest;
import com.baidu.platformsdk.account.request.StringParamsRequest;
import com.baidu.platformsdk.account.request.UnbindPhoneRequest;
import com.baidu.platformsdk.account.request.VerificationRequest;
import com.baidu.platformsdk.network.RequestExecutor;
import com.baidu.platformsdk.update.GameUpdateModel;
import com.baidu.platformsdk.update.GameUpdateRequest;

import java.util.concurrent.Callable;

public final class SdkFacade {

    /**
     * Not assigned anywhere in this class, so it holds 0 unless other code sets it.
     */
    public static int mode;
    public static int defaultMode = 2;

    /**
     * Returns mode, not defaultMode; nothing here copies defaultMode into mode.
     */
    public static int getMode() {
        return mode;
    }

    /**
     * Run specify action.
     */
    public static TaskHandle runAction(
            final Context context, final AccountAction action,
            final ICallback<Object> callback) {

        // Action request, callback task and session are built in that order, and the session is
        // started before it is returned.
        final ActionRequest task = ActionRequest.create(context, action);
        CallbackTask<Object> callbackTask = new CallbackTask<Object>(context, task, callback);
        final TaskSession session = new TaskSession(context, callbackTask);
        session.start();

        return session;
    }

    /**
     * Runs a BaseSdk subclass as is, with no request or callback wrapping; the task's own
     * onPrepare and onError deal with results.
     */
    public static TaskHandle runCallback(final Context context, final BaseSdk task) {

        final TaskSession session = new TaskSession(context, task);
        session.start();

        return session;
    }

    public static TaskHandle runActionWithString(
            final Context context, final String orderId, final AccountAction action,
            final ICallback<Object> callback) {

        // The order id is passed together with the action, so the request is tied to that order.
        final IdActionRequest task = IdActionRequest.create(context, orderId, action);
        CallbackTask<Object> callbackTask = new CallbackTask<Object>(context, task, callback);
        final TaskSession session = new TaskSession(context, callbackTask);
        session.start();

        return session;
    }

    public static TaskHandle runActionWithThreeStrings(
            final Context context, final String paramA, final String paramB,
            final String paramC, final ICallback<Object> callback) {

        // The three strings go to the request in the order received, so callers must keep that
        // order.
        final StringParamsRequest task = StringParamsRequest.create(context, paramA, paramB, paramC);
        CallbackTask<Object> callbackTask = new CallbackTask<Object>(context, task, callback);
        final TaskSession session = new TaskSession(context, callbackTask);
        session.start();

        return session;
    }

    public static void fetchUserInfo(final Context context, final ICallback<UserInfo> callback) {

        // Result arrives only through the wrapped callback; the value is whatever the account
        // manager's userInfoSource loads for this context.
        final BackgroundTask<UserInfo> task = new BackgroundTask<UserInfo>(new Callable<UserInfo>() {

            @Override
            public UserInfo call()
                    throws Exception {
                return AccountManager.Holder.INSTANCE.userInfoSource.load(context);
            }
        }, CallbackWrapper.wrap(callback));

        task.execute();
    }

    public static void updateAccountState(final Context context, final AccountData account) {

        // The null callback means the caller never learns whether the save finished or failed.
        final BackgroundTask<Object> task = new BackgroundTask<Object>(new Callable<Object>() {
            @Override
            public Object call()
                    throws Exception {
                AccountManager.Holder.INSTANCE.saveAccount(context, account);

                return null;
            }

        }, null);

        task.execute();

    }


    /**
     * Used to check current user is logged in or not.
     */
    public static boolean isLoggedIn(Context context) {
        // Answers on the calling thread; checkSession performs the same check inside a
        // BackgroundTask.
        return AccountManager.Holder.INSTANCE.isLoggedIn(context);
    }

    /**
     * Bind cell phone.
     */
    public static boolean bindPhone(final Context context,
                                    final String phoneNumber, final ICallback<Void> callback) {
        // With no uid, false is returned without sending a request or calling the callback; true
        // only means the request was dispatched, and its outcome arrives through the callback.
        final String uid = AccountManager.Holder.INSTANCE.getUid();
        if (TextUtils.isEmpty(uid)) {
            return false;
        }

        final AccountEditRequest task = AccountEditRequest.forBindPhone(
                context, uid, phoneNumber);
        RequestExecutor.create().execute(task, CallbackWrapper.wrap(callback));

        return true;
    }

    /**
     * Bind email.
     */
    public static boolean bindEmail(final Context context,
                                    final String email, final String ticket,
                                    final ICallback<Void> callback) {
        final String uid = AccountManager.Holder.INSTANCE.getUid();
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        // The email and ticket are passed through unchanged alongside the current uid.
        final AccountBindRequest task = AccountBindRequest.forBindEmail(context, uid, email, ticket);
        RequestExecutor.create().execute(task, CallbackWrapper.wrap(callback));

        return true;
    }

    public static boolean bindWithCode(final Context context,
                                       final String username, final String paramB,
                                       final String paramC, final String code, final ICallback<Void> callback) {
        final String uid = AccountManager.Holder.INSTANCE.getUid();
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        // Same uid rule as bindPhone; the username, the two extra strings and the code are
        // forwarded in the order received.
        final AccountBindRequest task = AccountBindRequest.forBindWithCode(context, uid, username, paramB, paramC, code);
        RequestExecutor.create().execute(task, CallbackWrapper.wrap(callback));

        return true;
    }

    public static void logoutAccount(final Context context, final ICallback<Void> callback) {
        final BackgroundTask<Void> task = new BackgroundTask<Void>(new Callable<Void>() {

            @Override
            public Void call()
                    throws Exception {
                // Logout only blanks the session token and saves the account again; the stored
                // account and its other fields remain. With no stored account nothing is saved,
                // and the task still returns null.
                AccountData account = AccountManager.Holder.INSTANCE.getAccountData();
                if (account != null) {
                    account.session.token = "";
                    AccountManager.Holder.INSTANCE.saveAccount(context, account);
                }

                return null;
            }

        }, CallbackWrapper.wrap(callback));
        task.execute();

        return;
    }


    /**
     * Get current account information
     *
     * @return null if there is no current account or it is invalidated
     */
    public static Account getAccount() {
        // Returns null both when no account is stored and when it is invalidated, so callers
        // cannot tell those cases apart.
        AccountData account = AccountManager.Holder.INSTANCE.getAccountData();
        if (account == null) {
            return null;
        }

        if (account.invalidated) {
            return null;
        }
        else {
            return Account.from(account);
        }
    }


    /**
     * Get current user's account information.
     */
    public static boolean queryAccountInfo(final Context context, final ICallback<AccountDetail> callback) {

        // Account details come back through the callback; the boolean only reports whether a uid
        // existed and the request was sent.
        final String uid = AccountManager.Holder.INSTANCE.getUid();
        if (TextUtils.isEmpty(uid)) {
            return false;
        }

        final AccountInfoRequest task = AccountInfoRequest.create(context, uid);
        RequestExecutor.create().execute(task, CallbackWrapper.wrap(callback));

        return true;
    }


    public static boolean unbindPhone(final Context context, final String authCode,
                                      final ICallback<Void> callback) {
        final String uid = AccountManager.Holder.INSTANCE.getUid();
        if (TextUtils.isEmpty(uid)) {
            return false;
        }

        // The auth code and the current uid make up the whole request.
        final UnbindPhoneRequest task = UnbindPhoneRequest.create(context, uid, authCode);
        RequestExecutor.create().execute(task, CallbackWrapper.wrap(callback));

        return true;
    }


    /* Unbind Email */

    /**
     * Unbind mail.
     */
    public static boolean unbindEmail(final Context context, final String authCode,
                                      final String id, final ICallback<Void> callback) {
        final String uid = AccountManager.Holder.INSTANCE.getUid();
        if (TextUtils.isEmpty(uid)) {
            return false;
        }

        // Needs both an auth code and the id, which are forwarded with the uid.
        final AccountEditRequest task = AccountEditRequest.forUnbindEmail(context, uid, authCode, id);
        RequestExecutor.create().execute(task, CallbackWrapper.wrap(callback));

        return true;
    }

    public static boolean unbindWithCode(final Context context,
                                         final String username, final String paramB,
                                         final String code, final ICallback<Void> callback) {
        final String uid = AccountManager.Holder.INSTANCE.getUid();
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        // Like bindWithCode but with one string fewer; all are forwarded in the order received.
        final AccountBindRequest task = AccountBindRequest.forUnbindWithCode(context, uid, username, paramB, code);
        RequestExecutor.create().execute(task, CallbackWrapper.wrap(callback));

        return true;
    }


    /**
     * Get current account information.
     *
     * @return null if there is no current account or it is invalidated
     */
    public static AccountInfo getAccountInfo() {
        // Same null rules as getAccount, but converts to AccountInfo.
        AccountData account = AccountManager.Holder.INSTANCE.getAccountData();
        if (account == null) {
            return null;
        }

        if (account.invalidated) {
            return null;
        }
        else {
            return AccountInfo.from(account);
        }
    }

    /**
     * Game client update.
     */
    public static TaskHandle checkGameUpdate(final Context context,
                                             final ICallback<GameUpdateModel> callback) {

        // Needs no uid, so it can run before login; the returned session is the handle for this
        // run.
        final GameUpdateRequest update = GameUpdateRequest.create(context);
        CallbackTask<GameUpdateModel> callbackTask = new CallbackTask<GameUpdateModel>(context, update, callback);
        final TaskSession session = new TaskSession(context, callbackTask);
        session.start();

        return session;
    }


    public static boolean changePassword(final Context context,
                                         final String oldPassword, final String newPassword,
                                         final ICallback<Void> callback) {
        final String uid = AccountManager.Holder.INSTANCE.getUid();
        if (TextUtils.isEmpty(uid)) {
            return false;
        }

        // Both passwords go to the request unchanged with the current uid.
        final AccountEditRequest task = AccountEditRequest.forChangePassword(
                context, uid, oldPassword, newPassword);
        RequestExecutor.create().execute(task, CallbackWrapper.wrap(callback));

        return true;
    }


    public static boolean submitVerification(final Context context,
                                             final String realName, final String id,
                                             final String birthday, final ICallback<Object> callback) {
        String uid = AccountManager.Holder.INSTANCE.getUid();
        if (TextUtils.isEmpty(uid)) {
            return false;
        }

        // Although it is started through a TaskSession, the method returns true rather than the
        // session, so the caller gets no handle for this run.
        final VerificationRequest task = VerificationRequest.create(context, uid, realName, id, birthday);
        CallbackTask<Object> callbackTask = new CallbackTask<Object>(context, task, callback);
        final TaskSession session = new TaskSession(
                context, callbackTask);
        session.start();

        return true;
    }


    /**
     * Get current user account state.
     *
     * @return false if there is no current account.
     */
    public static boolean isLoggedInState() {
        // Reads the stored loggedIn flag only; unlike getAccount it does not look at invalidated,
        // and it returns false when no account is stored.
        AccountData account = AccountManager.Holder.INSTANCE.getAccountData();
        if (account == null) {
            return false;
        }
        return account.loggedIn;
    }


    static public void checkSession(final Context context,
                                    final ICallback<Boolean> callback) {

        // The same check as isLoggedIn, run inside a BackgroundTask with the Boolean delivered to
        // the wrapped callback.
        final BackgroundTask<Boolean> task = new BackgroundTask<Boolean>(
                new Callable<Boolean>() {
                    @Override
                    public final Boolean call()
                            throws Exception {
                        return AccountManager.Holder.INSTANCE.isLoggedIn(context);
                    }
                }, CallbackWrapper.wrap(callback));

        task.execute();
    }

    static public TaskHandle queryAccessToken(
            final Context context, final String clientId, final String clientSecret,
            final ICallback<AccessToken> callback) {
        // The client id and secret come from the caller; no uid is read, so this runs whether or
        // not a user is logged in.
        final AccessTokenRequest task = AccessTokenRequest.create(context, clientId, clientSecret);
        CallbackTask<AccessToken> callbackTask = new CallbackTask<AccessToken>(context, task, callback);
        final TaskSession session = new TaskSession(
                context, callbackTask);
        session.start();

        return session;
    }

    public static TaskHandle queryServerTime(
            final Context context, final ICallback<Object> callback) {
        // Needs no uid; the server time arrives through the callback as an untyped Object.
        final ServerTimeRequest task = ServerTimeRequest.create(context);
        CallbackTask<Object> callbackTask = new CallbackTask<Object>(context, task, callback);
        final TaskSession session = new TaskSession(context, callbackTask);
        session.start();

        return session;
    }

}
