/*
 * Gives typed access to the views of activity_speedtest_new. Both inflate methods create the tree
 * and pass its root to bind, which may also be called on a tree that already exists. bind checks
 * 24 ids in a fixed order and throws with the name of the first missing one. Otherwise it passes
 * every view to the constructor, which keeps the root and nine of them as public final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlerix.vpnone.R;

public final class SpeedtestNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * backButton, boostButton and flyButton are filled from ids back, boost and fly, and their type
   * is ImageView, not a button class.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView boostButton;

  @NonNull
  public final ImageView flyButton;

  /**
   * percentText and resetButton are filled from ids percent and reset.
   */
  @NonNull
  public final TextView percentText;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final TextView speedLabel;

  @NonNull
  public final TextView textView181;

  @NonNull
  public final TextView textView29;

  /**
   * Parameters are matched by position and many share a type, so the order must track the call at
   * the end of bind exactly. A swap there compiles and binds the wrong view.
   */
  public SpeedtestNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull ImageView backButton,
      @NonNull ImageView boostButton, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ImageView flyButton, @NonNull ImageView imageView5, @NonNull ImageView imageView51,
      @NonNull ImageView imageView7, @NonNull ImageView imageView8, @NonNull ImageView imageView9,
      @NonNull LinearLayout linearLayout, @NonNull TextView percentText, @NonNull Button resetButton,
      @NonNull TextView textView10, @NonNull TextView textView12, @NonNull TextView speedLabel,
      @NonNull TextView textView181, @NonNull TextView textView19, @NonNull TextView textView20,
      @NonNull TextView textView29, @NonNull TextView textView30, @NonNull TextView textView31,
      @NonNull TextView textView32, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.backButton = backButton;
    this.boostButton = boostButton;
    this.flyButton = flyButton;
    this.percentText = percentText;
    this.resetButton = resetButton;
    // speedLabel comes from id textView18. The field name does not match the layout id.
    this.speedLabel = speedLabel;
    this.textView181 = textView181;
    this.textView29 = textView29;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedtestNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent-derived layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedtestNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false and done by hand below, so bind gets the new root rather than the
    // parent. A true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_speedtest_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedtestNewBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early skips the return and reaches the throw, with id still set to the
    // lookup that failed.
    missingId: {
      // adContainer is checked first, so a layout missing every view reports this id.
      id = R.id.adContainer;
      // The lookup assumes the layout declares this id with a matching view type. A different type
      // throws ClassCastException rather than the missing-view error.
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.boost;
      ImageView boostButton = rootView.findViewById(id);
      if (boostButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = rootView.findViewById(id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.fly;
      ImageView flyButton = rootView.findViewById(id);
      if (flyButton == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView51;
      ImageView imageView51 = rootView.findViewById(id);
      if (imageView51 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = rootView.findViewById(id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = rootView.findViewById(id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = rootView.findViewById(id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percentText = rootView.findViewById(id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.reset;
      Button resetButton = rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = rootView.findViewById(id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = rootView.findViewById(id);
      if (textView12 == null) {
        break missingId;
      }

      // A missing view here is reported as textView18, since id holds the layout id, not the field
      // name.
      id = R.id.textView18;
      TextView speedLabel = rootView.findViewById(id);
      if (speedLabel == null) {
        break missingId;
      }

      // textView181 is looked up under its own id, so a layout that has textView18 but not
      // textView181 fails here.
      id = R.id.textView181;
      TextView textView181 = rootView.findViewById(id);
      if (textView181 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = rootView.findViewById(id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = rootView.findViewById(id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = rootView.findViewById(id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = rootView.findViewById(id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView31;
      TextView textView31 = rootView.findViewById(id);
      if (textView31 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = rootView.findViewById(id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws ClassCastException, after
      // all 24 lookups have passed.
      return new SpeedtestNewBinding((ConstraintLayout) rootView, adContainer, backButton,
          boostButton, constraintLayout2, flyButton, imageView5, imageView51, imageView7, imageView8,
          imageView9, linearLayout, percentText, resetButton, textView10, textView12, speedLabel,
          textView181, textView19, textView20, textView29, textView30, textView31, textView32,
          toolbar);
    }
    // For a layout lacking reset, the lookups through percent pass and the message ends in
    // ":id/reset".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
