package com.baidu.platformsdk.account.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for Baidu platform SDK's prompt dialog: a title, a message (messageText, shown on
 * show()) and a confirm button (android.R.id.button1), built in code.
 */
public class PromptDialog extends Dialog {
    public String messageText;
    private final TextView message;
    private final Button confirm;

    public PromptDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(context);
        message.setId(android.R.id.message);
        confirm = new Button(context);
        confirm.setId(android.R.id.button1);
        root.addView(message);
        root.addView(confirm);
        setContentView(root);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        confirm.setText(text);
        confirm.setOnClickListener(listener);
    }

    @Override
    public void show() {
        message.setText(messageText);
        super.show();
    }
}
