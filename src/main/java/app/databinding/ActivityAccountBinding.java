/*
 * Binds the account screen layout by inflating it unattached, optionally adding it to a parent,
 * and resolving ten required children in a fixed order. A missing child stops binding with a
 * NullPointerException that names its resource. The binding keeps the root, the three line views
 * and the toolbar; the six text views are verified to exist but are not stored.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlerix.vpnone.R;

public final class ActivityAccountBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final View line1;
    public final View line2;
    public final View line3;
    public final Toolbar toolbar;

    /**
     * Takes all ten looked-up views so its parameters mirror bind's lookups, but keeps only line1,
     * line2, line3 and toolbar besides the root.
     */
    public ActivityAccountBinding(ConstraintLayout rootView, TextView devices, TextView devicesText, View line1, View line2, View line3, TextView mode, Toolbar toolbar, TextView userState, TextView valid, TextView validValue) {
        this.root = rootView;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.toolbar = toolbar;
    }

    /**
     * Each lookup runs only after the previous one succeeded, so when several views are absent
     * only the first in order is reported.
     */
    public static ActivityAccountBinding bind(View rootView) {
        // id tracks the ID currently being checked, so the exception message names exactly the
        // view that was missing.
        int id = R.id.devices;
        TextView devices = rootView.findViewById(R.id.devices);
        if (devices != null) {
            id = R.id.devicesText;
            TextView devicesText = rootView.findViewById(R.id.devicesText);
            if (devicesText != null) {
                id = R.id.line1;
                View line1 = rootView.findViewById(R.id.line1);
                if (line1 != null) {
                    id = R.id.line2;
                    View line2 = rootView.findViewById(R.id.line2);
                    if (line2 != null) {
                        id = R.id.line3;
                        View line3 = rootView.findViewById(R.id.line3);
                        if (line3 != null) {
                            id = R.id.mode;
                            TextView mode = rootView.findViewById(R.id.mode);
                            if (mode != null) {
                                id = R.id.toolbar;
                                Toolbar toolbar = rootView.findViewById(R.id.toolbar);
                                if (toolbar != null) {
                                    id = R.id.user_state;
                                    TextView userState = rootView.findViewById(R.id.user_state);
                                    if (userState != null) {
                                        id = R.id.valid;
                                        TextView valid = rootView.findViewById(R.id.valid);
                                        if (valid != null) {
                                            id = R.id.validValue;
                                            TextView validValue = rootView.findViewById(R.id.validValue);
                                            if (validValue != null) {
                                                // The cast requires the layout root to be a
                                                // ConstraintLayout; a different root type fails here
                                                // with ClassCastException rather than the
                                                // NullPointerException below.
                                                return new ActivityAccountBinding((ConstraintLayout) rootView, devices, devicesText, line1, line2, line3, mode, toolbar, userState, valid, validValue);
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
        // For example, if devices and devicesText exist but line1 does not, id is R.id.line1 and
        // the message names line1's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ActivityAccountBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the caller must add getRoot() to a view
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @Override 
    public View getRoot() {
        return this.root;
    }

    public static ActivityAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation passes false so the result is the layout root itself rather than the parent,
        // which is the view bind needs.
        View root = inflater.inflate(R.layout.activity_account, parent, false);
        // Attaching with attachToParent true requires parent to be non-null; the single-argument inflate
        // always passes false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
