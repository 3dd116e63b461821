package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixvevio.gjhh.MainActivity;

import org.egret.egretnativeandroid.EgretNativeAndroid;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app as the launcher does: the manifest's LAUNCHER activity, then its splash. */
public final class AppStart {
  private AppStart() {
  }

  /** The launcher activity, created, started and resumed, with the main looper run. */
  @SuppressWarnings("unchecked")
  public static Activity splash() throws ClassNotFoundException {
    Context app = RuntimeEnvironment.getApplication();
    // The launch intent comes from the manifest's LAUNCHER entry, and its class is loaded by name
    // so tests need not name the splash.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<? extends Activity> launcher =
        (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
    Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
    // Running the splash's posted work makes it start the game activity before game() reads that
    // intent.
    shadowOf(Looper.getMainLooper()).idle();
    return splash;
  }

  /** The game screen that the splash opened. */
  public static MainActivity game() throws ClassNotFoundException {
    // Each call builds a new splash, so its only started activity is the one read here.
    Intent next = shadowOf(splash()).getNextStartedActivity();
    return Robolectric.buildActivity(MainActivity.class, next).setup().get();
  }

  /** Plays the page's GameLogin and signs in to Baidu's sign-in dialog as the account. */
  public static void login(String account) {
    EgretNativeAndroid page = EgretNativeAndroid.page();
    page.callNative("GameLogin", "");
    AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) shadowOf(signIn).getView()).setText(account);
    signIn.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // The page hears the account with "@quick_100" appended.
    Await.until(() -> page.getSentToPage().contains("QuickLogin:" + account + "@quick_100"));
  }

  /** The image views on the activity's content that show the given drawable. */
  public static List<ImageView> images(Activity activity, int drawableId) {
    List<ImageView> found = new ArrayList<>();
    ViewGroup content = activity.findViewById(android.R.id.content);
    // Only direct children of the content view are searched, not nested views.
    for (int i = 0; i < content.getChildCount(); i++) {
      View child = content.getChildAt(i);
      if (child instanceof ImageView) {
        Drawable drawable = ((ImageView) child).getDrawable();
        // Views without a drawable are skipped, and matching uses the resource the drawable was
        // created from.
        if (drawable != null && shadowOf(drawable).getCreatedFromResId() == drawableId) {
          found.add((ImageView) child);
        }
      }
    }
    return found;
  }
}
