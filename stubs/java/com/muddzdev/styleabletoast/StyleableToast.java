// Stand-in for StyleableToast (com.muddzdev.styleabletoast): a plain android.widget.Toast; the
// style is not applied.
package com.muddzdev.styleabletoast;

import android.content.Context;
import android.widget.Toast;

public class StyleableToast {
    private final Toast toast;

    private StyleableToast(Toast toast) {
        this.toast = toast;
    }

    /**
     * The style argument is ignored here, while StyleableToast applies that style resource to the
     * toast.
     */
    public static StyleableToast makeText(Context context, String text, int length, int style) {
        return new StyleableToast(Toast.makeText(context, text, length));
    }

    public void show() {
        toast.show();
    }
}
