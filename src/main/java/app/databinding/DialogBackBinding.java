/*
 * Binds the dialog_back layout to typed fields. inflate builds the view tree, and bind looks up
 * each required child by id, throwing on the first one missing. bind casts the root to
 * LinearLayout, so the layout's root must be one. Callers show getRoot, put an ad view into
 * adFrame and attach handlers to the two buttons.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlerix.vpnone.R;

/**
 * Holds the views of R.layout.dialog_back: the native-ad frame and the stay and exit buttons.
 */
public final class DialogBackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  public DialogBackBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adFrame,
      @NonNull Button firstButton, @NonNull Button secondButton) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created without a parent and without layout
    // params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand afterwards, so bind always
    // receives the layout's own root. Passing attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.dialog_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks to the error below, with id naming the view that was not found.
    missingId: {
      // The ids are checked in field order, and the first one missing is the one reported.
      id = R.id.ad_frame;
      FrameLayout adFrame = rootView.findViewById(id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.first_button;
      Button firstButton = rootView.findViewById(id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = rootView.findViewById(id);
      if (secondButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root view is not a LinearLayout.
      return new DialogBackBinding((LinearLayout) rootView, adFrame, firstButton, secondButton);
    }
    // getResourceName gives the full resource name, in package:id/name form, for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
