/*
 * Gives typed access to the activity_start layout, whose ConstraintLayout root must contain a
 * FrameLayout under id container and a TextView under id mAppName. bind checks them in that order
 * and throws naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlerix.vpnone.R;

public final class StartBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView appName;

  public StartBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView appName) {
    this.rootView = rootView;
    this.container = container;
    // appName is filled from id mAppName.
    this.appName = appName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is left false and done by hand so that bind gets the new root, not the parent. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.mAppName;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      // A root that is not itself a ConstraintLayout throws ClassCastException here.
      return new StartBinding((ConstraintLayout) rootView, container, appName);
    }
    // A layout lacking mAppName passes the container lookup and yields a message ending in
    // ":id/mAppName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
