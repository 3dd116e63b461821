/*
 * Builds a non-cancelable dialog from the layout my_base_dialog and style mydialog, both looked up
 * by name in the host package, and wires two clickable views: the dismiss image closes it, while
 * the link text closes it, finishes the activity and ends the process. The constructors do all
 * inflation and listener setup, so the layout needs the ids dismiss and dialog_link. showDialog
 * then sizes the window to a fraction of the screen that depends on orientation.
 */
package com.quicksdk.apiadapter.baidu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MyBaseDialog {

    Activity activity = null;

    // 为IamgeView设置变量
    ImageView dismiss = null;

    // 为TextView设置变量
    TextView dialog_link = null;
    TextView dialog_txt_title = null;
    TextView dialog_txt_content = null;

    Dialog dialog = null;

    public MyBaseDialog(Context context) {
        initViews(context, 0);
        setMyBaseDialogOnClickListener();
    }

    public MyBaseDialog(Context context, int i) {
        initViews(context, i);
        setMyBaseDialogOnClickListener();
    }

    //实例化控件
    private void initViews(Context context, int i) {
        // The context must be an Activity; it is kept for finish() and for the screen metrics used
        // in showDialog.
        activity = (Activity) context;
        //创建自己定义的Dialog样式
        dialog = new Dialog(context, getResId("mydialog", "style", context));
        // With cancel disabled, only the two listeners or dismissDialog close the dialog.
        dialog.setCancelable(false); // 设置点击外部区域不会关闭dialog

        //实例化Dialog里面的自定义的视图
        View contentView = LayoutInflater.from(context).inflate(getResId("my_base_dialog", "layout", context), null, false);

        // 实例化ImageView
        dismiss = (ImageView) contentView.findViewById(getResId("dismiss", "id", context));

        //实例化TextView
        dialog_link = (TextView) contentView.findViewById(getResId("dialog_link", "id", context));
        dialog_txt_content = (TextView) contentView.findViewById(getResId("dialog_txt_content", "id", context));
        dialog_txt_title = (TextView) contentView.findViewById(getResId("dialog_txt_title", "id", context));


        //为Dialog添加自己定义的视图
        dialog.setContentView(contentView);


    }

    /**
     * getIdentifier returns 0 for a name missing from the package, so every lookup that uses that
     * id fails.
     */
    public int getResId(String name, String type, Context context) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    //显示对话框
    public void showDialog() {
        dialog.show();

        //设置对话框显示的大小
        if (checkOrientationLandscape(activity)) {
            // Integer division comes before the multiply: a 1920x1080 landscape screen gives
            // 1920/9*4 = 852 by 1080/6*3 = 540, and a 1080x1920 portrait screen gives 1080/8*6 =
            // 810 by 1920/10*3 = 576.
            dialog.getWindow().setLayout(MyBaseDialog.getScreenWidth(activity) / 9 * 4, MyBaseDialog.getScreenHeight(activity) / 6 * 3);
            // A ColorDrawable of 0 is fully transparent, so only the custom view's own background
            // shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        } else {
            dialog.getWindow().setLayout(MyBaseDialog.getScreenWidth(activity) / 8 * 6, MyBaseDialog.getScreenHeight(activity) / 10 * 3);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    //为MyBaseDialog设置监听
    public void setMyBaseDialogOnClickListener() {
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 关闭dialog
                dialog.dismiss();
                // 退出游戏
                activity.finish();
                // System.exit(0) ends the whole process right after the activity is asked to
                // finish.
                System.exit(0);
            }
        });


    }

    //关闭dialog
    public void dismissDialog() {
        dialog.dismiss();
    }

    //实名认证提示框
    public static final int REALNAME = 1;

    /**
     * 检查当前屏幕的朝向，是竖屏，还是横屏
     */
    public boolean checkOrientationLandscape(Activity activity) {
        Configuration mConfiguration = activity.getResources().getConfiguration();
        //获取当前屏幕的朝向
        int ori = mConfiguration.orientation;
        // Any orientation other than landscape, including undefined, counts as not landscape.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
            return false;
        }
        return false;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
