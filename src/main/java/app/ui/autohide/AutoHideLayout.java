/*
 * Base layout that hides or fades itself while a touch gesture is in progress and reappears when
 * it ends, depending on its HideMode. Subclasses fill it from a color picker's ColorEnvelope
 * through bindContent. handleTouch is not an override of the view's touch callbacks, so a caller
 * has to pass events to it.
 */
package app.ui.autohide;

import android.content.Context;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.skydoves.colorpickerview.ColorEnvelope;

import com.gartatra.island.ios.notification.pro.R;

public abstract class AutoHideLayout extends RelativeLayout {
    public HideMode flagMode;
    public boolean flippable;

    public void handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // LAST hides the view for the whole press, and FADE plays the fade-in animation
                // with setFillAfter so its end state persists. ALWAYS, or a null mode, matches no
                // branch and leaves visibility alone.
                if (getFlagMode() == HideMode.LAST) {
                    setVisibility(GONE);
                } else if (getFlagMode() == HideMode.FADE) {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_colorpickerview_skydoves);
                    animation.setFillAfter(true);
                    startAnimation(animation);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (getFlagMode() == HideMode.LAST) {
                    setVisibility(GONE);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (getFlagMode() == HideMode.LAST) {
                    setVisibility(VISIBLE);
                } else if (getFlagMode() == HideMode.FADE) {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_colorpickerview_skydoves);
                    animation.setFillAfter(true);
                    startAnimation(animation);
                }
                // Runs after the release in every mode, so the view is visible once the gesture
                // ends.
                setVisibility(VISIBLE);
                break;
            default:
                // Cancel and every other action restore visibility as well.
                setVisibility(VISIBLE);
                break;
        }
    }

    public abstract void bindContent(ColorEnvelope content);

    public HideMode getFlagMode() {
        return this.flagMode;
    }

    public void setFlagMode(HideMode flagMode) {
        this.flagMode = flagMode;
    }

    public void setFlipAble(boolean flippable) {
        this.flippable = flippable;
    }

    protected AutoHideLayout() {
        super(null);
    }

    protected AutoHideLayout(Context context) {
        super(context);
    }
}
