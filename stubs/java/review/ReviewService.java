// Stand-in for Google Play's in-app review, which cannot run here: just enough for the rating flow to run.
package review;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Where review requests run: a background thread, in place of the Play Store's service. */
public class ReviewService {
    public final Context context;
    public final String packageName;
    public final Executor executor = Executors.newSingleThreadExecutor();

    public ReviewService(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
    }
}
