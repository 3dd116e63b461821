package com.baidu.platformsdk.account.oauth.token;

import android.content.Context;

import com.baidu.platformsdk.account.AccountManager;
import com.baidu.platformsdk.network.Request;

/**
 * Stand-in for Baidu platform SDK's access token request for the signed-in uid; the server makes
 * the token from the client id and the uid.
 */
public final class AccessTokenRequest extends Request<AccessToken> {
    private AccessTokenRequest(Context context, String clientId, String clientSecret, String uid) {
        super(context, "clientId", clientId, "clientSecret", clientSecret, "uid", uid);
    }

    public static AccessTokenRequest create(Context context, String clientId, String clientSecret) {
        return new AccessTokenRequest(context, clientId, clientSecret,
                AccountManager.Holder.INSTANCE.getUid());
    }

    @Override
    protected AccessToken answer() {
        AccessToken token = new AccessToken();
        token.clientId = values.get("clientId");
        token.uid = values.get("uid");
        token.token = token.clientId + "." + token.uid;
        return token;
    }
}
