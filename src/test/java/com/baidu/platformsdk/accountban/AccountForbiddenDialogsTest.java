/*
 * Robolectric tests of the account-ban dialog. showAndConfirm shows the dialog for an info string,
 * reads back its title and message joined by a bar, presses the positive button and checks that
 * the dialog closed. For "400-123#Banned#Too many tries", the second field becomes the title and
 * the third the message, with the first field appended after a space. Missing info falls back to
 * string resources.
 */
package com.baidu.platformsdk.accountban;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.ExitTrapRunner;

@RunWith(ExitTrapRunner.class)
public class AccountForbiddenDialogsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Shows the dialog and returns its title and message, then confirms it. */
    private String showAndConfirm(String info, AccountForbiddenListener listener) {
        AccountForbiddenDialogs.showAccountForbidden(ctx, info, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = shadowOf(dialog).getTitle() + "|"
                + ((TextView) dialog.findViewById(android.R.id.message)).getText();
        dialog.findViewById(android.R.id.button1).performClick();
        assertFalse(dialog.isShowing());
        return shown;
    }

    @Test
    public void showsForbiddenInfoAndNotifiesAfterDismiss() {
        List<Boolean> showingWhenNotified = new ArrayList<>();
        assertEquals("Banned|Too many tries 400-123", showAndConfirm("400-123#Banned#Too many tries",
                () -> showingWhenNotified.add(ShadowDialog.getLatestDialog().isShowing())));
        assertEquals(List.of(false), showingWhenNotified);
    }

    @Test
    public void missingFieldsUseStringResources() {
        String defaults = "账号已被封禁|您的账号因违规已被封禁，如有疑问 请联系客服";
        // Both "#" and a null info string give the same default title and message.
        assertEquals(defaults, showAndConfirm("#", null));
        assertEquals(defaults, showAndConfirm(null, null));
    }
}
