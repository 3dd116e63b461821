package com.baidu.platformsdk.account;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.account.model.LoginAccount;
import com.baidu.platformsdk.account.request.AccountData;

/**
 * Stand-in for Baidu's account store (Baidu platform SDK): keeps the last saved account in memory.
 * It is signed in while its session token is non-empty and it is not invalidated.
 */
public final class AccountManager {

    public static final class Holder {
        public static final AccountManager INSTANCE = new AccountManager();
    }

    public interface UserInfoSource {
        UserInfo load(Context context);
    }

    private volatile AccountData accountData;
    private volatile LoginAccount loginAccount;

    /** Builds the user from the kept account; throws when there is none. */
    public final UserInfoSource userInfoSource = context -> {
        AccountData data = accountData;
        if (data == null) {
            throw new IllegalStateException("no account");
        }
        return new UserInfo(data.uid, data.userName);
    };

    /** Keeps the account; an account with another uid gets a new LoginAccount. */
    public synchronized void saveAccount(Context context, AccountData data) {
        if (loginAccount == null || !TextUtils.equals(loginAccount.uid, data.uid)) {
            LoginAccount account = new LoginAccount();
            account.uid = data.uid;
            loginAccount = account;
        }
        accountData = data;
    }

    public AccountData getAccountData() {
        return accountData;
    }

    public LoginAccount getLoginAccount() {
        return loginAccount;
    }

    public String getUid() {
        AccountData data = accountData;
        if (data == null || data.invalidated || TextUtils.isEmpty(data.session.token)) {
            return null;
        }
        return data.uid;
    }

    public boolean isLoggedIn(Context context) {
        return getUid() != null;
    }
}
