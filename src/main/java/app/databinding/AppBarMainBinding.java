/*
 * Gives callers typed references to the views of the app_bar_main layout, so they read fields
 * instead of repeating id lookups. Both inflate methods create the view tree and end in bind, and
 * bind can also be called on a tree that already exists. bind looks up each required id in a fixed
 * order, then either builds the holder or throws naming the first id it could not find. Every
 * field is final and set once in the constructor, so a binding stays tied to the tree it was built
 * from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.renlerix.base114.custom.CircleImageView;
import com.renlerix.vpnone.R;

public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final TextView alias;

  @NonNull
  public final CircleImageView flagImage;

  @NonNull
  public final Group secondaryGroup;

  @NonNull
  public final Group tertiaryGroup;

  @NonNull
  public final ConstraintLayout infoBar;

  @NonNull
  public final AppCompatImageView divider;

  @NonNull
  public final LottieAnimationView lottieButton;

  @NonNull
  public final AppCompatImageView speedTestIcon;

  @NonNull
  public final AppCompatImageView stateQueryIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments are matched by position, not by type, and several share a type, so the order here
   * must match the call in bind exactly. Swapping two image views there would compile and quietly
   * bind the wrong one. The constructor itself checks nothing.
   */
  public AppBarMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adFrame,
      @NonNull TextView alias, @NonNull AppCompatImageView arrow,
      @NonNull CircleImageView flagImage, @NonNull Group secondaryGroup,
      @NonNull Group tertiaryGroup, @NonNull ConstraintLayout infoBar,
      @NonNull AppCompatImageView divider, @NonNull LottieAnimationView lottieButton,
      @NonNull AppCompatImageView mainBg, @NonNull AppCompatImageView mainLogo,
      @NonNull AppCompatImageView speedTestIcon, @NonNull AppCompatImageView stateQueryIcon,
      @NonNull TextView statusText, @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.alias = alias;
    this.flagImage = flagImage;
    this.secondaryGroup = secondaryGroup;
    this.tertiaryGroup = tertiaryGroup;
    this.infoBar = infoBar;
    this.divider = divider;
    this.lottieButton = lottieButton;
    this.speedTestIcon = speedTestIcon;
    this.stateQueryIcon = stateQueryIcon;
    this.statusText = statusText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    // This is the outer FrameLayout that inflate produced or that was passed to bind, the view a
    // caller attaches to the screen.
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to derive layout params from, and the returned
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attach set it would return the
    // parent instead of the new root, and bind needs the root. Passing parent still lets it build
    // layout params suited to that parent.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    // If attachToParent is true while parent is null, addView throws NullPointerException before
    // any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // id always holds the id being checked, so after an early exit it names the view that was
    // absent.
    int id;
    // Breaking out of this labeled block skips the return and falls to the throw below, so only a
    // full set of successful lookups reaches the constructor.
    missingId: {
      // Lookups stop at the first null, so if both alias and toolbar were absent the error names
      // alias alone.
      id = R.id.ad_frame;
      FrameLayout adFrame = rootView.findViewById(id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.alias;
      TextView alias = rootView.findViewById(id);
      if (alias == null) {
        break missingId;
      }

      id = R.id.arrow;
      AppCompatImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.flag;
      CircleImageView flag = rootView.findViewById(id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.group2;
      Group group2 = rootView.findViewById(id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.group3;
      Group group3 = rootView.findViewById(id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.info_bar;
      ConstraintLayout infoBar = rootView.findViewById(id);
      if (infoBar == null) {
        break missingId;
      }

      id = R.id.line;
      AppCompatImageView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lottie_btn;
      LottieAnimationView lottieBtn = rootView.findViewById(id);
      if (lottieBtn == null) {
        break missingId;
      }

      id = R.id.main_bg;
      AppCompatImageView mainBg = rootView.findViewById(id);
      if (mainBg == null) {
        break missingId;
      }

      id = R.id.main_logo;
      AppCompatImageView mainLogo = rootView.findViewById(id);
      if (mainLogo == null) {
        break missingId;
      }

      id = R.id.speed_test;
      AppCompatImageView speedTest = rootView.findViewById(id);
      if (speedTest == null) {
        break missingId;
      }

      id = R.id.state_quert;
      AppCompatImageView stateQuert = rootView.findViewById(id);
      if (stateQuert == null) {
        break missingId;
      }

      id = R.id.stateStr;
      TextView stateStr = rootView.findViewById(id);
      if (stateStr == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the root passed to bind to be a FrameLayout itself; any other root throws
      // ClassCastException here, after every lookup has passed.
      return new AppBarMainBinding((FrameLayout) rootView, adFrame, alias, arrow, flag, group2,
          group3, infoBar, line, lottieBtn, mainBg, mainLogo, speedTest, stateQuert, stateStr,
          textView, textView2, textView3, toolbar);
    }
    // getResourceName returns the package:type/entry form, so a layout without the line view
    // produces a message ending in ":id/line".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
