/*
 * Click listener that dismisses the dialog it was built with; the dialog is the only state it
 * keeps.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.gartatra.island.ios.notification.pro.activites.Activity_IslandPosition_Wallpaper;

public class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener(Activity_IslandPosition_Wallpaper activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
