package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds, for work that the app hands to other threads. */
public final class Await {
  private Await() {
  }

  public static void until(BooleanSupplier condition) {
    // This gives up after 5 s of wall-clock time.
    long end = System.currentTimeMillis() + 5000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("condition not reached in 5 s");
      }
      try {
        // The short sleep lets other threads post their results to the main looper before the next
        // idle.
        Thread.sleep(5);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }
}
