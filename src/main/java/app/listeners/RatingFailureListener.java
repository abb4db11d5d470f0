/*
 * Failure listener for the review flow task that only prints the exception's stack trace.
 */
package app.listeners;

import com.gartatra.island.ios.notification.pro.activites.HomeActivity;

import tasks.OnFailureListener;

public class RatingFailureListener implements OnFailureListener {

    public RatingFailureListener(HomeActivity activity) {
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
    }
}
