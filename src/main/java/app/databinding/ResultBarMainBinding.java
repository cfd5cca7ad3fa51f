/*
 * Binds the server card's two required views, flag and alias. inflate() inflates the layout
 * unattached and adds it to the parent if asked. bind() then finds each view by ID and wraps both
 * with the root. The first view not found ends binding with a NullPointerException naming that ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlerix.vpnone.R;

/**
 * Holds the views of R.layout.result_bar_main, the server card of the report screen.
 */
public final class ResultBarMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final TextView alias;

  public ResultBarMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView flag, @NonNull TextView alias) {
    this.rootView = rootView;
    this.flag = flag;
    this.alias = alias;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultBarMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Giving the parent with attach set to false takes layout params from the parent and leaves
    // adding to the step below.
    View root = inflater.inflate(R.layout.result_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultBarMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run flag first, then alias, so a card missing both reports only flag.
    missingId: {
      id = R.id.flag;
      ImageView flag = rootView.findViewById(id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.alias;
      TextView alias = rootView.findViewById(id);
      if (alias == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's root must be one.
      return new ResultBarMainBinding((LinearLayout) rootView, flag, alias);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
