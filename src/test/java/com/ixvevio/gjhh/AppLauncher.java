/*
 * Prints what a start from the launcher produces instead of asserting it: the game screen and page
 * URL, whether the engine's root frame is the first content child, and how many start_screen
 * overlays there are. It also prints the interfaces registered before initialize, the requested
 * permissions, whether init success was logged, and what the page was sent after signing in as
 * player1.
 */
package com.ixvevio.gjhh;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import java.util.Arrays;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import testsupport.AppStart;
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
    ViewGroup content = game.findViewById(android.R.id.content);
    // Compares by identity whether the engine's root frame is the content view's first child, and
    // counts the start_screen image overlays.
    System.out.println("content: engine root view " + (content.getChildAt(0) == page.getRootFrameLayout())
        + ", start_screen overlays " + AppStart.images(game, R.drawable.start_screen).size());
    System.out.println("interfaces registered before initialize: " + page.getInterfacesBeforeInitialize());
    System.out.println("permissions requested: "
        + Arrays.toString(shadowOf(game).getLastRequestedPermission().requestedPermissions));
    System.out.println("InitNotifier.onSuccess heard: " + ShadowLog.getLogsForTag("MainActivity")
        .stream().anyMatch(log -> log.msg.equals("初始化成功")));
    System.out.println("page calls GameLogin; signing in to Baidu's sign-in dialog as player1");
    // Completes the sign-in dialog opened by the page's GameLogin call; getSentToPage then lists
    // what the page received.
    AppStart.login("player1");
    System.out.println("page received: " + page.getSentToPage());
  }
}
