/*
 * Tests the real-name extension: which function codes Extend supports, the answer to query 105
 * with and without a login, and the prompt dialog MyBaseDialog shows, with its texts, its buttons
 * and its size in each orientation. The query reads the Baidu account's real-name state and its
 * online time. The answer goes both to the callback below and to the plugin code and params that
 * Extend keeps.
 */
package com.quicksdk.apiadapter.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.baidu.platformsdk.account.AccountManager;
import com.ixvevio.gjhh.MainActivity;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.entity.UserInfo;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import testsupport.AppStart;
import testsupport.ExitTrapRunner;

@RunWith(ExitTrapRunner.class)
public class RealNameTest {
  /**
   * success and failure hold the last answer that callBack received. Each test runs on a new
   * instance, so they start out null.
   */
  private JSONObject success;
  private String failure;

  private final BaseCallBack callBack = new BaseCallBack() {
    @Override public void onSuccess(JSONObject result) {
      success = result;
    }

    @Override public void onFailed(String message) {
      failure = message;
    }
  };

  @Test public void realNameQueryAnswersFromBaidu() throws Exception {
    // Of the codes 0 to 200, only 105 and 120 may be supported.
    for (int code = 0; code <= 200; code++) {
      assertEquals(code == 105 || code == 120, Extend.getInstance().isFunctionSupported(code));
    }
    MainActivity game = AppStart.game();
    // After the logout and idle, query 105 has no login and answers through onFailed.
    UserAdapter.getInstance().logout(game);
    shadowOf(Looper.getMainLooper()).idle();
    Extend.getInstance().callFunctionWithParamsCallBack(game, 105, callBack);
    assertEquals("用户未登录", failure);

    AppStart.login("alice");
    // realNameState is set straight on the SDK's account. The 90 s idle moves SystemClock forward,
    // so the online time, (elapsedRealtime - loginTime) / 1000, comes out as 90 and is sent back
    // as "other".
    AccountManager.Holder.INSTANCE.getLoginAccount().realNameState = 2;
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
    Extend.getInstance().callFunctionWithParamsCallBack(game, 105, callBack);
    assertEquals("alice@quick_100", success.getString("uid"));
    assertEquals(18, success.getInt("age"));
    assertTrue(success.getBoolean("realName"));
    assertTrue(success.getBoolean("resumeGame"));
    assertEquals("90", success.getString("other"));
    // The plugin params must hold the adapter's own UserInfo object, with age and real name filled
    // in as strings.
    assertEquals(10086, Extend.getInstance().getPluginCode());
    UserInfo plugin = (UserInfo) Extend.getInstance().getPluginParams()[0];
    assertSame(UserAdapter.getInstance().getUserInfo(game), plugin);
    assertEquals("18", plugin.getAge());
    assertEquals("true", plugin.getRealName());
  }

  @Test public void promptShowsTextsClosesOrEndsGame() throws Exception {
    MainActivity game = AppStart.game();
    MyBaseDialog prompt = new MyBaseDialog(game);
    prompt.showDialog();
    assertTrue(prompt.dialog.isShowing());
    // The link view must belong to the dialog's own view tree.
    assertSame(prompt.dialog_link, prompt.dialog.findViewById(prompt.dialog_link.getId()));
    assertEquals("实名认证提示", prompt.dialog_txt_title.getText().toString());
    assertTrue(prompt.dialog_txt_content.getText().toString().startsWith("根据国家规定"));
    assertEquals("退出游戏", prompt.dialog_link.getText().toString());
    // The activity is in portrait by default, so the portrait sizes apply.
    assertSized(prompt, false);
    prompt.dismiss.performClick();
    assertFalse(prompt.dialog.isShowing());

    prompt.showDialog();
    // The link click exits with status 0. It must also dismiss the dialog and finish the activity
    // before it exits.
    SecurityException exit =
        assertThrows(SecurityException.class, prompt.dialog_link::performClick);
    assertEquals("System.exit(0)", exit.getMessage());
    assertFalse(prompt.dialog.isShowing());
    assertTrue(game.isFinishing());
  }

  /**
   * The "land" qualifier makes the screen wider than it is tall.
   */
  @Config(qualifiers = "land")
  @Test public void promptIsSizedForLandscape() throws Exception {
    MyBaseDialog prompt = new MyBaseDialog(AppStart.game());
    prompt.showDialog();
    assertSized(prompt, true);
  }

  /** Landscape: screen width/9*4 by height/6*3; portrait: width/8*6 by height/10*3. */
  private static void assertSized(MyBaseDialog prompt, boolean landscape) {
    DisplayMetrics screen = prompt.activity.getResources().getDisplayMetrics();
    // Checks the orientation itself, so the size checks cannot pass against the wrong branch.
    assertEquals(landscape, screen.widthPixels > screen.heightPixels);
    WindowManager.LayoutParams size = prompt.dialog.getWindow().getAttributes();
    // The division comes first and rounds down. For example, with a width of 1000, landscape gives
    // 1000 / 9 = 111, times 4 = 444, and portrait gives 1000 / 8 = 125, times 6 = 750.
    assertEquals(landscape ? screen.widthPixels / 9 * 4 : screen.widthPixels / 8 * 6, size.width);
    assertEquals(landscape ? screen.heightPixels / 6 * 3 : screen.heightPixels / 10 * 3,
        size.height);
  }
}
