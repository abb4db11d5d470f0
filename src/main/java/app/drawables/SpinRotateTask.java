/*
 * Turns a SpinView 30 degrees per run, keeps its angle between 0 and 359, redraws it, and reposts
 * itself after the view's delay while its spinning flag stays set.
 */
package app.drawables;

import androidx.annotation.NonNull;

import com.gartatra.island.ios.notification.pro.utils.SpinView;

public class SpinRotateTask implements Runnable {

    public final SpinView spinView;

    public SpinRotateTask(@NonNull SpinView spinView) {
        this.spinView = spinView;
    }

    @Override
    public void run() {

        spinView.angle += 30;

        if (spinView.angle >= 360) {
            spinView.angle -= 360;
        }
        spinView.invalidate();
        if (this.spinView.spinning) this.spinView.postDelayed(this, spinView.delay);
    }
}
