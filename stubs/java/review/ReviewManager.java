// Stand-in for Google Play's in-app review, which cannot run here: just enough for the rating flow to run.
package review;

import android.os.Handler;
import android.os.Looper;

public class ReviewManager {
    public final ReviewService service;
    /** The review dialog's result arrives on this handler. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ReviewManager(ReviewService service) {
        this.service = service;
    }
}
