/*
 * Opens a URL in whatever app handles ACTION_VIEW for it, then dismisses the dialog passed in.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.gartatra.island.ios.notification.pro.activites.ActivitySplash;

public class OpenStoreClickListener implements View.OnClickListener {
    public final ActivitySplash activity;
    public final Dialog dialog;
    public final String url;

    public OpenStoreClickListener(ActivitySplash activity, String url, Dialog dialog) {
        this.activity = activity;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        // These flags open the target in a separate task that is kept out of history.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If nothing accepts the flagged intent, a plain ACTION_VIEW intent for the same URI
            // is tried. If that also throws, the exception leaves onClick and the dismiss below is
            // not reached.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }

        dialog.dismiss();
    }
}
