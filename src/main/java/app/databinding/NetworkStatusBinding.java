/*
 * Gives typed access to the views of the actvity_network_status layout. Either inflate method
 * builds the tree and hands its root to bind, which can also take a tree built elsewhere. bind
 * looks up 34 ids one after another, stops at the first that is absent and throws naming it, and
 * otherwise passes all 34 views to the constructor. The root and fourteen of these views are kept
 * as public final fields, each set once.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlerix.vpnone.R;

public final class NetworkStatusBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  /**
   * Filled from id area_velue; the field name does not match the layout id.
   */
  @NonNull
  public final TextView areaValue;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView connection;

  @NonNull
  public final TextView country;

  @NonNull
  public final TextView firewall;

  /**
   * Filled from id ip_adress, spelled as in the layout.
   */
  @NonNull
  public final TextView ipAddress;

  @NonNull
  public final TextView latitude;

  @NonNull
  public final TextView loss;

  /**
   * Filled from id networktype, all lower case in the layout.
   */
  @NonNull
  public final TextView networkType;

  @NonNull
  public final TextView ping;

  /**
   * Filled from id refresh and typed as ImageView, so the layout element must be an ImageView or a
   * subclass of it.
   */
  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters are matched by position, and most are TextView, so the order must track the call at
   * the end of bind exactly. Swapping two text views there compiles and quietly binds the wrong
   * view to a field.
   */
  public NetworkStatusBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adFrame,
      @NonNull TextView areaValue, @NonNull Button button, @NonNull TextView city,
      @NonNull TextView connection, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView country, @NonNull TextView dns, @NonNull TextView firewall,
      @NonNull ImageView imageView2, @NonNull ImageView imageView21, @NonNull TextView ipAddress,
      @NonNull TextView latitude, @NonNull TextView latitude2, @NonNull TextView loss,
      @NonNull TextView networkType, @NonNull TextView ping, @NonNull ImageView refreshIcon,
      @NonNull TextView textView11, @NonNull TextView textView13, @NonNull TextView textView14,
      @NonNull TextView textView15, @NonNull TextView textView16, @NonNull TextView textView17,
      @NonNull TextView textView21, @NonNull TextView textView22, @NonNull TextView textView23,
      @NonNull TextView textView24, @NonNull TextView textView25, @NonNull TextView textView26,
      @NonNull TextView textView27, @NonNull TextView textView4, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout topCard) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.areaValue = areaValue;
    this.button = button;
    this.city = city;
    this.connection = connection;
    this.country = country;
    this.firewall = firewall;
    this.ipAddress = ipAddress;
    this.latitude = latitude;
    this.loss = loss;
    this.networkType = networkType;
    this.ping = ping;
    this.refreshIcon = refreshIcon;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent-derived layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource name is spelled actvity_network_status, and R.layout follows the XML file name,
    // so renaming the file means changing this constant. Attach is left false and done by hand so
    // that bind gets the root rather than the parent.
    View root = inflater.inflate(R.layout.actvity_network_status, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkStatusBinding bind(@NonNull View rootView) {
    int id;
    // Breaking from this block jumps past the return to the throw, with id still holding the id
    // that failed.
    missingId: {
      id = R.id.ad_frame;
      FrameLayout adFrame = rootView.findViewById(id);
      if (adFrame == null) {
        break missingId;
      }

      // A layout edit that corrects the spelling of area_velue must change this lookup too, or
      // bind fails here on every call.
      id = R.id.area_velue;
      TextView areaValue = rootView.findViewById(id);
      if (areaValue == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      id = R.id.connection;
      TextView connection = rootView.findViewById(id);
      if (connection == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = rootView.findViewById(id);
      if (country == null) {
        break missingId;
      }

      id = R.id.dns;
      TextView dns = rootView.findViewById(id);
      if (dns == null) {
        break missingId;
      }

      id = R.id.firewall;
      TextView firewall = rootView.findViewById(id);
      if (firewall == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView21;
      ImageView imageView21 = rootView.findViewById(id);
      if (imageView21 == null) {
        break missingId;
      }

      // ip_adress follows the same rule: the lookup must keep the exact id spelling used in the
      // layout.
      id = R.id.ip_adress;
      TextView ipAddress = rootView.findViewById(id);
      if (ipAddress == null) {
        break missingId;
      }

      id = R.id.latitude;
      TextView latitude = rootView.findViewById(id);
      if (latitude == null) {
        break missingId;
      }

      id = R.id.latitude2;
      TextView latitude2 = rootView.findViewById(id);
      if (latitude2 == null) {
        break missingId;
      }

      id = R.id.loss;
      TextView loss = rootView.findViewById(id);
      if (loss == null) {
        break missingId;
      }

      id = R.id.networktype;
      TextView networkType = rootView.findViewById(id);
      if (networkType == null) {
        break missingId;
      }

      id = R.id.ping;
      TextView ping = rootView.findViewById(id);
      if (ping == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageView refreshIcon = rootView.findViewById(id);
      if (refreshIcon == null) {
        break missingId;
      }

      // The numbered text views are checked in this order, so textView4 comes after textView27. A
      // missing one is reported by its own id, not by its place in the list.
      id = R.id.textView11;
      TextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = rootView.findViewById(id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = rootView.findViewById(id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = rootView.findViewById(id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = rootView.findViewById(id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = rootView.findViewById(id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = rootView.findViewById(id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = rootView.findViewById(id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = rootView.findViewById(id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = rootView.findViewById(id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = rootView.findViewById(id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = rootView.findViewById(id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = rootView.findViewById(id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // top_card is checked last, so a layout missing only this view runs all 33 earlier lookups
      // before failing.
      id = R.id.top_card;
      ConstraintLayout topCard = rootView.findViewById(id);
      if (topCard == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws ClassCastException once
      // every lookup has passed.
      return new NetworkStatusBinding((ConstraintLayout) rootView, adFrame, areaValue, button, city,
          connection, constraintLayout, country, dns, firewall, imageView2, imageView21, ipAddress,
          latitude, latitude2, loss, networkType, ping, refreshIcon, textView11, textView13,
          textView14, textView15, textView16, textView17, textView21, textView22, textView23,
          textView24, textView25, textView26, textView27, textView4, toolbar, topCard);
    }
    // For a layout lacking dns, the first seven lookups pass, id is left at R.id.dns and the
    // message ends in ":id/dns".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
