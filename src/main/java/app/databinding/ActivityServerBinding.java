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
 * Binding for the server list screen, with the same view set as the filter screen.
 */
public final class ActivityServerBinding implements androidx.viewbinding.ViewBinding {
    public final LottieAnimationView loadView;
    public final RecyclerView recycler;
    public final ConstraintLayout root;
    public final Toolbar toolbar;

    public ActivityServerBinding(ConstraintLayout constraintLayout, LottieAnimationView lottieAnimationView, RecyclerView recyclerView, Toolbar toolbar2) {
        this.root = constraintLayout;
        this.loadView = lottieAnimationView;
        this.recycler = recyclerView;
        this.toolbar = toolbar2;
    }

    /**
     * Validates load_view, recycler and toolbar in order; the first one missing throws.
     */
    public static ActivityServerBinding bind(View view) {
        // i2 is updated before each lookup so the error identifies the right view.
        int i2 = R.id.load_view;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) view.findViewById(R.id.load_view);
        if (lottieAnimationView != null) {
            i2 = R.id.recycler;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
            if (recyclerView != null) {
                i2 = R.id.toolbar;
                Toolbar toolbar2 = (Toolbar) view.findViewById(R.id.toolbar);
                if (toolbar2 != null) {
                    // Casting the root throws ClassCastException if the layout's root is not a
                    // ConstraintLayout.
                    return new ActivityServerBinding((ConstraintLayout) view, lottieAnimationView, recyclerView, toolbar2);
                }
            }
        }
        // Thrown only for an absent child; getResourceName gives a readable identifier.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    public static ActivityServerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override 
    public View getRoot() {
        return this.root;
    }

    public static ActivityServerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated unattached so the returned binding wraps the layout root; when z is true,
        // viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_server, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
