/*
 * Binds the rating card's views. inflate() inflates the layout without attaching it, adds it to
 * the parent if asked, then hands the root to bind(). bind() looks up the one required view and
 * wraps it together with the root. If that view is missing, binding stops with a
 * NullPointerException that names the resource ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlerix.base114.custom.RatingView;
import com.renlerix.vpnone.R;

/**
 * Holds the views of R.layout.rating_bar_main, the rating card of the report screen.
 */
public final class RatingBarMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RatingView rating;

  public RatingBarMainBinding(@NonNull LinearLayout rootView, @NonNull RatingView rating) {
    this.rootView = rootView;
    this.rating = rating;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingBarMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach set to false lets the root get layout params from the parent
    // without being added to it yet.
    View root = inflater.inflate(R.layout.rating_bar_main, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingBarMainBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends a failed lookup to one shared error path, with id holding the ID
    // that was not found.
    missingId: {
      id = R.id.rating;
      RatingView rating = rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new RatingBarMainBinding((LinearLayout) rootView, rating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
