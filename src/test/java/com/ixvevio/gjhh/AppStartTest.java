/*
 * Robolectric tests of app start-up. They cover the application's channel init and settings, the
 * splash screen that initialises the SDK and hands off to the game screen, the failure path for
 * bad parameters, and the game screen's engine, permission and SDK setup. logged() checks for an
 * exact message under a log tag. In the permission test, a denial that calls System.exit shows up
 * as a SecurityException, so the exit can be asserted.
 */
package com.ixvevio.gjhh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.baidu.platform.ResultNotifier;
import com.quicksdk.apiadapter.baidu.ActivityAdapter;
import com.quicksdk.utility.AppConfig;

import java.util.Arrays;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppStart;
import testsupport.ExitTrapRunner;

@RunWith(ExitTrapRunner.class)
public class AppStartTest {

  private static boolean logged(String tag, String message) {
    return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
  }

  @Test public void applicationRunsChannelInitAndReadsSettings() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
    // The Application subclass logs both the SDK's initApplication call and onApplicationInit
    // under channel.baidu, which is also ActivityAdapter's tag.
    assertTrue(logged("channel.baidu", "com.baidu.gamesdk.BDGameSDK.initApplication"));
    assertEquals("channel.baidu", ActivityAdapter.TAG);
    assertTrue(logged("channel.baidu", "onApplicationInit"));
  }

  @Test public void splashInitsBaiduThenOpensGameScreen() throws Exception {
    Activity splash = AppStart.splash();
    assertTrue(splash instanceof SplashActivity);
    ViewGroup content = splash.findViewById(android.R.id.content);
    // The splash content is a plain white view. After a successful init, the splash starts
    // MainActivity and finishes itself.
    assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
    assertEquals(MainActivity.class.getName(),
        shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    assertTrue(splash.isFinishing());
  }

  @Test public void badBaiduParametersShowToastAndNoGameScreen() throws Exception {
    // An empty channel_app_key makes init fail: a toast shows, no game screen starts and the
    // splash stays open.
    AppConfig.getInstance().setConfigValue("channel_app_key", "");
    Activity splash = AppStart.splash();
    assertEquals("初始化失败，请检查参数", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(splash).getNextStartedActivity());
    assertFalse(splash.isFinishing());
  }

  @Test public void gameScreenStartsEngineAsksPermissionsAndInitsSdk() throws Exception {
    MainActivity game = AppStart.game();
    EgretNativeAndroid engine = EgretNativeAndroid.page();
    ViewGroup content = game.findViewById(android.R.id.content);
    assertEquals(engine.getRootFrameLayout(), content.getChildAt(0));
    assertEquals(1, AppStart.images(game, R.drawable.start_screen).size());
    // All five interfaces, including @onState and @onError, are registered before the engine
    // initialises.
    assertEquals(Arrays.asList("GameLogin", "onEgretLogin", "onEgretPay", "@onState", "@onError"),
        engine.getInterfacesBeforeInitialize());
    assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE),
        Arrays.asList(shadowOf(game).getLastRequestedPermission().requestedPermissions));
    // Both ResultNotifier listeners are set, init success is logged under MainActivity, and the
    // update check logs code 0.
    assertTrue(ResultNotifier.changeAccountListener != null
        && ResultNotifier.sessionInvalidListener != null);
    assertTrue(logged("MainActivity", "初始化成功"));
    assertTrue(logged("BDGameSDK", "game update: 0 "));

    String[] both = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // An empty result array, or a result where only storage is denied, leaves the game running.
    // Denying phone state exits with code 0, which surfaces here as a SecurityException.
    game.onRequestPermissionsResult(1, both, new int[0]);
    game.onRequestPermissionsResult(1, both,
        new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
    assertFalse(game.isFinishing());
    SecurityException exit = assertThrows(SecurityException.class, () -> game
        .onRequestPermissionsResult(1, both, new int[] {PackageManager.PERMISSION_DENIED,
            PackageManager.PERMISSION_GRANTED}));
    assertEquals("System.exit(0)", exit.getMessage());
  }
}
