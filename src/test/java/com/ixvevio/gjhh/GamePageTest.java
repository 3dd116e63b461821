/*
 * Plays game-page calls by name through EgretNativeAndroid.callNative ("GameLogin",
 * "onEgretLogin", "onEgretPay") and checks what comes back: the strings the page was sent
 * (getSentToPage), the overlay image views, the SDK user and role state, and the results of the
 * pay notifier. Every test starts from a newly built, signed-out game with an empty sent list.
 * Sign-in dialogs are answered by typing into their EditText and pressing a button. Await.until is
 * used wherever the outcome only arrives after background work finishes, and a plain looper idle
 * where the answer is posted to the main thread.
 */
package com.ixvevio.gjhh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platform.ResultNotifier;
import com.baidu.platform.data.CallbackResult;
import com.baidu.platformsdk.PayOrderInfo;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.apiadapter.baidu.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.notifier.PayNotifier;

import java.util.ArrayList;
import java.util.List;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppStart;
import testsupport.Await;
import testsupport.ExitTrapRunner;

/**
 * Login, role report, pay, account switch and logout, played from the game page through the
 * engine stand-in.
 */
@RunWith(ExitTrapRunner.class)
public class GamePageTest {
  /**
   * Set again before each test by startGame.
   */
  private MainActivity game;
  private EgretNativeAndroid page;

  @Before public void startGame() throws Exception {
    game = AppStart.game();
    page = EgretNativeAndroid.page();
    // The logout comes before the clear, so the sent list starts empty even if logging out sends
    // something to the page.
    UserAdapter.getInstance().logout(game);
    page.getSentToPage().clear();
  }

  /**
   * Assumes the latest dialog's view is an EditText, as in the sign-in dialog of BDGameSDK.login.
   * There, an empty account with the positive button answers -21 and the negative button answers
   * -20.
   */
  private AlertDialog answerSignIn(String account, int button) {
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) shadowOf(dialog).getView()).setText(account);
    dialog.getButton(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return dialog;
  }

  /**
   * Takes the last matching child in content order, in case more than one view shows the start
   * screen.
   */
  private ImageView startScreen() {
    List<ImageView> images = AppStart.images(game, R.drawable.start_screen);
    return images.get(images.size() - 1);
  }

  @Test public void loginSendsUidToPageAndHidesOverlays() {
    AppStart.login("alice");
    assertEquals(View.GONE, startScreen().getVisibility());
  }

  /**
   * A failed sign-in (empty account) and a cancelled one (negative button) must both leave exactly
   * one login button, so a second failure adds no new button. Clicking that button signs in again.
   */
  @Test public void failedOrCancelledLoginOffersOneRetryButton() {
    page.callNative("GameLogin", "");
    answerSignIn("", AlertDialog.BUTTON_POSITIVE);
    assertEquals(1, AppStart.images(game, R.drawable.login_btn).size());
    page.callNative("GameLogin", "");
    answerSignIn("x", AlertDialog.BUTTON_NEGATIVE);
    List<ImageView> buttons = AppStart.images(game, R.drawable.login_btn);
    assertEquals(1, buttons.size());

    buttons.get(0).performClick();
    answerSignIn("bob", AlertDialog.BUTTON_POSITIVE);
    // Await is needed because the login answer only arrives after SdkFacade's session check runs.
    Await.until(() -> page.getSentToPage().contains("QuickLogin:bob@quick_100"));
    assertEquals(View.GONE, buttons.get(0).getVisibility());
    assertEquals(View.GONE, startScreen().getVisibility());

    // After a logout, one more cancelled sign-in must show the newest login button again.
    UserAdapter.getInstance().logout(game);
    page.callNative("GameLogin", "");
    answerSignIn("x", AlertDialog.BUTTON_NEGATIVE);
    buttons = AppStart.images(game, R.drawable.login_btn);
    assertEquals(View.VISIBLE, buttons.get(buttons.size() - 1).getVisibility());
  }

  /**
   * Fourteen keys go in. The expected string shows that roleId and roleName also fill the party
   * role id and name, and that the friend list becomes "无" even though the JSON has none.
   */
  @Test public void roleReportMapsEachFieldAndDropsIncompleteJson() throws Exception {
    JSONObject role = new JSONObject().put("serverId", "s1").put("serverName", "One")
        .put("roleName", "Hero").put("roleId", "r9").put("userLv", "12").put("vipLv", "3")
        .put("balance", "500").put("guildName", "Wolves").put("guildId", "g7")
        .put("gender", "f").put("power", "9000").put("jobId", "j2").put("jobName", "Mage")
        .put("isNew", true);
    page.callNative("onEgretLogin", role.toString());
    GameRoleInfo kept = User.getInstance().getGameRoleInfo();
    assertEquals("s1|One|Hero|r9|12|3|500|Wolves|g7|f|9000|r9|Hero|j2|Mage|无",
        String.join("|", kept.getServerID(), kept.getServerName(), kept.getGameRoleName(),
            kept.getGameRoleID(), kept.getGameUserLevel(), kept.getVipLevel(),
            kept.getGameBalance(), kept.getPartyName(), kept.getPartyId(),
            kept.getGameRoleGender(), kept.getGameRolePower(), kept.getPartyRoleId(),
            kept.getPartyRoleName(), kept.getProfessionId(), kept.getProfession(),
            kept.getFriendlist()));
    assertTrue(User.getInstance().isNewRole());

    // Without "power", the role info must stay the very same object, so an incomplete report
    // changes nothing.
    role.remove("power");
    page.callNative("onEgretLogin", role.toString());
    assertSame(kept, User.getInstance().getGameRoleInfo());
  }

  /**
   * Pay before login answers failed, because BDGameSDK.pay gives -31 when there is no uid. After
   * login, the results follow setPayResult: 0 gives success, -30 gives cancel, and the default -31
   * gives failed.
   */
  @Test public void payReachesBaiduBillingAndReportsEachResult() throws Exception {
    List<String> results = new ArrayList<>();
    QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
      @Override public void onSuccess(String orderId, String cpOrderId, String ext) {
        results.add("success " + orderId + " " + cpOrderId + " " + ext);
      }

      @Override public void onFailed(String cpOrderId, String message, String trace) {
        results.add("failed " + cpOrderId);
      }

      @Override public void onCancel(String cpOrderId) {
        results.add("cancel " + cpOrderId);
      }
    });
    JSONObject order = new JSONObject().put("serverId", "s1").put("serverName", "One")
        .put("roleName", "Hero").put("roleId", "r9").put("userLv", "12").put("vipLv", "3")
        .put("balance", "500").put("guildName", "Wolves").put("cpOrderId", "cp1")
        .put("goodsName", "gold").put("count", 5).put("amount", 6).put("goodsId", "g1")
        .put("extParams", "ext");
    page.callNative("onEgretPay", order.toString());
    // The pay answer is posted to the main looper, so it only arrives after an idle.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("failed cp1", results.remove(0));

    AppStart.login("alice");
    try {
      page.callNative("onEgretPay", order.toString());
      shadowOf(Looper.getMainLooper()).idle();
      PayOrderInfo sent = BDGameSDK.getLastOrder();
      String orderId = Payment.getInstance().getLastOrderId();
      // Worked example: the order id Payment made becomes the cooperator serial, count 5 with
      // goodsName "gold" becomes "5gold", amount 6 becomes 600 cents, and cpUid is the login uid
      // "alice".
      assertEquals(orderId + " 5gold 600 alice", sent.getCooperatorOrderSerial() + " "
          + sent.getProductName() + " " + sent.getTotalPriceCent() + " " + sent.getCpUid());
      assertEquals("failed cp1", results.remove(0));

      BDGameSDK.setPayResult(0);
      page.callNative("onEgretPay", order.toString());
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals("success " + Payment.getInstance().getLastOrderId() + " cp1 ext",
          results.remove(0));

      BDGameSDK.setPayResult(-30);
      // With a count of 1, the product name is just the goods name, with no count in front.
      page.callNative("onEgretPay", order.put("count", 1).toString());
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals("cancel cp1", results.remove(0));
      assertEquals("gold", BDGameSDK.getLastOrder().getProductName());
    } finally {
      // payResult is static, so it is set back to the unpaid default for later tests, even if an
      // assertion failed.
      BDGameSDK.setPayResult(-31);
    }

    String lastOrderId = Payment.getInstance().getLastOrderId();
    order.remove("extParams");
    page.callNative("onEgretPay", order.toString());
    // Without extParams, the order is dropped before Payment makes an id, and no notifier result
    // arrives.
    assertEquals(lastOrderId, Payment.getInstance().getLastOrderId());
    assertTrue(results.isEmpty());
  }

  @Test public void switchAccountReloadsPageWithNewUid() {
    AppStart.login("alice");
    // Code 2005 reports an account change and opens a new sign-in, answered here as bob. The page
    // is then sent "quickReload:".
    ResultNotifier.notifyChangeAccount(CallbackResult.create(2005));
    answerSignIn("bob", AlertDialog.BUTTON_POSITIVE);
    Await.until(() -> page.getSentToPage().contains("quickReload:"));
    AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();

    // The first GameLogin after the reload answers bob's uid without a new dialog. The next
    // GameLogin opens a fresh sign-in.
    page.callNative("GameLogin", "");
    assertTrue(page.getSentToPage().contains("QuickLogin:bob@quick_100"));
    assertSame(signIn, ShadowAlertDialog.getLatestAlertDialog());
    page.callNative("GameLogin", "");
    assertNotSame(signIn, ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test public void closingSwitchLogsOut() {
    AppStart.login("alice");
    page.getSentToPage().clear();
    ResultNotifier.notifyChangeAccount(CallbackResult.create(2005));
    // Closing the switch sign-in without an account logs out: the start screen is back, and the
    // page only gets the reload.
    answerSignIn("", AlertDialog.BUTTON_NEGATIVE);
    assertEquals(View.VISIBLE, startScreen().getVisibility());
    assertEquals("[quickReload:]", page.getSentToPage().toString());
  }

  @Test public void sessionFailureLogsOutAndReloads() {
    AppStart.login("alice");
    page.getSentToPage().clear();
    // Code 1004 reports a failed session. The game shows a toast, logs out and reloads the page,
    // and a later login hides the start screen again.
    ResultNotifier.notifySessionFailed(CallbackResult.create(1004));
    assertEquals("会话失效，请重新登录", ShadowToast.getTextOfLatestToast());
    assertEquals(View.VISIBLE, startScreen().getVisibility());
    assertEquals("[quickReload:]", page.getSentToPage().toString());

    AppStart.login("carol");
    assertEquals(View.GONE, startScreen().getVisibility());
  }
}
