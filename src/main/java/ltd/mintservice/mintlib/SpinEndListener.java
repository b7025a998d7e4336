package ltd.mintservice.mintlib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;

/** Marks a CircleViews spin as running while it turns; when it stops, tells the view's listener
 * the label under the pointer and opens the view's popup class with that label. */
class SpinEndListener extends AnimatorListenerAdapter {
    final CircleViews view;
    boolean cancelled;

    SpinEndListener(CircleViews view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
        CircleViews.setRunning(view, true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        CircleViews.setRunning(view, false);
        if (cancelled) {
            return;
        }
        // rotateTo(n) stops segment n - 1 under the pointer (0 counts as 1)
        int position = CircleViews.targetIndexOf(view);
        String label = CircleViews.labelsOf(view)[Math.max(position, 1) - 1];
        RotationListener listener = CircleViews.listenerOf(view);
        if (listener != null) {
            listener.onRotationEnd(position, label);
        }
        Class popupClass = CircleViews.popupClassOf(view);
        if (popupClass != null) {
            Context context = CircleViews.contextOf(view);
            context.startActivity(new Intent(context, popupClass).putExtra(CircleViews.popupNameOf(view), label));
        }
    }
}
