package com.baidu.platformsdk.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.platformsdk.network.Request;

/**
 * Stand-in for Baidu platform SDK's game update query: the server knows no newer build than the
 * installed one, so it answers with the game's own package and version.
 */
public final class GameUpdateRequest extends Request<GameUpdateModel> {
    private GameUpdateRequest(Context context) {
        super(context);
    }

    public static GameUpdateRequest create(Context context) {
        return new GameUpdateRequest(context);
    }

    @Override
    protected GameUpdateModel answer() {
        GameUpdateModel model = new GameUpdateModel();
        model.packageName = context.getPackageName();
        try {
            model.versionCode = context.getPackageManager()
                    .getPackageInfo(model.packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return model;
    }
}
