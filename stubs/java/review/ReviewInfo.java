// Stand-in for Google Play's in-app review, which cannot run here: just enough for the rating flow to run.
package review;

import android.app.PendingIntent;

/** What a review request gives back: the intent of the review dialog. */
public class ReviewInfo {
    private final PendingIntent pendingIntent;

    public ReviewInfo(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
