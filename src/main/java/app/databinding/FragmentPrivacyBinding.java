/*
 * Binds the fragment_privacy layout to a LinearLayout root, a close image, a content text and an
 * agree button. inflate builds the tree, adds it to the parent only on request and then calls
 * bind. bind finds each view by id and throws at the first one missing, so every field of a
 * returned binding is set.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.renlerix.vpnone.R;

/**
 * Holds the views of R.layout.fragment_privacy: the close icon, the privacy text and the agree button.
 */
public final class FragmentPrivacyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView content;

  @NonNull
  public final AppCompatButton agree;

  public FragmentPrivacyBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextView content, @NonNull AppCompatButton agree) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.agree = agree;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks to the error below, with id naming the view that was not found.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.agree;
      // The assignment casts the found view, so a view with this id that is not an AppCompatButton
      // throws ClassCastException.
      AppCompatButton agree = rootView.findViewById(id);
      if (agree == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentPrivacyBinding((LinearLayout) rootView, close, content, agree);
    }
    // The id that failed is reported by its full resource name, such as package:id/close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
