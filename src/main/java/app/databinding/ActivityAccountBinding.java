package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlerix.vpnone.R;

/**
 * View binding for the account screen; the root must be a ConstraintLayout.
 */
public final class ActivityAccountBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final View line1;
    public final View line2;
    public final View line3;
    public final Toolbar toolbar;

    /**
     * Eleven views are validated, but only the root, the three divider lines and the toolbar are
     * kept as fields; the text views are passed in and dropped.
     */
    public ActivityAccountBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, View view, View view2, View view3, TextView textView3, Toolbar toolbar2, TextView textView4, TextView textView5, TextView textView6) {
        this.root = constraintLayout;
        this.line1 = view;
        this.line2 = view2;
        this.line3 = view3;
        this.toolbar = toolbar2;
    }

    /**
     * Checks ten children in order; the first missing one makes the method throw.
     */
    public static ActivityAccountBinding bind(View view) {
        // i2 tracks the ID currently being checked, so the exception message names exactly the
        // view that was missing.
        int i2 = R.id.devices;
        TextView textView = (TextView) view.findViewById(R.id.devices);
        if (textView != null) {
            i2 = R.id.devicesText;
            TextView textView2 = (TextView) view.findViewById(R.id.devicesText);
            if (textView2 != null) {
                i2 = R.id.line1;
                View findViewById = view.findViewById(R.id.line1);
                if (findViewById != null) {
                    i2 = R.id.line2;
                    View findViewById2 = view.findViewById(R.id.line2);
                    if (findViewById2 != null) {
                        i2 = R.id.line3;
                        View findViewById3 = view.findViewById(R.id.line3);
                        if (findViewById3 != null) {
                            i2 = R.id.mode;
                            TextView textView3 = (TextView) view.findViewById(R.id.mode);
                            if (textView3 != null) {
                                i2 = R.id.toolbar;
                                Toolbar toolbar2 = (Toolbar) view.findViewById(R.id.toolbar);
                                if (toolbar2 != null) {
                                    i2 = R.id.user_state;
                                    TextView textView4 = (TextView) view.findViewById(R.id.user_state);
                                    if (textView4 != null) {
                                        i2 = R.id.valid;
                                        TextView textView5 = (TextView) view.findViewById(R.id.valid);
                                        if (textView5 != null) {
                                            i2 = R.id.validValue;
                                            TextView textView6 = (TextView) view.findViewById(R.id.validValue);
                                            if (textView6 != null) {
                                                // The root cast throws ClassCastException if the
                                                // layout's top-level view is not a ConstraintLayout.
                                                return new ActivityAccountBinding((ConstraintLayout) view, textView, textView2, findViewById, findViewById2, findViewById3, textView3, toolbar2, textView4, textView5, textView6);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a child view is absent; the message carries the resource name, not the
        // raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    public static ActivityAccountBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override 
    public View getRoot() {
        return this.root;
    }

    public static ActivityAccountBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The view is inflated unattached so that bind works on the layout root rather than on the
        // parent.
        View inflate = layoutInflater.inflate(R.layout.activity_account, viewGroup, false);
        // Attaching with z true requires viewGroup to be non-null; the single-argument inflate
        // always passes false.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
