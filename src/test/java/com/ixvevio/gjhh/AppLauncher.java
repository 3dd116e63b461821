package com.ixvevio.gjhh;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.AppStart;
import testsupport.Await;
import testsupport.ExitTrapRunner;

/**
 * The README's start command (mvn -q test -Dtest=AppLauncher): starts the app from its launcher,
 * plays the game page's first call and prints what the page registered and received.
 */
@RunWith(ExitTrapRunner.class)
public class AppLauncher {

  @Test public void start() throws Exception {
    MainActivity game = AppStart.game();
    EgretNativeAndroid page = EgretNativeAndroid.page();
    System.out.println("game screen: " + game.getClass().getName() + ", page " + page.getUrl());
    System.out.println("page interfaces: " + page.getInterfacesBeforeInitialize());
    page.callNative("GameLogin", "");
    AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
    System.out.println("Baidu sign-in dialog shown; signing in as player1");
    ((EditText) shadowOf(signIn).getView()).setText("player1");
    signIn.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Await.until(() -> !page.getSentToPage().isEmpty());
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("page received: " + page.getSentToPage());
  }
}
