/*
 * Tests how the game screen ends and how it passes lifecycle calls on to the channel, the Baidu
 * SDK and the engine. The back key goes to MainActivity.onKeyDown, and each test reads the exit
 * confirm that this shows from ShadowAlertDialog. A confirmed exit reaches System.exit, which the
 * runner turns into a SecurityException, so the test can still check the engine state and
 * isFinishing afterwards. One test switches the SDK adapter's private channelHasExitDialog flag
 * through reflection to reach the game's own confirm. The lifecycle test drives an
 * ActivityController and then looks for each callback name in the "channel.baidu" log.
 */
package com.ixvevio.gjhh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.platform.PlatformManager;
import com.quicksdk.apiadapter.baidu.ActivityAdapter;
import com.quicksdk.apiadapter.baidu.SdkAdapter;

import java.lang.reflect.Field;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import testsupport.AppStart;
import testsupport.ExitTrapRunner;

/**
 * confirmExits depends on this runner: System.exit must throw here, or the JVM would end in the
 * middle of the test.
 */
@RunWith(ExitTrapRunner.class)
public class ExitLifecycleTest {

  /**
   * Only an ACTION_DOWN is sent, and it goes straight to onKeyDown. The result is the latest
   * AlertDialog shown so far, so if the key press showed no new dialog, the caller gets an older
   * one or null.
   */
  private static AlertDialog back(MainActivity game) {
    game.onKeyDown(KeyEvent.KEYCODE_BACK,
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  private static String title(AlertDialog dialog) {
    // AlertDialog has no public title getter, so the title is read from the Robolectric shadow.
    return shadowOf(dialog).getTitle().toString();
  }

  /** Confirms and expects the process exit, then the engine stopped and the activity finishing. */
  private static void confirmExits(MainActivity game, AlertDialog dialog) {
    // The click and the idle share one lambda, so the assertion holds whether exit runs during the
    // click or from a task posted to the main looper.
    SecurityException exit = assertThrows(SecurityException.class, () -> {
      dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
    });
    assertEquals("System.exit(0)", exit.getMessage());
    // These checks run after System.exit threw, so they only pass if the app stops the engine and
    // calls finish before it exits.
    assertEquals("exited", EgretNativeAndroid.page().getState());
    assertTrue(game.isFinishing());
  }

  @Test public void backShowsBaiduExitConfirmThatCancelsOrEndsGame() throws Exception {
    MainActivity game = AppStart.game();
    AlertDialog confirm = back(game);
    assertEquals("退出游戏", title(confirm));
    // The idle runs anything the cancel posted before the checks that the game is still running.
    confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(game.isFinishing());
    assertEquals("running", EgretNativeAndroid.page().getState());
    // A second back press must open a fresh confirm after the first one was cancelled.
    confirmExits(game, back(game));
  }

  @Test public void channelWithoutExitDialogUsesGameConfirm() throws Exception {
    // The field is private, so setAccessible is needed. The finally block sets it back to true so
    // that later tests see the channel's exit dialog again.
    Field flag = SdkAdapter.class.getDeclaredField("channelHasExitDialog");
    flag.setAccessible(true);
    flag.set(SdkAdapter.getInstance(), false);
    try {
      MainActivity game = AppStart.game();
      AlertDialog own = back(game);
      // A title of "退出" marks the game's own confirm, not the channel's "退出游戏" dialog.
      assertEquals("退出", title(own));
      confirmExits(game, own);
      // By the time the exit has thrown, the latest AlertDialog must carry the "退出游戏" title that
      // BDGameSDK.gameExit uses.
      assertEquals("退出游戏", title(ShadowAlertDialog.getLatestAlertDialog()));
    } finally {
      flag.set(SdkAdapter.getInstance(), true);
    }
  }

  @Test public void lifecycleReachesChannelBaiduAndEngine() throws Exception {
    Intent start = shadowOf(AppStart.splash()).getNextStartedActivity();
    // The activity is built from the splash intent here, not through AppStart.game, so the test
    // keeps the controller and can drive later lifecycle steps.
    ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, start);
    MainActivity game = app.setup().get();
    AppStart.login("alice");
    // The entry is read after login, because the visibility checks below need a non-null view.
    View floatEntry = PlatformManager.getInstance().floatEntry;

    app.pause();
    assertEquals(View.GONE, floatEntry.getVisibility());
    assertEquals("paused", EgretNativeAndroid.page().getState());
    app.resume();
    assertEquals(View.VISIBLE, floatEntry.getVisibility());
    assertEquals("running", EgretNativeAndroid.page().getState());
    // This chain adds onStop, onRestart and onNewIntent to what the log check below expects.
    // onActivityResult is then called directly.
    app.pause().stop().restart().resume().newIntent(new Intent());
    game.onActivityResult(1, MainActivity.RESULT_OK, null);
    app.pause().stop().destroy();

    // Each name only has to match the exact message of at least one log under the tag. Order and
    // repeat counts are not checked.
    for (String call : new String[] {"onCreate", "onStart", "onResume", "onPause", "onStop",
        "onRestart", "onNewIntent", "onActivityResult", "onDestroy"}) {
      assertTrue(call, ShadowLog.getLogsForTag("channel.baidu").stream()
          .anyMatch(log -> log.msg.equals(call)));
    }
    // The resource name and type must resolve to the same id that R generated.
    assertEquals(R.drawable.start_screen, ActivityAdapter.getResId("start_screen", "drawable"));
  }
}
