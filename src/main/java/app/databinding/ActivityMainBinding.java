/*
 * Binds the main screen layout, whose root is a DrawerLayout holding an included app bar and a
 * navigation view. bind first resolves the app bar and binds it through AppBarMainBinding, then
 * looks up the navigation view; a missing child throws NullPointerException naming it. The root
 * field and drawerLayout refer to the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.renlerix.vpnone.R;

public final class ActivityMainBinding implements androidx.viewbinding.ViewBinding {
    public final AppBarMainBinding appBarMain;
    public final DrawerLayout drawerLayout;
    public final NavigationView navView;
    public final DrawerLayout root;

    public ActivityMainBinding(DrawerLayout rootView, AppBarMainBinding appBarMain, DrawerLayout drawerLayout, NavigationView navView) {
        this.root = rootView;
        this.appBarMain = appBarMain;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
    }

    public static ActivityMainBinding bind(View rootView) {
        int id = R.id.app_bar_main;
        View appBarMain = rootView.findViewById(R.id.app_bar_main);
        if (appBarMain != null) {
            // This nested bind runs before nav_view is checked and can throw its own exception for
            // views missing inside the app bar.
            AppBarMainBinding appBarMainBinding = AppBarMainBinding.bind(appBarMain);
            // The root itself serves as drawerLayout, so this cast fails with ClassCastException
            // if the layout root is not a DrawerLayout.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;
            NavigationView navView = rootView.findViewById(R.id.nav_view);
            if (navView != null) {
                return new ActivityMainBinding(drawerLayout, appBarMainBinding, drawerLayout, navView);
            }
            // id changes only after app_bar_main was found, so the error names whichever view was
            // missing.
            id = R.id.nav_view;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // No parent and no attachment; the caller places getRoot() in the hierarchy.
        return inflate(inflater, null, false);
    }

    @Override 
    public View getRoot() {
        return this.root;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout root must be a DrawerLayout; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
