package ui;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class WindowFlags {

    /** Sets the given window flag bits when on is true, else clears them. */
    public static void applyFlags(Activity activity, int bits, boolean on) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (on) {
            params.flags |= bits;
        } else {
            params.flags &= ~bits;
        }
        window.setAttributes(params);
    }
}
