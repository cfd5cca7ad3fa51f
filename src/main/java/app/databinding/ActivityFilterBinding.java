/*
 * Binds the filter screen layout: inflate creates it unattached, optionally adds it to a parent
 * and passes the root to bind, which requires a Lottie loading view, a RecyclerView and a toolbar
 * in that order. Any missing child aborts with a NullPointerException naming it; all three are
 * kept as fields alongside the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.renlerix.vpnone.R;

public final class ActivityFilterBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final LottieAnimationView loadView;
    public final RecyclerView recycler;
    public final Toolbar toolbar;

    public ActivityFilterBinding(ConstraintLayout rootView, LottieAnimationView loadView, RecyclerView recycler, Toolbar toolbar) {
        this.root = rootView;
        this.loadView = loadView;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }

    public static ActivityFilterBinding bind(View rootView) {
        // id is updated before each lookup so the error message reports the right ID.
        int id = R.id.load_view;
        LottieAnimationView loadView = rootView.findViewById(R.id.load_view);
        if (loadView != null) {
            id = R.id.recycler;
            RecyclerView recycler = rootView.findViewById(R.id.recycler);
            if (recycler != null) {
                id = R.id.toolbar;
                Toolbar toolbar = rootView.findViewById(R.id.toolbar);
                if (toolbar != null) {
                    // Requires the layout root to be a ConstraintLayout; otherwise this cast
                    // throws ClassCastException.
                    return new ActivityFilterBinding((ConstraintLayout) rootView, loadView, recycler, toolbar);
                }
            }
        }
        // If load_view is present but recycler is not, id holds R.id.recycler and the message
        // names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ActivityFilterBinding inflate(LayoutInflater inflater) {
        // No parent and no attachment, so the caller is responsible for placing getRoot() in a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @Override 
    public View getRoot() {
        return this.root;
    }

    public static ActivityFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is passed false so that the returned root is the inflated layout; adding it to
        // the parent happens after.
        View root = inflater.inflate(R.layout.activity_filter, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
