/*
 * Binds the dialog_update layout to typed fields: two text views for title and message and two
 * buttons. inflate builds the tree, attaches it only on request and hands it to bind. bind
 * resolves the four ids in order and throws on the first missing one, so callers can set the texts
 * and handlers on a returned binding without null checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlerix.vpnone.R;

/**
 * Holds the views of R.layout.dialog_update: the update title and message, later and update buttons.
 */
public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button laterButton;

  @NonNull
  public final Button updateButton;

  public DialogUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView message, @NonNull Button laterButton, @NonNull Button updateButton) {
    this.rootView = rootView;
    this.title = title;
    this.message = message;
    this.laterButton = laterButton;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is created without a parent and without a parent's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added by hand afterwards, so the returned binding
    // wraps the same root whether or not it was attached.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks to the error below, with id naming the view that was not found.
    missingId: {
      // Order matters for the error only: with title and later_button both missing, the message
      // names title.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.later_button;
      Button laterButton = rootView.findViewById(id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.update_button;
      Button updateButton = rootView.findViewById(id);
      if (updateButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type throws
      // ClassCastException here.
      return new DialogUpdateBinding((LinearLayout) rootView,
          title, message, laterButton, updateButton);
    }
    // The message carries the full resource name of the id that failed, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
