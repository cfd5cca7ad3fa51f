/*
 * Binds the report screen layout, which includes two sub-layouts bound through
 * RatingBarMainBinding and ResultBarMainBinding. bind checks the ad frame, then the rating bar,
 * then the report bar, then the toolbar, binding each included layout as soon as its container is
 * found. A missing top-level child throws NullPointerException naming it; a failure inside an
 * included layout comes from that layout's own bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlerix.vpnone.R;

public final class ActivityReportBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout adFrame;
    public final RatingBarMainBinding ratingBar;
    public final ResultBarMainBinding reportBar;
    public final ConstraintLayout root;
    public final Toolbar toolbar;

    public ActivityReportBinding(ConstraintLayout rootView, FrameLayout adFrame, RatingBarMainBinding ratingBar, ResultBarMainBinding reportBar, Toolbar toolbar) {
        this.root = rootView;
        this.adFrame = adFrame;
        this.ratingBar = ratingBar;
        this.reportBar = reportBar;
        this.toolbar = toolbar;
    }

    public static ActivityReportBinding bind(View rootView) {
        // id tracks the ID being looked up; the nested bind calls report their own failures.
        int id = R.id.ad_frame;
        FrameLayout adFrame = rootView.findViewById(R.id.ad_frame);
        if (adFrame != null) {
            id = R.id.rating_bar;
            View ratingBar = rootView.findViewById(R.id.rating_bar);
            if (ratingBar != null) {
                // Runs before report_bar is looked up, so a fault inside the rating bar is
                // reported ahead of a missing report bar.
                RatingBarMainBinding ratingBarBinding = RatingBarMainBinding.bind(ratingBar);
                id = R.id.report_bar;
                View reportBar = rootView.findViewById(R.id.report_bar);
                if (reportBar != null) {
                    ResultBarMainBinding reportBarBinding = ResultBarMainBinding.bind(reportBar);
                    id = R.id.toolbar;
                    Toolbar toolbar = rootView.findViewById(R.id.toolbar);
                    if (toolbar != null) {
                        // The root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        return new ActivityReportBinding((ConstraintLayout) rootView, adFrame, ratingBarBinding, reportBarBinding, toolbar);
                    }
                }
            }
        }
        // If ad_frame and rating_bar exist but report_bar does not, id holds R.id.report_bar and
        // the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ActivityReportBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and leaves attaching the root to the caller.
        return inflate(inflater, null, false);
    }

    @Override 
    public View getRoot() {
        return this.root;
    }

    public static ActivityReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; when attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
