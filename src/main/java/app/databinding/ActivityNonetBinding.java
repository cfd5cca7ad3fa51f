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

/**
 * Binding for the no-network screen; the root must be a ConstraintLayout.
 */
public final class ActivityNonetBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout adContainer;
    public final ImageView back;
    public final Button reset;
    public final ConstraintLayout root;

    /**
     * imageView10, the two text views and the toolbar are validated in bind but not kept as
     * fields.
     */
    public ActivityNonetBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout, ImageView imageView, ImageView imageView2, Button button, TextView textView, TextView textView2, Toolbar toolbar) {
        this.root = constraintLayout;
        this.adContainer = frameLayout;
        this.back = imageView;
        this.reset = button;
    }

    /**
     * Checks seven children in order; the first one that is missing makes the method throw.
     */
    public static ActivityNonetBinding bind(View view) {
        // i2 follows the current lookup so the exception names the specific missing view.
        int i2 = R.id.adContainer;
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.adContainer);
        if (frameLayout != null) {
            i2 = R.id.back;
            ImageView imageView = (ImageView) view.findViewById(R.id.back);
            if (imageView != null) {
                i2 = R.id.imageView10;
                ImageView imageView2 = (ImageView) view.findViewById(R.id.imageView10);
                if (imageView2 != null) {
                    i2 = R.id.reset;
                    Button button = (Button) view.findViewById(R.id.reset);
                    if (button != null) {
                        i2 = R.id.textView28;
                        TextView textView = (TextView) view.findViewById(R.id.textView28);
                        if (textView != null) {
                            i2 = R.id.textView32;
                            TextView textView2 = (TextView) view.findViewById(R.id.textView32);
                            if (textView2 != null) {
                                i2 = R.id.toolbar;
                                Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
                                if (toolbar != null) {
                                    // The root cast throws ClassCastException if the top-level
                                    // view is not a ConstraintLayout.
                                    return new ActivityNonetBinding((ConstraintLayout) view, frameLayout, imageView, imageView2, button, textView, textView2, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached on a missing child; the message uses the resource entry name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    public static ActivityNonetBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override 
    public View getRoot() {
        return this.root;
    }

    public static ActivityNonetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated unattached so bind sees the layout root; when z is true, viewGroup must be
        // non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_nonet, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
