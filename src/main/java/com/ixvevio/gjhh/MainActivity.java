/*
 * Hosts an Egret native player that loads the game page and links it to the QuickSDK channel SDK
 * for login, role reporting, payment, account switching and exit. onCreate builds the player, lays
 * a splash image over it, asks for phone-state and storage permissions, then registers the SDK
 * callbacks before calling SDK init. The page calls GameLogin, onEgretLogin and onEgretPay with
 * JSON text, and SDK login or switch results go back to the page through QuickLogin or
 * quickReload. The fields isChangeAccount, changeAccount and isShowLoginBtn carry state between
 * the SDK callbacks, the page callbacks and the overlay images. Activity lifecycle events go to
 * the SDK, and pause and resume also go to the player.
 */
package com.ixvevio.gjhh;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener {

  private final String TAG = "MainActivity";
  /**
   * Assigned as the first step of egretCreate, before any early return, so the lifecycle and
   * bridge calls below never see null after onCreate.
   */
  private EgretNativeAndroid nativeAndroid;
  /**
   * Overlay images added above the player; each call to startGame or addLoginBg makes a new view
   * and the field keeps the latest one, which is what gameStartEnd hides.
   */
  private ImageView loginBg, startScreen;
  /**
   * Shared by both overlay builders and replaced on every call.
   */
  private RelativeLayout.LayoutParams params;
  /**
   * Set while the login button image is shown, so repeated login cancels or failures never stack a
   * second button; cleared when gameStartEnd hides it.
   */
  boolean isShowLoginBtn = false;
  /**
   * Handed to QuickSDK at the very start of onCreate and not changed anywhere in this class.
   */
  boolean isLandscape = false;
  /**
   * True only between a successful account switch and the next loginGame, so GameLogin can skip
   * the SDK login.
   */
  private boolean isChangeAccount = false;
  /**
   * UID from the last account switch; stays empty until a switch succeeds.
   */
  private String changeAccount = "";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Orientation goes to QuickSDK before any other SDK call in onCreate.
    QuickSDK.getInstance().setIsLandScape(isLandscape);
    // egretCreate sets the content view first, so the splash added by startGame sits on top of the
    // player.
    egretCreate();
    startGame();
    try {
      // Both permissions are requested together if either one is missing, with request code 1.
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
          != PackageManager.PERMISSION_GRANTED
          || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
          != PackageManager.PERMISSION_GRANTED) {
        String[] perList = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        ActivityCompat.requestPermissions(MainActivity.this, perList, 1);
      }
    } catch (Exception ex) {
      String[] perList = {
          Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
      };
      ActivityCompat.requestPermissions(MainActivity.this, perList, 1);
    }
    Sdk.getInstance().onCreate(this);
    // Notifiers are registered before init so the init result reaches the InitNotifier.
    initQkNotifiers();
    Sdk.getInstance().init(this, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
  }

  /**
   * Centered, wrap-content splash image; runs at launch and again after logout, and stays until
   * gameStartEnd hides it.
   */
  public void startGame() {
    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    startScreen = new ImageView(this);
    startScreen.setScaleType(ImageView.ScaleType.CENTER_CROP);
    startScreen.setImageResource(R.drawable.start_screen);
    addContentView(startScreen, params);
  }

  /**
   * Only reached from the login cancel or failure handlers, and only while no button is showing;
   * tapping it starts SDK login again through onClick.
   */
  public void addLoginBg() {
    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    loginBg = new ImageView(this);
    loginBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
    loginBg.setImageResource(R.drawable.login_btn);
    addContentView(loginBg, params);
    loginBg.setOnClickListener(this);
    isShowLoginBtn = true;
  }

  /**
   * loginBg is the only view given this listener, so every click restarts SDK login.
   */
  @Override public void onClick(View v) {
    User.getInstance().login(this);
  }

  /**
   * Sets the views to GONE without removing them; the null checks cover a login that succeeds
   * before any login button was made.
   */
  public void gameStartEnd() {
    if (startScreen != null) {
      startScreen.setVisibility(View.GONE);
    }
    if (loginBg != null) {
      loginBg.setVisibility(View.GONE);
      isShowLoginBtn = false;
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    // Only the first result is read, which is READ_PHONE_STATE when both are requested; an empty
    // result array counts as no denial, and a denial ends the process.
    if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
      System.exit(0);
      finish();
    }
  }

  @Override protected void onStart() {
    super.onStart();
    Sdk.getInstance().onStart(this);
  }

  @Override protected void onRestart() {
    super.onRestart();
    Sdk.getInstance().onRestart(this);
  }

  @Override protected void onPause() {
    super.onPause();
    Sdk.getInstance().onPause(this);
    // Player pause follows the SDK pause; nativeAndroid is non-null here even if egretCreate
    // returned early.
    nativeAndroid.pause();
  }

  @Override protected void onResume() {
    super.onResume();
    Sdk.getInstance().onResume(this);
    nativeAndroid.resume();
  }

  @Override protected void onStop() {
    super.onStop();
    Sdk.getInstance().onStop(this);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // When the SDK has its own exit dialog, the outcome arrives at ExitNotifier; otherwise a
      // local confirm dialog is shown.
      if (QuickSDK.getInstance().isShowExitDialog()) {
        Sdk.getInstance().exit(this);
      } else {
        // The confirm button does the same teardown as ExitNotifier.onSuccess, and cancel only
        // closes the dialog.
        new AlertDialog.Builder(this).setTitle("退出").setMessage("是否退出游戏?")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int whichButton) {
                Sdk.getInstance().exit(MainActivity.this);
                nativeAndroid.exitGame();
                finish();
                System.exit(0);
              }
            }).setNegativeButton("取消", null).show();
      }
    }
    // Returns false for every key, back included, without calling super.
    return false;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    Sdk.getInstance().onDestroy(this);
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Sdk.getInstance().onNewIntent(intent);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result is handed to the SDK unchanged.
    Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
  }

  //////////////////////////////////////////////////////////////////////////////////////////////
  /////////////////////////////////////EgretEngine Code/////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////////////////////
  private void egretCreate() {
    // Initialize Egret implementation object
    nativeAndroid = new EgretNativeAndroid(this);
    // Test if OpenGL ES 2.0 is available
    if (!nativeAndroid.checkGlEsVersion()) {
      // Without OpenGL ES 2.0 this returns before any interface is registered, before initialize
      // and before a content view is set.
      Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
      return;
    }
    // Configure EgretPlayer penetrating parameter
    nativeAndroid.config.showFPS = false;
    nativeAndroid.config.fpsLogTime = 30;
    nativeAndroid.config.disableNativeRender = false;
    nativeAndroid.config.clearCache = false;
    nativeAndroid.config.loadingTimeout = 0;
    nativeAndroid.config.immersiveMode = true;
    nativeAndroid.config.useCutout = true;
    // Set external interface and native events
    setExternalInterfaces();
    // Config and interfaces are set before initialize loads the page, so the handlers exist for
    // the page's first calls; if initialize fails, no content view is set.
    if (!nativeAndroid.initialize("https://native-host.example/index.html")) {
      Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
      return;
    }
    // The player root becomes the base content view; later addContentView overlays stack above it.
    setContentView(nativeAndroid.getRootFrameLayout());
  }

  /**
   * Registers the named handlers the page can call; each one receives the page's message string.
   */
  private void setExternalInterfaces() {
    nativeAndroid.setExternalInterface("GameLogin", new INativePlayer.INativeInterface() {
      @Override public void callback(String message) {
        // The message text is ignored; after a switch the stored UID goes straight to the page,
        // otherwise SDK login starts and its result comes back through LoginNotifier.
        if (isChangeAccount) {
          loginGame(changeAccount);
        } else {
          User.getInstance().login(MainActivity.this);
        }
      }
    });
    // 上报角色信息
    nativeAndroid.setExternalInterface("onEgretLogin", new INativePlayer.INativeInterface() {
      @Override public void callback(String message) {
        try {
          // Every getString and getBoolean throws if its key is missing, and the catch only prints
          // the trace, so one missing key means no role report is sent.
          JSONObject jsonObject = new JSONObject(message);
          GameRoleInfo gameRoleInfo = new GameRoleInfo();
          // 必填信息
          gameRoleInfo.setServerID(jsonObject.getString("serverId"));    // 服务器ID -^-
          gameRoleInfo.setServerName(jsonObject.getString("serverName"));  // 服务器名-^-
          gameRoleInfo.setGameRoleName(jsonObject.getString("roleName")); // 用户名  -^-
          gameRoleInfo.setGameRoleID(jsonObject.getString("roleId"));   // 角色id    -^-
          gameRoleInfo.setGameUserLevel(jsonObject.getString("userLv"));      // 用户等级-^-
          gameRoleInfo.setVipLevel(jsonObject.getString("vipLv"));   // Vip等级-^-
          gameRoleInfo.setGameBalance(jsonObject.getString("balance"));   // 用户虚拟币-^-
          // 用户所处帮派
          gameRoleInfo.setPartyName(jsonObject.getString("guildName"));//帮派名-^-
          //非必填信息
          gameRoleInfo.setRoleCreateTime(System.currentTimeMillis() + "");//角色创建时间
          // These optional fields are still read with getString, so a page that omits guildId,
          // gender or power also skips the whole report.
          gameRoleInfo.setPartyId(jsonObject.getString("guildId"));//工会id
          gameRoleInfo.setGameRoleGender(jsonObject.getString("gender"));//角色性别
          gameRoleInfo.setGameRolePower(
              jsonObject.getString("power"));//角色战力
          // The guild role id and name reuse roleId and roleName.
          gameRoleInfo.setPartyRoleId(jsonObject.getString("roleId"));//角色在帮派中的id
          gameRoleInfo.setPartyRoleName(
              jsonObject.getString("roleName"));//角色在帮派中的名字
          gameRoleInfo.setProfessionId(jsonObject.getString("jobId"));// 角色职业id
          gameRoleInfo.setProfession(jsonObject.getString("jobName"));// 角色职业名
          gameRoleInfo.setFriendlist("无");//游戏好友关系列表
          // isNew is read last, so the SDK gets the role only after every field above has parsed.
          setUserInfo(gameRoleInfo, jsonObject.getBoolean("isNew"));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
    //发起支付
    nativeAndroid.setExternalInterface("onEgretPay", new INativePlayer.INativeInterface() {
      @Override public void callback(String message) {
        try {
          // Only the required role fields are filled here; any missing key, guildName included,
          // stops the payment with only a printed trace.
          JSONObject jsonObject = new JSONObject(message);
          GameRoleInfo gameRoleInfo = new GameRoleInfo();
          // 必填信息
          gameRoleInfo.setServerID(jsonObject.getString("serverId"));    // 服务器ID -^-
          gameRoleInfo.setServerName(jsonObject.getString("serverName"));  // 服务器名-^-
          gameRoleInfo.setGameRoleName(jsonObject.getString("roleName")); // 用户名  -^-
          gameRoleInfo.setGameRoleID(jsonObject.getString("roleId"));   // 角色id    -^-
          gameRoleInfo.setGameUserLevel(jsonObject.getString("userLv"));      // 用户等级-^-
          gameRoleInfo.setVipLevel(jsonObject.getString("vipLv"));   // Vip等级-^-
          gameRoleInfo.setGameBalance(jsonObject.getString("balance"));   // 用户虚拟币-^-
          // 用户所处帮派
          gameRoleInfo.setPartyName(jsonObject.getString("guildName"));//帮派名-^-
          //非必填信息
          gameRoleInfo.setRoleCreateTime(System.currentTimeMillis() + "");//角色创建时间

          OrderInfo orderInfo = new OrderInfo();
          orderInfo.setCpOrderID(jsonObject.getString("cpOrderId")); // 支付订单号 -^-
          orderInfo.setGoodsName(jsonObject.getString("goodsName")); // 商品名称-^-
          // goodsName fills both the name and the description.
          orderInfo.setGoodsDesc(jsonObject.getString("goodsName"));// 商品描述-^-
          // Android's getInt accepts numeric strings and truncates decimals, so an amount of 6.5
          // or "6.5" becomes 6.
          orderInfo.setCount(jsonObject.getInt("count"));       // 购买数量-^-
          orderInfo.setAmount(jsonObject.getInt("amount"));     // 金额
          orderInfo.setGoodsID(jsonObject.getString("goodsId"));// 商品id
          orderInfo.setExtrasParams(jsonObject.getString("extParams"));// 扩展参数
          // The pay result goes to PayNotifier, whose handlers below are empty.
          pay(gameRoleInfo, orderInfo);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
    //注册EgretEngine加载状态监听事件
    nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
      @Override public void callback(String message) {
        // Loading state and errors are only logged, at error level.
        Log.e(TAG, "Get @onState: " + message);
      }
    });
    //注册EgretEngine加载失败监听事件
    nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
      @Override public void callback(String message) {
        Log.e(TAG, "Get @onError: " + message);
      }
    });
  }

  public void setUserInfo(GameRoleInfo roleInfo, boolean isNew) {
    User.getInstance().setGameRoleInfo(this, roleInfo, isNew);
  }

  private void pay(GameRoleInfo roleInfo, OrderInfo orderInfo) {
    // The SDK takes the order before the role, the reverse of this method's parameters.
    Payment.getInstance().pay(this, orderInfo, roleInfo);
  }

  private void initQkNotifiers() {
    // Each setter returns the object that the next setter is called on, so all six notifiers are
    // registered in one chain.
    QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
      @Override public void onSuccess() {
        Log.d(TAG, "初始化成功");
      }

      @Override public void onFailed(String code, String message) {
      }
    }).setLoginNotifier(new LoginNotifier() {
      @Override public void onSuccess(UserInfo userInfo) {
        // A null user is ignored, and no login button is shown.
        if (userInfo != null) {
          loginGame(userInfo.getUID());
        }
      }

      @Override public void onCancel() {
        // Cancel and failure both offer a tap-to-retry button, never two at once.
        if (!isShowLoginBtn) {
          addLoginBg();
        }
      }

      // Failure is handled exactly like cancel.
      @Override public void onFailed(String code, String message) {
        if (!isShowLoginBtn) {
          addLoginBg();
        }
      }
    }).setLogoutNotifier(new LogoutNotifier() {
      @Override public void onSuccess() {
        // Shows the splash again and reloads the game; the reloaded page's GameLogin then asks
        // for login.
        startGame();
        quickReload();
      }

      @Override public void onFailed(String code, String message) {
      }
    }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
      // A null user leaves both switch fields unchanged and does not reload.
      @Override public void onSuccess(UserInfo userInfo) {
        if (userInfo != null) {
          // Flag and UID are set before quickReload so the reloaded page's GameLogin can read
          // them; loginGame clears the flag once the page has the UID.
          isChangeAccount = true;
          changeAccount = userInfo.getUID();
          quickReload();
        }
      }

      // A cancelled or failed switch leaves the current session and page as they are.
      @Override public void onCancel() {
      }

      @Override public void onFailed(String code, String message) {
      }
    }).setPayNotifier(new PayNotifier() {
      @Override public void onSuccess(String orderID, String cpOrderID, String extrasParams) {
      }

      @Override public void onFailed(String cpOrderID, String message, String trace) {
      }

      @Override public void onCancel(String cpOrderID) {
      }
    }).setExitNotifier(new ExitNotifier() {
      @Override public void onSuccess() {
        // Stops the player, closes the activity and ends the process.
        nativeAndroid.exitGame();
        finish();
        System.exit(0);
      }

      @Override public void onFailed(String code, String message) {
        Log.d(TAG, "退出失败：" + code);
      }
    });
  }

  /**
   * Example: after a switch to UID "u2" and a reload, GameLogin calls loginGame("u2"); the flag
   * becomes false, so the next GameLogin goes through User.login instead.
   */
  private void loginGame(String uid) {
    // Enter game (passing account ID)
    nativeAndroid.callExternalInterface("QuickLogin", uid);
    // Cleared only after the UID has been sent, so a failure in the bridge call leaves the switch
    // state in place.
    isChangeAccount = false;
    // The overlays are hidden only once the page has a UID.
    gameStartEnd();
  }

  private void quickReload() {
    // Only asks the page to reload; the reloaded page's GameLogin sends the account.
    nativeAndroid.callExternalInterface("quickReload", "");
  }
}
