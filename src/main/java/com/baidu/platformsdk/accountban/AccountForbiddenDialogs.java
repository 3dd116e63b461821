/*
 * Shows a prompt dialog telling the user the account is forbidden, built from a '#'-separated info
 * string whose parts are phone, title and description; any part that is missing or empty falls
 * back to a string resource. The confirm button dismisses the dialog and then calls the optional
 * listener's onDismiss, so the caller learns when the user has acknowledged it.
 */
package com.baidu.platformsdk.accountban;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.baidu.platformsdk.account.widget.PromptDialog;
import com.baidu.platformsdk.resource.ResourceUtil;

import java.util.Arrays;

/**
 * Account forbidden dialogs class.
 */
public final class AccountForbiddenDialogs {

    /**
     * Index constants are 1-based, so readers subtract one to reach the array slot; VALUES only
     * fixes how many parts are expected, three.
     */
    static final class InfoIndex {
        protected InfoIndex() {
        }

        public static final int PHONE_INDEX = 1;
        public static final int TITLE_INDEX = 2;
        public static final int DESC_INDEX = 3;

        private static final int[] VALUES = {
                PHONE_INDEX,
                TITLE_INDEX,
                DESC_INDEX
        };
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    static public void showAccountForbidden(final Context context, String forbiddenInfo,
                                            final AccountForbiddenListener listener) {

        final PromptDialog dialog = new PromptDialog(context);
        // The dialog is dismissed before the listener runs, so onDismiss always sees it closed.
        dialog.setConfirmButton(context.getString(ResourceUtil.getId(context,
                "bdp_dialog_accountforbidden_ok", "string")),
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        dialog.dismiss();
                        // A null listener is allowed and simply means nobody is notified.
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                });

        // Starts as three nulls, so a null or empty forbiddenInfo sends every field to its
        // resource default; copyOf also cuts off any parts beyond the third.
        String[] infos = new String[InfoIndex.VALUES.length];
        String phone, title, desc;
        if (forbiddenInfo != null && !forbiddenInfo.isEmpty()) {
            // split() drops trailing empty parts, so pad back to the expected length
            infos = Arrays.copyOf(forbiddenInfo.split("#"), InfoIndex.VALUES.length);
        }

        // A part is used only when non-null and non-empty. Example: "#Banned" splits to ["",
        // "Banned"] and is padded to ["", "Banned", null], giving the default phone, the title
        // "Banned" and the default description.
        if (infos[InfoIndex.PHONE_INDEX - 1] != null
                && !infos[InfoIndex.PHONE_INDEX - 1].isEmpty()) {
            phone = infos[InfoIndex.PHONE_INDEX - 1];
        } else {
            phone = context.getString(ResourceUtil.getId(context,
                    "bdp_dialog_accountforbidden_phonenumber", "string"));
        }

        if (infos[InfoIndex.TITLE_INDEX - 1] != null
                && !infos[InfoIndex.TITLE_INDEX - 1].isEmpty()) {
            title = infos[InfoIndex.TITLE_INDEX - 1];
        } else {
            title = context.getString(ResourceUtil.getId(context,
                    "bdp_dialog_accountforbidden_title", "string"));
        }

        if (infos[InfoIndex.DESC_INDEX - 1] != null
                && !infos[InfoIndex.DESC_INDEX - 1].isEmpty()) {
            desc = infos[InfoIndex.DESC_INDEX - 1];
        } else {
            desc = context.getString(ResourceUtil.getId(context,
                    "bdp_dialog_accountforbidden_desc", "string"));
        }
        // The message is the description followed by one space and the phone, e.g. "Contact
        // support 123" for desc "Contact support" and phone "123".
        String description = new StringBuilder(desc).append(" ").append(phone).toString();

        dialog.setTitleText(title);
        // The message is written straight to the dialog's field and must be set before show().
        dialog.messageText = description;
        dialog.show();
    }

}
