/*
 * Binds the activity_server layout: inflate creates it unattached, optionally adds it to a parent,
 * then bind requires a Lottie loading view, a RecyclerView and a toolbar, in that order. The first
 * missing one aborts binding with a NullPointerException naming its resource, and all three are
 * kept as fields with the root.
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

public final class ActivityServerBinding implements androidx.viewbinding.ViewBinding {
    public final LottieAnimationView loadView;
    public final RecyclerView recycler;
    public final ConstraintLayout root;
    public final Toolbar toolbar;

    public ActivityServerBinding(ConstraintLayout rootView, LottieAnimationView loadView, RecyclerView recycler, Toolbar toolbar) {
        this.root = rootView;
        this.loadView = loadView;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }

    public static ActivityServerBinding bind(View rootView) {
        // id is updated before each lookup so the error identifies the right view.
        int id = R.id.load_view;
        LottieAnimationView loadView = rootView.findViewById(R.id.load_view);
        if (loadView != null) {
            id = R.id.recycler;
            RecyclerView recycler = rootView.findViewById(R.id.recycler);
            if (recycler != null) {
                id = R.id.toolbar;
                Toolbar toolbar = rootView.findViewById(R.id.toolbar);
                if (toolbar != null) {
                    // Casting requires the layout root to be a ConstraintLayout; another root type
                    // throws ClassCastException.
                    return new ActivityServerBinding((ConstraintLayout) rootView, loadView, recycler, toolbar);
                }
            }
        }
        // If load_view and recycler exist but toolbar does not, id is R.id.toolbar and the message
        // names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ActivityServerBinding inflate(LayoutInflater inflater) {
        // Passes no parent and no attachment, so the caller must add getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    @Override 
    public View getRoot() {
        return this.root;
    }

    public static ActivityServerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned binding wraps the layout root; when attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.activity_server, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
