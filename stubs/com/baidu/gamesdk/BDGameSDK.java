/*
 * Keeps the login time, phone binding, pay result, last order and recharge list in static fields,
 * so they carry over from one call to the next. Sign-in, session checks, logout, password, phone
 * and update work are handed to SdkFacade. pay answers through a post to the main looper, so
 * callers only hear the result once that looper runs.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.platform.PlatformManager;
import com.baidu.platform.ResultNotifier;
import com.baidu.platformsdk.ICallback;
import com.baidu.platformsdk.PayOrderInfo;
import com.baidu.platformsdk.account.AccountManager;
import com.baidu.platformsdk.account.model.LoginAccount;
import com.baidu.platformsdk.account.request.AccountData;
import com.baidu.platformsdk.task.BaseSdk;
import com.baidu.platformsdk.task.SdkFacade;
import com.baidu.platformsdk.update.GameUpdateModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Baidu's game SDK, the channel's sign-in and billing service. Sign-in is a plain
 * dialog where the player enters an account (its uid); the login is kept in AccountManager.
 * Billing charges nothing: every order answers unpaid unless a test sets the result.
 */
public class BDGameSDK {
    private static final String TAG = "BDGameSDK";

    private static Application application;
    private static long loginTime;
    private static boolean phoneBound;
    private static int payResult = -31;
    private static PayOrderInfo lastOrder;
    private static final List<String> rechargeHistory = new ArrayList<String>();

    public static void initApplication(Application app) {
        application = app;
    }

    /** 0 once the passport is up; -10 for a bad app id or key. */
    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> listener) {
        if (setting.getAppID() <= 0 || TextUtils.isEmpty(setting.getAppKey())) {
            listener.onResponse(-10, "参数错误", null);
            return;
        }
        PlatformManager.getInstance().landscape =
                setting.getOrientation() == BDGameSDKSetting.Orientation.LANDSCAPE;
        SdkFacade.runCallback(activity, new BaseSdk(activity) {
            @Override
            protected void onPrepare(Context context) {
            }

            @Override
            protected void onError(Context context, int code, String message) {
                Log.e(TAG, "passport init failed: " + code + " " + message);
            }
        });
        listener.onResponse(0, "初始化成功", null);
    }

    /** Answers 0 when signed in, -20 when cancelled, -21 for an empty account. */
    public static void login(final Activity activity, final IResponse<Void> listener) {
        final EditText account = new EditText(activity);
        account.setHint("百度账号");
        new AlertDialog.Builder(activity).setTitle("百度账号登录").setView(account)
                .setCancelable(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String uid = account.getText().toString().trim();
                        if (uid.isEmpty()) {
                            listener.onResponse(-21, "账号不能为空", null);
                            return;
                        }
                        signIn(activity, uid, listener);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onResponse(-20, "取消登录", null);
                    }
                }).show();
    }

    private static void signIn(Activity activity, String uid, final IResponse<Void> listener) {
        AccountData account = new AccountData();
        account.uid = uid;
        account.userName = uid;
        account.session.token = UUID.randomUUID().toString();
        account.loggedIn = true;
        SdkFacade.updateAccountState(activity, account);
        // Background tasks run in order, so the session check sees the account just saved.
        SdkFacade.checkSession(activity, new ICallback<Boolean>() {
            @Override
            public void onCallback(int code, String message, Boolean loggedIn) {
                if (Boolean.TRUE.equals(loggedIn)) {
                    loginTime = SystemClock.elapsedRealtime();
                    listener.onResponse(0, "登录成功", null);
                } else {
                    listener.onResponse(-21, "登录失败", null);
                }
            }
        });
    }

    public static void logout() {
        SdkFacade.logoutAccount(application, null);
    }

    public static String getLoginUid() {
        return AccountManager.Holder.INSTANCE.getUid();
    }

    public static String getLoginAccessToken() {
        return getLoginUid() == null ? null
                : AccountManager.Holder.INSTANCE.getAccountData().session.token;
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity,
            IResponse<Void> listener) {
        ResultNotifier.changeAccountListener = listener;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        ResultNotifier.sessionInvalidListener = listener;
    }

    public static void showFloatView(Activity activity) {
        PlatformManager.getInstance().showFloatView(activity);
    }

    public static void onPause(Activity activity) {
        setFloatEntryVisibility(View.GONE);
    }

    public static void onResume(Activity activity) {
        setFloatEntryVisibility(View.VISIBLE);
    }

    private static void setFloatEntryVisibility(int visibility) {
        View entry = PlatformManager.getInstance().floatEntry;
        if (entry != null) {
            entry.setVisibility(visibility);
        }
    }

    public static void queryGameUpdateInfo(Activity activity) {
        SdkFacade.checkGameUpdate(activity, new ICallback<GameUpdateModel>() {
            @Override
            public void onCallback(int code, String message, GameUpdateModel data) {
                Log.d(TAG, "game update: " + code + " " + message);
            }
        });
    }

    /** Baidu's exit confirm: the listener hears only a confirmed exit. */
    public static void gameExit(Activity activity, final OnGameExitListener listener) {
        new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onGameExit();
                    }
                })
                .setNegativeButton("继续游戏", null).show();
    }

    /** Answers on the main thread: the set result (unpaid, -31, unless a test set another). */
    public static void pay(Activity activity, final PayOrderInfo order, Object extra,
            final IResponse<PayOrderInfo> listener) {
        lastOrder = order;
        final int code = getLoginUid() == null ? -31 : payResult;
        final String desc = getLoginUid() == null ? "未登录" : code == 0 ? "支付成功"
                : code == -30 ? "取消支付" : "未支付";
        if (code == 0) {
            rechargeHistory.add(order.getCooperatorOrderSerial() + " " + order.getTotalPriceCent() + "分");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(code, desc, order);
            }
        });
    }

    /** For tests only: the result the next payments answer with. */
    public static void setPayResult(int code) {
        payResult = code;
    }

    public static PayOrderInfo getLastOrder() {
        return lastOrder;
    }

    /** Seconds online since the login. */
    public static void queryAntiAddiction(Activity activity, IResponse<Long> listener) {
        if (getLoginUid() == null) {
            listener.onResponse(-21, "未登录", 0L);
        } else {
            listener.onResponse(0, "", (SystemClock.elapsedRealtime() - loginTime) / 1000);
        }
    }

    /** The login account's real-name state (0: not verified). */
    public static void queryLoginUserAuthenticateState(Activity activity,
            IResponse<Integer> listener) {
        LoginAccount account = AccountManager.Holder.INSTANCE.getLoginAccount();
        if (getLoginUid() == null || account == null) {
            listener.onResponse(-21, "未登录", 0);
        } else {
            listener.onResponse(0, "", account.realNameState);
        }
    }

    public static boolean hasBindPhoneNum(Activity activity) {
        return phoneBound;
    }

    public static void bindPhoneNum(Activity activity) {
        askPhone(activity, "绑定手机");
    }

    public static void changeBindPhoneNum(Activity activity) {
        askPhone(activity, "更换绑定手机");
    }

    private static void askPhone(final Activity activity, String title) {
        final EditText phone = new EditText(activity);
        phone.setHint("手机号");
        new AlertDialog.Builder(activity).setTitle(title).setView(phone)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SdkFacade.bindPhone(activity, phone.getText().toString().trim(),
                                new ICallback<Void>() {
                                    @Override
                                    public void onCallback(int code, String message, Void data) {
                                        phoneBound |= code == 0;
                                        toast(activity, code == 0 ? "绑定成功" : message);
                                    }
                                });
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    public static void modifyPassword(final Activity activity) {
        final EditText oldPassword = new EditText(activity);
        oldPassword.setHint("原密码");
        final EditText newPassword = new EditText(activity);
        newPassword.setHint("新密码");
        LinearLayout fields = new LinearLayout(activity);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(oldPassword);
        fields.addView(newPassword);
        new AlertDialog.Builder(activity).setTitle("修改密码").setView(fields)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SdkFacade.changePassword(activity, oldPassword.getText().toString(),
                                newPassword.getText().toString(), new ICallback<Void>() {
                                    @Override
                                    public void onCallback(int code, String message, Void data) {
                                        toast(activity, code == 0 ? "密码已修改" : message);
                                    }
                                });
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    public static void enterRechargeHistory(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("充值记录")
                .setMessage(rechargeHistory.isEmpty() ? "暂无充值记录"
                        : TextUtils.join("\n", rechargeHistory))
                .setPositiveButton("关闭", null).show();
    }

    private static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
