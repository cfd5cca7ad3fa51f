package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.renlerix.vpnone.R;

/**
 * View binding for the filter screen, which holds a loading animation, a list and a toolbar.
 */
public final class ActivityFilterBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final LottieAnimationView loadView;
    public final RecyclerView recycler;
    public final Toolbar toolbar;

    public ActivityFilterBinding(ConstraintLayout constraintLayout, LottieAnimationView lottieAnimationView, RecyclerView recyclerView, Toolbar toolbar2) {
        this.root = constraintLayout;
        this.loadView = lottieAnimationView;
        this.recycler = recyclerView;
        this.toolbar = toolbar2;
    }

    /**
     * Validates load_view, recycler and toolbar in that order; the first one missing triggers the
     * exception.
     */
    public static ActivityFilterBinding bind(View view) {
        // i2 is updated before each lookup so the error message reports the right ID.
        int i2 = R.id.load_view;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) view.findViewById(R.id.load_view);
        if (lottieAnimationView != null) {
            i2 = R.id.recycler;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
            if (recyclerView != null) {
                i2 = R.id.toolbar;
                Toolbar toolbar2 = (Toolbar) view.findViewById(R.id.toolbar);
                if (toolbar2 != null) {
                    // The root must be a ConstraintLayout, otherwise this cast throws
                    // ClassCastException.
                    return new ActivityFilterBinding((ConstraintLayout) view, lottieAnimationView, recyclerView, toolbar2);
                }
            }
        }
        // Thrown only when a required child is absent; getResourceName turns the ID into a
        // readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    public static ActivityFilterBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override 
    public View getRoot() {
        return this.root;
    }

    public static ActivityFilterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToParent is false so that the returned root is the inflated layout; adding it to
        // the parent happens after.
        View inflate = layoutInflater.inflate(R.layout.activity_filter, viewGroup, false);
        // viewGroup must be non-null whenever z is true.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
