/*
 * Binds the location animation layout, which needs only one child, a Lottie view; inflate creates
 * the layout unattached, optionally adds it to a parent, and bind wraps the ConstraintLayout root
 * together with that view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.renlerix.vpnone.R;

public final class ActivityLocationAnimBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final LottieAnimationView lottie;

    public ActivityLocationAnimBinding(ConstraintLayout rootView, LottieAnimationView lottie) {
        this.root = rootView;
        this.lottie = lottie;
    }

    public static ActivityLocationAnimBinding bind(View rootView) {
        LottieAnimationView lottie = rootView.findViewById(R.id.lottie);
        if (lottie != null) {
            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new ActivityLocationAnimBinding((ConstraintLayout) rootView, lottie);
        }
        // With a single lookup no id variable is needed, so the message always names R.id.lottie.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.lottie)));
    }

    public static ActivityLocationAnimBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false, so the returned root is left unattached for the caller to
        // place.
        return inflate(inflater, null, false);
    }

    @Override 
    public View getRoot() {
        return this.root;
    }

    public static ActivityLocationAnimBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the root returned; when attachToParent is true it is attached below, and
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_location_anim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
