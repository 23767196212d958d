/*
 * Shows alert dialogs with fixed button labels. One is a one-button notice with a fixed title; the
 * other has a caller title and message, with cancel and confirm buttons wired to caller listeners.
 */
package com.garvoro.accompany.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogUtils {
    /**
     * The private constructor blocks instantiation; the class is used only through its static
     * methods.
     */
    private DialogUtils() {
    }

    /**
     * 简单弹窗
     *
     * @param context 上下文
     * @param msg     内容
     */
    public static void showSimpleDialog(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg);
        // With a null listener, tapping the button only dismisses the dialog.
        builder.setTitle("提示").setPositiveButton("确定", null);
        builder.create().show();
    }

    /**
     * 复杂弹窗
     *
     * @param context    上下文
     * @param title      标题
     * @param msg        内容
     * @param clisenter  取消事件
     * @param tolisenter 确认事件
     */
    public static void showComplexDialog(Context context, String title, String msg,
                                         DialogInterface.OnClickListener clisenter,
                                         DialogInterface.OnClickListener tolisenter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg);

        builder.setNegativeButton("取消", clisenter)
                .setPositiveButton("确定", tolisenter);
        // The dialog is cancelable, so back press dismisses it without calling either listener.
        builder.setCancelable(true).create().show();
    }
}
