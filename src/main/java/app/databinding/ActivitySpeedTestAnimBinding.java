package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.renlerix.vpnone.R;

/**
 * Binding for the speed test animation screen: a Lottie view plus a title inside a
 * ConstraintLayout.
 */
public final class ActivitySpeedTestAnimBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final LottieAnimationView lottie;
    public final TextView title;

    public ActivitySpeedTestAnimBinding(ConstraintLayout constraintLayout, LottieAnimationView lottieAnimationView, TextView textView) {
        this.root = constraintLayout;
        this.lottie = lottieAnimationView;
        this.title = textView;
    }

    /**
     * Requires lottie and then title; the first one missing triggers the exception.
     */
    public static ActivitySpeedTestAnimBinding bind(View view) {
        // i2 starts at lottie and moves to title only after lottie is found.
        int i2 = R.id.lottie;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) view.findViewById(R.id.lottie);
        if (lottieAnimationView != null) {
            i2 = R.id.title;
            TextView textView = (TextView) view.findViewById(R.id.title);
            if (textView != null) {
                // The root cast throws ClassCastException if the top-level view is not a
                // ConstraintLayout.
                return new ActivitySpeedTestAnimBinding((ConstraintLayout) view, lottieAnimationView, textView);
            }
        }
        // Reached only when a child is absent; the message carries the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    public static ActivitySpeedTestAnimBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override 
    public View getRoot() {
        return this.root;
    }

    public static ActivitySpeedTestAnimBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated unattached so bind receives the layout root; when z is true, viewGroup must be
        // non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_speed_test_anim, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
