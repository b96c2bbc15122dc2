package com.velrodex.peisu.peiy;

import android.widget.Toast;

import com.muddzdev.styleabletoast.StyleableToast;
import com.velrodex.peisu.R;
import com.velrodex.peisu.app.LNApp;

public class Toaster {
    /**
     * Codes 0 to 4 map to toast_base_1 through toast_base_5, offset by one. Any other code, or
     * show set to false, shows nothing. The application instance is used, so no Activity is
     * needed.
     */
    public static void showHttp(int code, boolean show) {
        if (show) {
            if (code == 0) {
                StyleableToast.makeText(LNApp.getInstance(), LNApp.getInstance().getString(R.string.toast_base_1), Toast.LENGTH_SHORT, R.style.mytoast).show();
            } else if (code == 1) {
                StyleableToast.makeText(LNApp.getInstance(), LNApp.getInstance().getString(R.string.toast_base_2), Toast.LENGTH_SHORT, R.style.mytoast).show();
            } else if (code == 2) {
                StyleableToast.makeText(LNApp.getInstance(), LNApp.getInstance().getString(R.string.toast_base_3), Toast.LENGTH_SHORT, R.style.mytoast).show();
            } else if (code == 3) {
                StyleableToast.makeText(LNApp.getInstance(), LNApp.getInstance().getString(R.string.toast_base_4), Toast.LENGTH_SHORT, R.style.mytoast).show();
            } else if (code == 4) {
                StyleableToast.makeText(LNApp.getInstance(), LNApp.getInstance().getString(R.string.toast_base_5), Toast.LENGTH_SHORT, R.style.mytoast).show();
            }
        }

    }
}
