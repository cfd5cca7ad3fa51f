/*
 * Binds the activity_nonet layout: inflate creates it unattached, optionally adds it to a parent,
 * and bind resolves seven required children in a fixed order. The first missing child raises a
 * NullPointerException naming its resource. Only the ad container, back image, reset button and
 * root are stored; the other image, two text views and toolbar are confirmed present but not kept.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlerix.vpnone.R;

public final class ActivityNonetBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout adContainer;
    public final ImageView back;
    public final Button reset;
    public final ConstraintLayout root;

    /**
     * Accepts every view bind found; imageView10, textView28, textView32 and toolbar are discarded
     * once construction ends.
     */
    public ActivityNonetBinding(ConstraintLayout rootView, FrameLayout adContainer, ImageView back, ImageView imageView10, Button reset, TextView textView28, TextView textView32, Toolbar toolbar) {
        this.root = rootView;
        this.adContainer = adContainer;
        this.back = back;
        this.reset = reset;
    }

    /**
     * Lookups are nested so each runs only if all earlier ones succeeded; when several views are
     * missing, only the first in order is reported.
     */
    public static ActivityNonetBinding bind(View rootView) {
        // id follows the current lookup so the exception names the specific missing view.
        int id = R.id.adContainer;
        FrameLayout adContainer = rootView.findViewById(R.id.adContainer);
        if (adContainer != null) {
            id = R.id.back;
            ImageView back = rootView.findViewById(R.id.back);
            if (back != null) {
                id = R.id.imageView10;
                ImageView imageView10 = rootView.findViewById(R.id.imageView10);
                if (imageView10 != null) {
                    id = R.id.reset;
                    Button reset = rootView.findViewById(R.id.reset);
                    if (reset != null) {
                        id = R.id.textView28;
                        TextView textView28 = rootView.findViewById(R.id.textView28);
                        if (textView28 != null) {
                            id = R.id.textView32;
                            TextView textView32 = rootView.findViewById(R.id.textView32);
                            if (textView32 != null) {
                                id = R.id.toolbar;
                                Toolbar toolbar = rootView.findViewById(R.id.toolbar);
                                if (toolbar != null) {
                                    // The layout root must be a ConstraintLayout, or this cast
                                    // throws ClassCastException after every lookup has passed.
                                    return new ActivityNonetBinding((ConstraintLayout) rootView, adContainer, back, imageView10, reset, textView28, textView32, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, with adContainer, back and imageView10 found but reset missing, id equals
        // R.id.reset and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ActivityNonetBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attachment, leaving the root for the caller to add.
        return inflate(inflater, null, false);
    }

    @Override 
    public View getRoot() {
        return this.root;
    }

    public static ActivityNonetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind sees the layout root; when attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.activity_nonet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
