package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlerix.vpnone.R;

/**
 * Binding for the report screen; it contains two nested bindings for the rating bar and the result
 * bar.
 */
public final class ActivityReportBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout adFrame;
    public final RatingBarMainBinding ratingBar;
    public final ResultBarMainBinding reportBar;
    public final ConstraintLayout root;
    public final Toolbar toolbar;

    public ActivityReportBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout, RatingBarMainBinding ratingBarMainBinding, ResultBarMainBinding resultBarMainBinding, Toolbar toolbar2) {
        this.root = constraintLayout;
        this.adFrame = frameLayout;
        this.ratingBar = ratingBarMainBinding;
        this.reportBar = resultBarMainBinding;
        this.toolbar = toolbar2;
    }

    /**
     * Each nested view is bound as soon as it is found, so its own missing children throw before
     * later siblings are checked.
     */
    public static ActivityReportBinding bind(View view) {
        // i2 tracks the ID being looked up; the nested bind calls report their own failures.
        int i2 = R.id.ad_frame;
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.ad_frame);
        if (frameLayout != null) {
            i2 = R.id.rating_bar;
            View findViewById = view.findViewById(R.id.rating_bar);
            if (findViewById != null) {
                RatingBarMainBinding bind = RatingBarMainBinding.bind(findViewById);
                i2 = R.id.report_bar;
                View findViewById2 = view.findViewById(R.id.report_bar);
                if (findViewById2 != null) {
                    ResultBarMainBinding bind2 = ResultBarMainBinding.bind(findViewById2);
                    i2 = R.id.toolbar;
                    Toolbar toolbar2 = (Toolbar) view.findViewById(R.id.toolbar);
                    if (toolbar2 != null) {
                        // The root must be a ConstraintLayout, otherwise this throws
                        // ClassCastException.
                        return new ActivityReportBinding((ConstraintLayout) view, frameLayout, bind, bind2, toolbar2);
                    }
                }
            }
        }
        // Reached only when a top-level required child is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    public static ActivityReportBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override 
    public View getRoot() {
        return this.root;
    }

    public static ActivityReportBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated unattached; when z is true, viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_report, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
