/*
 * Shows request results and errors either as centered custom toasts or as dialogs. showResultToast
 * is the main entry point: it turns a result code into text, sends login failures to a login
 * dialog and some protocol errors to an error dialog, and shows everything else as a toast. Dialog
 * button texts are set after show(), because CommonDialog builds its views only then.
 */
package com.zenvotec.cardata.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotec.cardata.ExApplication;
import com.zenvotec.shanjia.zhushou.R;

public class MessageHelper
{

    /** dialog显示报错信息 */
    public void showErrorDialog(final Context context, final int code, String message)
    {
        CommonDialog commonDialog = new CommonDialog(context, new CommonDialog.CancelListener()
        {
            @Override
            public void onCancel()
            {
                if (code == -1 || code == 105)
                {
                    // 应用全局重启
                    ExApplication.getInstance().restartApp();
                }
            }
        }, message);
        // show() must run first so that the cancel button exists; calling setCancelText before it
        // would do nothing.
        commonDialog.show();
        commonDialog.setCancelText(context.getResources().getString(R.string.confirm));
    }

    /** toast提示 */
    public void showToast(Context context, String toast)
    {
        // The toast's default view is replaced by the inflated custom layout, whose TextView shows
        // the same message.
        Toast mToast = Toast.makeText(context, toast, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflate.inflate(R.layout.common_toast_layout, null);

        TextView text = (TextView) layout.findViewById(R.id.common_toast_textview);
        text.setText(toast);

        mToast.setView(layout);
        mToast.show();
    }

    /** toast提示 */
    public void showToastRes(Context context, int res)
    {
        // Same as showToast, but res is a string resource ID used for both the base toast and the
        // custom view.
        Toast mToast = Toast.makeText(context, res, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflate.inflate(R.layout.common_toast_layout, null);

        TextView text = (TextView) layout.findViewById(R.id.common_toast_textview);
        text.setText(res);

        mToast.setView(layout);
        mToast.show();
    }

    /** 请求结果提示 */
    public void showResultToast(Context context, int result, String errMsg)
    {
        String errTxt = "";
        // A non-null errMsg takes priority and is shown as is, without the code. An empty string
        // still counts and produces an empty toast.
        if (errMsg != null)
        {
            errTxt = errMsg;

        } else
        {
            String errRes = "";
            // Each mapped code is followed by itself in brackets, so result 3 shows the timeout
            // text followed by (3). Unmapped codes use the fail text, so 999 shows the fail text
            // followed by (999).
            switch (result)
            {
            case 1:
                errRes = context.getResources().getString(R.string.result_success);
                break;
            case 2:
                errRes = context.getResources().getString(R.string.result_fail);
                break;
            case 3:
                errRes = context.getResources().getString(R.string.result_overtime);
                break;
            // On login failure, the method returns after showing the login dialog and shows no
            // toast.
            case -1:
                errRes = context.getResources().getString(R.string.result_errlogin);
                showLoginDialog(context);
                return;
            case 100:
                errRes = context.getResources().getString(R.string.result_errunzip);
                break;
            case 101:
                errRes = context.getResources().getString(R.string.result_errchksum);
                break;
            case 102:
                errRes = context.getResources().getString(R.string.result_errseqid);
                break;
            case 103:
                errRes = context.getResources().getString(R.string.result_errdatalen);
                break;
            case 107:
                errRes = context.getResources().getString(R.string.result_errproto);
                break;
            case 410:
                errRes = context.getResources().getString(R.string.result_errconnect);
                break;
            case 400:
                errRes = context.getResources().getString(R.string.result_exception);
                break;
            case 490:
                errRes = context.getResources().getString(R.string.result_errunknown);
                break;
            case 500:
                errRes = context.getResources().getString(R.string.result_errserver);
                break;

            case 200:
                errRes = context.getResources().getString(R.string.result_updatenospace);
                break;
            case 201:
                errRes = context.getResources().getString(R.string.result_updatechksum);
                break;
            case 202:
                errRes = context.getResources().getString(R.string.result_updateapk);
                break;
            case 203:
                errRes = context.getResources().getString(R.string.result_updateloadfail);
                break;
            case 204:
                errRes = context.getResources().getString(R.string.result_updatewritefail);
                break;
            // Codes 104, 105 and 108 show a blocking error dialog instead of a toast; of these,
            // only 105 triggers a restart when it is closed.
            case 104:
                showErrorDialog(context, result,
                        context.getResources().getString(R.string.result_errdata));
                return;
            case 105:
                showErrorDialog(context, result,
                        context.getResources().getString(R.string.result_errver));
                return;
            case 108:
                showErrorDialog(context, result,
                        context.getResources().getString(R.string.result_errcache));
                return;
            // Zero shows nothing at all.
            case 0:
                return;
            default:
                errRes = context.getResources().getString(R.string.result_fail);
                break;

            }
            errTxt = errRes + "(" + result + ")";
        }
        // Result toasts use LENGTH_LONG, so they stay on screen longer than showToast's toasts.
        Toast mToast = Toast.makeText(context, errTxt, Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflate.inflate(R.layout.common_toast_layout, null);

        TextView text = (TextView) layout.findViewById(R.id.common_toast_textview);
        text.setText(errTxt);

        mToast.setView(layout);
        mToast.show();
    }

    /** dialog显示登录错误信息 */
    private void showLoginDialog(final Context context)
    {
        CommonDialog commonDialog = new CommonDialog(context, new CommonDialog.CancelListener()
        {
            @Override
            public void onCancel()
            {
                ExApplication.getInstance().onAppExit();
            }
        }, context.getResources().getString(R.string.result_errlogin));
        commonDialog.show();
        commonDialog.setCancelTextRes(R.string.confirm);
        commonDialog.setCancelable(false);
    }
}
