/*
 * A dialog that shows a message with a confirm button and a cancel button. The constructor
 * inflates popup_custom, fills in the texts and wires both buttons. The caller then sets the
 * gravity and calls showPopupWindow.
 */
package com.velrodex.peisu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.velrodex.peisu.R;

/**
 * Confirm popup: a message with a sure and a cancel button; empty button texts keep 确定 / 取消.
 * Either button closes it and tells the callback.
 */
public class CustomBasePopup extends Dialog {

    public interface PopupWindowCallback {
        void sureClickCallback();

        void cancelClickCallback();
    }

    public CustomBasePopup(Context context, String content, String sure, String cancel, final PopupWindowCallback callback) {
        super(context);
        setContentView(R.layout.popup_custom);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        TextView tvSure = findViewById(R.id.tv_sure);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        // A null or empty label leaves the text from the layout in place.
        if (!TextUtils.isEmpty(sure)) {
            tvSure.setText(sure);
        }
        if (!TextUtils.isEmpty(cancel)) {
            tvCancel.setText(cancel);
        }
        // Each button dismisses the dialog before calling back. This way a callback that finishes
        // the activity runs with the dialog already closed.
        tvSure.setOnClickListener(v -> {
            dismiss();
            callback.sureClickCallback();
        });
        tvCancel.setOnClickListener(v -> {
            dismiss();
            callback.cancelClickCallback();
        });
    }

    public void setPopupGravity(int gravity) {
        // Places the dialog's window, for example at the center, as PoSettingActivity does.
        getWindow().setGravity(gravity);
    }

    public void showPopupWindow() {
        show();
    }
}
