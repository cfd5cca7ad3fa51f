/*
 * Binds the dialog_node_unavailable layout to a LinearLayout root and its two buttons. inflate
 * builds the views and adds them to a parent only when asked, then calls bind. bind finds each
 * button by id and throws if either is missing, so a returned binding always holds non-null views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlerix.vpnone.R;

/**
 * Holds the views of R.layout.dialog_node_unavailable: the contact and retry buttons.
 */
public final class DialogNodeUnavailableBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button contactButton;

  @NonNull
  public final Button retryButton;

  public DialogNodeUnavailableBinding(@NonNull LinearLayout rootView, @NonNull Button contactButton,
      @NonNull Button retryButton) {
    this.rootView = rootView;
    this.contactButton = contactButton;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNodeUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes out without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNodeUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added afterwards when requested; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_node_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNodeUnavailableBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks to the error below, with id naming the view that was not found.
    missingId: {
      // contact_button is looked up first, so if both buttons are missing the error names
      // contact_button.
      id = R.id.contact_button;
      Button contactButton = rootView.findViewById(id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new DialogNodeUnavailableBinding((LinearLayout) rootView, contactButton, retryButton);
    }
    // The id left in id is the one that failed, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
