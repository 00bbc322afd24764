/*
 * Wait dialog with a countdown: creating it builds the view, shows it, and starts a timer that
 * updates the hint every second. When the timer runs out, the dialog dismisses itself and calls
 * onFinish2; if the user cancels, the timer stops and onCancel2 is called. The listener is cleared
 * after its first callback, so at most one of the two runs. dismissProgress closes the dialog
 * without calling either.
 */
package com.zenvotec.cardata.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvotec.shanjia.zhushou.R;

/**
 * @category 进度对话框
 */
public class ProgressDialog extends Dialog
{
    /** 倒计时回调接口 */
    public interface CompletionListener
    {
        void onFinish2();

        void onCancel2();
    }

    private int timeoutMillis = 30000;

    private TextView hintText;

    private View hintLayout;

    private CountDownTimer timer;

    private CompletionListener listener;

    private String title = "";

    /**
     * show() runs inside initView, so the dialog is already visible when startTimer begins the
     * default 30-second countdown.
     */
    public ProgressDialog(Context context, CompletionListener listener)
    {
        super(context, R.style.dialog);
        this.listener = listener;
        initView(context, listener);
        startTimer();
    }

    private void initView(Context context, CompletionListener completionListener)
    {

        View view = LayoutInflater.from(context).inflate(R.layout.common_progress_dialog,
                null);

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0; // 这两句设置了对话框的位置 0为中间
        wl.y = 0;
        
        wl.horizontalMargin = 0;
        wl.verticalMargin = 0;
        
        window.setAttributes(wl);
        
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        TextView titleTxt = (TextView) view.findViewById(R.id.text_title);
        titleTxt.setText(R.string.please_wait);

        hintText = (TextView) view.findViewById(R.id.txt_hint);
        hintLayout = view.findViewById(R.id.layout_hint);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(view);

        // Called only when the dialog is cancelled, for example by the back key, and not on
        // dismiss(). So neither dismissProgress nor the timeout reaches onCancel2.
        setOnCancelListener(new OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                if (timer != null)
                {
                    timer.cancel();
                    timer = null;
                }
                if (listener != null)
                {
                    listener.onCancel2();
                    listener = null;
                }
            }
        });
        show();
    }

    private void startTimer()
    {
        timer = new CountDownTimer(timeoutMillis, 1000)
        {
            public void onTick(long millisUntilFinished)
            {
                // Integer division truncates, so 29500 ms remaining shows as 29s.
                String sec = String.valueOf((millisUntilFinished / 1000));
                hintText.setText(title + "(" + sec + "s)");
            }

            public void onFinish()
            {
                if (timer != null)
                {
                    timer.cancel();
                    timer = null;
                }
                if (listener != null)
                {
                    listener.onFinish2();
                    listener = null;
                }
                dismiss();
            }
        };
        timer.start();
    }

    /**
     * Shows the full timeout until the next tick: with 30000 ms and the title Loading, the hint
     * reads Loading(30s).
     */
    public void setHintTitle(String title)
    {
        this.title = title;
        hintText.setText(this.title + "(" + timeoutMillis / 1000 + "s)");
    }

    /**
     * Cancels the running countdown and starts a new one from the new length, so the remaining
     * time starts over rather than shrinking.
     */
    public void setTimeout(final int timeoutMillis)
    {
        this.timeoutMillis = timeoutMillis;
        if (timer != null)
        {
            timer.cancel();
        }
        startTimer();
    }

    /**
     * Closes the dialog without any callback. Clearing the listener stops a late timer finish from
     * calling it.
     */
    public void dismissProgress()
    {
        dismiss();
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
        if (listener != null)
        {
            listener = null;
        }
    }
}
