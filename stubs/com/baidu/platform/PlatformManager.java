package com.baidu.platform;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.platform.ui.FloatHostActivity;

/**
 * Stand-in for Baidu's platform manager (Baidu game SDK): keeps the game's orientation, the game
 * screen, the float host screen and the float entry shown on the game screen.
 */
public final class PlatformManager {
    private static final PlatformManager INSTANCE = new PlatformManager();

    /** Set by BDGameSDK.init from the setting's orientation. */
    public boolean landscape;
    public Activity gameActivity;
    public final FloatHost floatHost = new FloatHost();
    /** The float entry on the game screen; null until shown. */
    public View floatEntry;

    /** The live float host screen (null when none). */
    public static final class FloatHost {
        public Activity activity;
    }

    public static PlatformManager getInstance() {
        return INSTANCE;
    }

    public boolean isLandscape() {
        return landscape;
    }

    /**
     * Adds the float entry to the game screen (once per game activity); a tap opens the float host.
     */
    public void showFloatView(final Activity game) {
        gameActivity = game;
        if (floatEntry != null && floatEntry.getContext() == game) {
            return;
        }
        TextView entry = new TextView(game);
        entry.setText("百度");
        entry.setTextColor(Color.WHITE);
        entry.setBackgroundColor(0xFF2F6FE4);
        entry.setPadding(24, 12, 24, 12);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                game.startActivity(new Intent(game, FloatHostActivity.class));
            }
        });
        game.addContentView(entry, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        floatEntry = entry;
    }
}
