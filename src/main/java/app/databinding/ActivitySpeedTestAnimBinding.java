/*
 * Binds the speed test animation layout, which holds a Lottie view and a title; inflate creates it
 * unattached, optionally adds it to a parent, and bind requires both children, throwing
 * NullPointerException naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.renlerix.vpnone.R;

public final class ActivitySpeedTestAnimBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final LottieAnimationView lottie;
    public final TextView title;

    public ActivitySpeedTestAnimBinding(ConstraintLayout rootView, LottieAnimationView lottie, TextView title) {
        this.root = rootView;
        this.lottie = lottie;
        this.title = title;
    }

    public static ActivitySpeedTestAnimBinding bind(View rootView) {
        // id starts at lottie and moves to title only after lottie is found.
        int id = R.id.lottie;
        LottieAnimationView lottie = rootView.findViewById(R.id.lottie);
        if (lottie != null) {
            id = R.id.title;
            TextView title = rootView.findViewById(R.id.title);
            if (title != null) {
                // The cast requires the layout root to be a ConstraintLayout, else it throws
                // ClassCastException.
                return new ActivitySpeedTestAnimBinding((ConstraintLayout) rootView, lottie, title);
            }
        }
        // For example, with lottie present and title missing, id is R.id.title and the message
        // names the title resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ActivitySpeedTestAnimBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attachment; the caller places the root itself.
        return inflate(inflater, null, false);
    }

    @Override 
    public View getRoot() {
        return this.root;
    }

    public static ActivitySpeedTestAnimBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the layout root; when attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.activity_speed_test_anim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
