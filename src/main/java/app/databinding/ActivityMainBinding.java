package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.renlerix.vpnone.R;

/**
 * Binding for the main screen; root and drawerLayout are the same DrawerLayout instance.
 */
public final class ActivityMainBinding implements androidx.viewbinding.ViewBinding {
    public final AppBarMainBinding appBarMain;
    public final DrawerLayout drawerLayout;
    public final NavigationView navView;
    public final DrawerLayout root;

    public ActivityMainBinding(DrawerLayout drawerLayout, AppBarMainBinding appBarMainBinding, DrawerLayout drawerLayout2, NavigationView navigationView) {
        this.root = drawerLayout;
        this.appBarMain = appBarMainBinding;
        this.drawerLayout = drawerLayout2;
        this.navView = navigationView;
    }

    /**
     * The nested app_bar_main view is bound with its own binding before nav_view is checked.
     */
    public static ActivityMainBinding bind(View view) {
        int i2 = R.id.app_bar_main;
        View findViewById = view.findViewById(R.id.app_bar_main);
        if (findViewById != null) {
            // AppBarMainBinding.bind may throw for missing views inside the app bar, before
            // nav_view is checked.
            AppBarMainBinding bind = AppBarMainBinding.bind(findViewById);
            DrawerLayout drawerLayout = (DrawerLayout) view;
            NavigationView navigationView = (NavigationView) view.findViewById(R.id.nav_view);
            if (navigationView != null) {
                // The same DrawerLayout is passed twice, as both the root and the drawerLayout
                // field.
                return new ActivityMainBinding(drawerLayout, bind, drawerLayout, navigationView);
            }
            // i2 changes only after app_bar_main was found, so the error names whichever view was
            // missing.
            i2 = R.id.nav_view;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override 
    public View getRoot() {
        return this.root;
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The layout root must be a DrawerLayout; viewGroup must be non-null when z is true.
        View inflate = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
