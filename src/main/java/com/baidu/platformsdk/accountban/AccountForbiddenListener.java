package com.baidu.platformsdk.accountban;

/**
 * Account forbidden callback.
 */
public interface  AccountForbiddenListener {

    /**
     * Called only after the confirm button has dismissed the dialog.
     */
    void onDismiss();

}
