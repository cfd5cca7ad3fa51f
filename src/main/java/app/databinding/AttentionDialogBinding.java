/*
 * Gives typed access to the dialog_attention layout. inflate builds the tree, and bind checks the
 * ids attention, desc, desc_2 and ok in that order, then builds the holder or throws naming the
 * first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlerix.vpnone.R;

public final class AttentionDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton okButton;

  public AttentionDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView attention,
      @NonNull TextView desc, @NonNull TextView desc2, @NonNull AppCompatButton ok) {
    this.rootView = rootView;
    // The button found under id ok is exposed under the name okButton.
    this.okButton = ok;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AttentionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttentionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and addView is done by hand, so bind receives the new root
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_attention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttentionDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.attention;
      TextView attention = rootView.findViewById(id);
      if (attention == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.desc_2;
      TextView desc2 = rootView.findViewById(id);
      if (desc2 == null) {
        break missingId;
      }

      id = R.id.ok;
      AppCompatButton ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      // The root given to bind must itself be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new AttentionDialogBinding((ConstraintLayout) rootView, attention, desc, desc2, ok);
    }
    // For a layout lacking desc_2, the lookups for attention and desc pass and the message names
    // the desc_2 id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
