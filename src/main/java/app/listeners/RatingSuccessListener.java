/*
 * Success listener for the review flow task. It marks the user as having rated in AppPreferences
 * and shows a short thank-you toast.
 */
package app.listeners;

import android.widget.Toast;

import com.gartatra.island.ios.notification.pro.activites.HomeActivity;

import prefs.AppPreferences;
import tasks.OnSuccessListener;

public class RatingSuccessListener implements OnSuccessListener<Void> {

    public final HomeActivity activity;
    public final AppPreferences preferences;

    public RatingSuccessListener(HomeActivity activity, AppPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onSuccess(Void aVoid) {
        // The flag is stored as the string "1" under "USER_ALREADY_RATED", not as a boolean.
        preferences.putString("USER_ALREADY_RATED", "1");
        Toast.makeText(activity, "Thank you for feedback", Toast.LENGTH_SHORT).show();
    }
}
