/*
 * Modal message dialog whose views are built in onCreate, so its buttons exist only after show().
 * Which layout is used, and how the confirm, cancel and middle buttons are wired, depends on
 * buttonType. Each button notifies its listener and dismisses the dialog. As a Runnable, run()
 * blocks its thread for two seconds and then dismisses the dialog if it is still visible.
 */
package com.zenvotec.cardata.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenvotec.shanjia.zhushou.R;

public class CommonDialog extends Dialog implements Runnable
{
    private Context context;

    private Button confirmButton;

    private Button cancelButton;

    private Button middleButton;

    private View dialogView;

    private ConfirmListener confirmListener;

    private CancelListener cancelListener;
    
    private MiddleListener middleListener;
    
    private String content = "";

    private String extraText = "";
    
    public interface ConfirmListener
    {
        public void onConfirm();
    }

    public interface CancelListener
    {
        public void onCancel();
    }

    public interface MiddleListener
    {
        public void onMiddle();
    }
    
    /**
     * Only TYPE_ONE_BTN and TYPE_THREE_BTN get their own layouts; every other value uses the
     * two-button layout.
     */
    private final int TYPE_NONE = 0;
    private final int TYPE_ONE_BTN = 1;
    private final int TYPE_TWO_BTN = 2;
    private final int TYPE_THREE_BTN = 3;
    
    private int buttonType = TYPE_ONE_BTN;
    
    private String cancelText = "";
    
    private String confirmText = "";
    
    /**
     * setCancelable(false) stops the back key from closing the dialog, so it closes through its
     * buttons or an explicit dismiss().
     */
    public CommonDialog(Context context, CancelListener cancelListener, String content)
    {
        super(context, R.style.dialog);
        this.cancelListener = cancelListener;
        this.content = content;
        this.context = context;
        this.setCancelable(false);
    }

    /**
     * Same as the other constructor, but cancelText labels the cancel button when extraText is
     * empty, unless cancelText is null or empty.
     */
    public CommonDialog(Context context, String cancelText, CancelListener cancelListener, String content)
    {
        super(context, R.style.dialog);
        this.cancelText = cancelText;
        this.cancelListener = cancelListener;
        this.content = content;
        this.context = context;
        this.setCancelable(false);
    }

    /**
     * Called from onCreate; before that call, every button field is still null.
     */
    private void initViews(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (buttonType == TYPE_ONE_BTN)
        {
            dialogView = inflater.inflate(R.layout.common_dialog_view_one_btn, null);
        } 
        else if (buttonType == TYPE_THREE_BTN)
        {
            dialogView = inflater.inflate(R.layout.common_dialog_view_three_btn, null);
        }
        else
        {
            dialogView = inflater.inflate(R.layout.common_dialog_view, null);
        }

        TextView title = (TextView) dialogView.findViewById(R.id.text_dialog_text);
        title.setText(content);

        TextView tvNotice = (TextView) dialogView.findViewById(R.id.tv_notice);
        TextView line1 = (TextView) dialogView.findViewById(R.id.line1);
        Button bnCancel = (Button) dialogView.findViewById(R.id.button_dialog_cancel);
        Button bnConfirm = (Button) dialogView.findViewById(R.id.button_dialog_confirm);
        // The notice row and custom button texts apply only when extraText is non-empty. Otherwise
        // only a given cancel text replaces the layout's own.
        if (extraText != null && !extraText.equals(""))
        {
            tvNotice.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            bnCancel.setText(cancelText);
            bnConfirm.setText(confirmText);
        }
        else if (cancelText != null && !cancelText.equals(""))
        {
            bnCancel.setText(cancelText);
        }

        // These lookups return the same buttons as bnConfirm and bnCancel above.
        confirmButton = (Button) dialogView.findViewById(R.id.button_dialog_confirm);
        cancelButton = (Button) dialogView.findViewById(R.id.button_dialog_cancel);

        confirmButton.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (confirmListener != null)
                {
                    confirmListener.onConfirm();

                }
                dismiss();
            }

        });

        // In the two-button and three-button layouts, cancel dismisses first and then calls the
        // listener. The one-button branch below replaces this handler.
        cancelButton.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(View v)
            {
                dismiss();
                if (cancelListener != null)
                {
                    cancelListener.onCancel();
                }

            }

        });
        
        if (buttonType == TYPE_THREE_BTN)
        {
            middleButton = (Button) dialogView.findViewById(R.id.button_dialog_middle);
            middleButton.setVisibility(View.VISIBLE);
            middleButton.setOnClickListener(new android.view.View.OnClickListener()
            {
                public void onClick(View v)
                {
                    if (middleListener != null)
                    {
                        middleListener.onMiddle();

                    }
                    dismiss();
                }

            });
        }
        else if (buttonType == TYPE_ONE_BTN)
        {
            // With one button, confirm is hidden but still takes up its space. The cancel handler
            // is replaced so that the listener runs before dismiss.
            confirmButton.setVisibility(View.INVISIBLE);
            cancelButton.setOnClickListener(new android.view.View.OnClickListener()
            {
                public void onClick(View v)
                {
                    if (cancelListener != null)
                    {
                        cancelListener.onCancel();

                    }
                    dismiss();
                }

            });
        }
        
        // requestWindowFeature must run before setContentView, or the window rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(dialogView);
    }

    /**
     * Blocks the calling thread for 2000 ms. If the sleep is interrupted, the stack trace is
     * printed and the dialog stays open.
     */
    public void run()
    {
        try
        {
            Thread.sleep(2000);
            if (isShowing())
                dismiss();
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initViews(context);
    }
    
    /**
     * Has no effect before show(), because cancelButton is only created in onCreate. Unlike
     * cancelText, it changes the button after the layout is built.
     */
    public void setCancelText(String text)
    {
        if (cancelButton != null)
        {
            cancelButton.setText(text);
        }
    }
    
    /**
     * Same timing rule as setCancelText, but takes a string resource ID.
     */
    public void setCancelTextRes(int res)
    {
        if (cancelButton != null)
        {
            cancelButton.setText(res);
        }
    }
    
}
