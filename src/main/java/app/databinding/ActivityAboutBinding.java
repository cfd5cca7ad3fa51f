/*
 * Binds the about screen layout: inflate builds the layout without attaching it, optionally adds
 * it to a parent, then hands the root to bind. bind looks up five required children in a fixed
 * order and throws NullPointerException naming the first one missing. Only the root, email,
 * toolbar and version are kept as fields; app name and logo are checked for presence and then
 * discarded.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlerix.vpnone.R;

public final class ActivityAboutBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final TextView email;
    public final Toolbar toolbar;
    public final TextView version;

    /**
     * Receives every view bind found, but appName and logo are not stored, so the binding
     * guarantees they exist without giving access to them.
     */
    public ActivityAboutBinding(ConstraintLayout rootView, TextView appName, TextView email, AppCompatImageView logo, Toolbar toolbar, TextView version) {
        this.root = rootView;
        this.email = email;
        this.toolbar = toolbar;
        this.version = version;
    }

    /**
     * rootView has to be the layout's ConstraintLayout root; otherwise the cast in the return
     * statement throws ClassCastException after all lookups have succeeded.
     */
    public static ActivityAboutBinding bind(View rootView) {
        // id always holds the ID being checked, so the exception names the view that was missing.
        int id = R.id.app_name;
        TextView appName = rootView.findViewById(R.id.app_name);
        if (appName != null) {
            id = R.id.email;
            TextView email = rootView.findViewById(R.id.email);
            if (email != null) {
                id = R.id.logo;
                AppCompatImageView logo = rootView.findViewById(R.id.logo);
                if (logo != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = rootView.findViewById(R.id.toolbar);
                    if (toolbar != null) {
                        id = R.id.version;
                        TextView version = rootView.findViewById(R.id.version);
                        if (version != null) {
                            return new ActivityAboutBinding((ConstraintLayout) rootView, appName, email, logo, toolbar, version);
                        }
                    }
                }
            }
        }
        // For example, if the logo lookup returns null, id was already set to R.id.logo, so the
        // message ends with the logo's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater) {
        // Passing a null parent means the root's XML layout parameters are not resolved against
        // any container.
        return inflate(inflater, null, false);
    }

    @Override 
    public View getRoot() {
        return this.root;
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always passed false so that bind receives the inflated root itself; attaching
        // is done separately below.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise this throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
