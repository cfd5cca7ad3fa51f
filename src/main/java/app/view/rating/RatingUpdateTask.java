/*
 * Runnable carrying a fixed rating for a RatingView; the listener is read when run executes, not
 * at construction, so one set after scheduling still receives the value.
 */
package app.view.rating;

import com.renlerix.base114.custom.RatingView;

public final class RatingUpdateTask implements Runnable {
    public final RatingView ratingView;
    public final float rating;

    public RatingUpdateTask(RatingView ratingView, float rating) {
        this.ratingView = ratingView;
        this.rating = rating;
    }

    @Override
    public final void run() {
        // Forwards the rating to the view's listener, if one is set.
        RatingView.OnRatingChangeListener listener = ratingView.onRatingChangeListener;
        if (listener != null) {
            listener.onRatingChanged(rating);
        }
    }
}
