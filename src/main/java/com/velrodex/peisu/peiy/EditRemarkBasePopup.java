/*
 * Dialog for editing a name. The constructor sets the layout, then wires the text field to
 * onTextChangedCallback and the sure and cancel buttons. Callers prefill it with setCon, place it
 * with setPopupGravity and open it with showPopupWindow.
 */
package com.velrodex.peisu.peiy;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.velrodex.peisu.R;

/**
 * Popup with one text field for a new name; sure hands the text to the callback, cancel closes it.
 */
public class EditRemarkBasePopup extends Dialog {

    public interface PopupItemClickCallback {
        void onSureCallback(String name);

        void onTextChangedCallback(String str);
    }

    private final EditText etName;

    public EditRemarkBasePopup(Context context, final PopupItemClickCallback callback) {
        super(context);
        setContentView(R.layout.popup_edit_remark);
        etName = findViewById(R.id.et_name);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, including text set through setCon.
                callback.onTextChangedCallback(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sure passes on the current text but leaves the dialog open; only cancel dismisses it
        // here.
        findViewById(R.id.tv_sure).setOnClickListener(v -> callback.onSureCallback(etName.getText().toString()));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setCon(String name) {
        etName.setText(name);
    }

    public void setPopupGravity(int gravity) {
        // Moves the dialog window; e.g. Gravity.BOTTOM puts it at the bottom edge of the screen.
        getWindow().setGravity(gravity);
    }

    public void showPopupWindow() {
        show();
    }
}
