package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlerix.vpnone.R;

/**
 * View binding for the about screen; the layout root must be a ConstraintLayout.
 */
public final class ActivityAboutBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final TextView email;
    public final Toolbar toolbar;
    public final TextView version;

    /**
     * app_name and logo are checked for presence in bind but are not kept as fields.
     */
    public ActivityAboutBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, AppCompatImageView appCompatImageView, Toolbar toolbar2, TextView textView3) {
        this.root = constraintLayout;
        this.email = textView2;
        this.toolbar = toolbar2;
        this.version = textView3;
    }

    /**
     * Looks up each required child in order; the first missing one makes bind throw.
     */
    public static ActivityAboutBinding bind(View view) {
        // i2 always holds the ID being checked, so the exception names the view that was missing.
        int i2 = R.id.app_name;
        TextView textView = (TextView) view.findViewById(R.id.app_name);
        if (textView != null) {
            i2 = R.id.email;
            TextView textView2 = (TextView) view.findViewById(R.id.email);
            if (textView2 != null) {
                i2 = R.id.logo;
                AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.logo);
                if (appCompatImageView != null) {
                    i2 = R.id.toolbar;
                    Toolbar toolbar2 = (Toolbar) view.findViewById(R.id.toolbar);
                    if (toolbar2 != null) {
                        i2 = R.id.version;
                        TextView textView3 = (TextView) view.findViewById(R.id.version);
                        if (textView3 != null) {
                            // This cast throws ClassCastException if the layout root is not a
                            // ConstraintLayout.
                            return new ActivityAboutBinding((ConstraintLayout) view, textView, textView2, appCompatImageView, toolbar2, textView3);
                        }
                    }
                }
            }
        }
        // Reached only when a required child view is absent; getResourceName gives a readable ID
        // in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    public static ActivityAboutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override 
    public View getRoot() {
        return this.root;
    }

    public static ActivityAboutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToParent is always false so that bind receives the inflated root itself; attaching
        // is done separately below.
        View inflate = layoutInflater.inflate(R.layout.activity_about, viewGroup, false);
        // When z is true, viewGroup must be non-null, otherwise this throws NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
