package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.renlerix.vpnone.R;

/**
 * Binding for the location animation screen: a ConstraintLayout root holding a single Lottie view.
 */
public final class ActivityLocationAnimBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final LottieAnimationView lottie;

    public ActivityLocationAnimBinding(ConstraintLayout constraintLayout, LottieAnimationView lottieAnimationView) {
        this.root = constraintLayout;
        this.lottie = lottieAnimationView;
    }

    /**
     * Only one child is required, so the missing ID is always R.id.lottie and no tracking variable
     * is needed.
     */
    public static ActivityLocationAnimBinding bind(View view) {
        LottieAnimationView lottieAnimationView = (LottieAnimationView) view.findViewById(R.id.lottie);
        if (lottieAnimationView != null) {
            // Casting the root throws ClassCastException if the layout's top-level view is not a
            // ConstraintLayout.
            return new ActivityLocationAnimBinding((ConstraintLayout) view, lottieAnimationView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.lottie)));
    }

    public static ActivityLocationAnimBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override 
    public View getRoot() {
        return this.root;
    }

    public static ActivityLocationAnimBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating unattached keeps the root returned; when z is true it is attached below, and
        // viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_location_anim, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
