/*
 * Drives a custom action bar and a start-side navigation drawer that already exist in the given
 * activity's layout, looking up their views once in the constructor and wiring taps to three
 * listener lists. Screens configure the bar through setActionBarSettings, which also hides the
 * context button, then call setFragmentContextType to show Edit or Done. Drawer menu and sign-out
 * taps close the drawer first and notify NavigationDrawerListener observers 250 ms later, while
 * back and context-button taps notify at once. Every method touches views, so calls belong on the
 * UI thread after the activity's content view is set.
 */
package com.philips.simpleset.gui.customactionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.philips.simpleset.R;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.navigation.NavigationAdapter;
import com.philips.simpleset.gui.navigation.NavigationItem;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.ArrayList;
import java.util.List;

public class CustomActionBar {
    private final Activity activity;
    /**
     * Unlike the other two lists, adds here skip the null and duplicate checks, so a listener
     * added twice is notified twice per tap.
     */
    private final List<ActionBarContextButtonListener> actionBarContextButtonListeners = new ArrayList<>();
    private final List<NavigationDrawerListener> navigationDrawerListeners = new ArrayList<>();
    private final List<NavigationBackListener> navigationBackListeners = new ArrayList<>();

    private DrawerLayout drawerLayout;
    private View actionBarView;
    private ImageButton actionBarMenuButton;
    private ImageButton actionBarBackButton;
    private PhilipsTextView actionBarTitle;
    private PhilipsTextView actionBarContextButtonText;

    /**
     * Set to NONE in setupActionBar; updateActionBarContextButton reads it to choose the context
     * button text.
     */
    private MainActivity.FragmentContextType currentContextType;

    /**
     * Views are looked up straight away, so the activity's content view must already hold
     * drawer_layout and custom_action_bar, or the lookups return null and setup throws.
     */
    public CustomActionBar(Activity pActivity) {
        activity = pActivity;
        initializeActionBar();
    }

    public void addActionBarContextButtonListener(ActionBarContextButtonListener actionBarContextButtonListener) {
        actionBarContextButtonListeners.add(actionBarContextButtonListener);
    }

    public void removeActionBarContextButtonListener(ActionBarContextButtonListener actionBarContextButtonListener) {
        if (actionBarContextButtonListener != null) {
            actionBarContextButtonListeners.remove(actionBarContextButtonListener);
        }
    }

    /**
     * Chooses open or close from isNavigationDrawerOpen, then animates on the START edge.
     */
    public void openOrCloseNavigationDrawer() {
        if (!isNavigationDrawerOpen()) {
            drawerLayout.openDrawer(Gravity.START);
        } else {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    public boolean isNavigationDrawerOpen() {
        // Checks the drawerPane view while opening and closing use the START gravity, so
        // drawerPane has to be the start-edge drawer for the toggle to agree with itself.
        return drawerLayout.isDrawerOpen(activity.findViewById(R.id.drawerPane));
    }

    public void setActionBarVisible(boolean isActionBarVisible) {
        if (isActionBarVisible) {
            actionBarView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden bar also gives up its layout space.
            actionBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a whole screen's bar state in one call. Because the last step resets the context
     * type to NONE, a screen that needs Edit or Done must call setFragmentContextType after this,
     * not before.
     */
    public void setActionBarSettings(boolean isActionBarVisible, boolean isHamburgerMenuVisible, boolean isBackButtonVisible, String title) {
        setActionBarVisible(isActionBarVisible);
        setBackButtonVisible(isBackButtonVisible);
        setHamburgerMenuVisible(isHamburgerMenuVisible);
        setActionBarTitle(title);
        setFragmentContextType(MainActivity.FragmentContextType.NONE);
    }

    /**
     * Null and already registered listeners are ignored, so repeated registration does not double
     * the notifications.
     */
    public void addNavigationDrawerListener(NavigationDrawerListener navigationDrawerListener) {
        if (navigationDrawerListener != null && !navigationDrawerListeners.contains(navigationDrawerListener)) {
            navigationDrawerListeners.add(navigationDrawerListener);
        }
    }

    public void addNavigationBackListener(NavigationBackListener navigationBackListener) {
        if (navigationBackListener != null && !navigationBackListeners.contains(navigationBackListener)) {
            navigationBackListeners.add(navigationBackListener);
        }
    }

    public void removeNavigationBackListener(NavigationBackListener navigationBackListener) {
        if (navigationBackListener != null) {
            navigationBackListeners.remove(navigationBackListener);
        }
    }

    public void removeNavigationDrawerListener(NavigationDrawerListener navigationDrawerListener) {
        if (navigationDrawerListener != null) {
            navigationDrawerListeners.remove(navigationDrawerListener);
        }
    }

    /**
     * Implemented by screens that react to the Edit/Done context button; notified immediately on
     * each tap.
     */
    public interface ActionBarContextButtonListener {
        void onContextButtonClicked();
    }

    /**
     * Drawer menu actions, each delivered 250 ms after the drawer starts closing.
     */
    public interface NavigationDrawerListener {
        void showAboutClicked();

        void showPreferencesClicked();

        void showDisclaimerClicked();

        void signOutClicked();
    }

    /**
     * Notified at once, in registration order, when the bar's back button is tapped.
     */
    public interface NavigationBackListener {
        void backButtonClicked();
    }

    /**
     * Stores the type and refreshes the button text and visibility right away.
     */
    public void setFragmentContextType(MainActivity.FragmentContextType contextType) {
        currentContextType = contextType;
        updateActionBarContextButton();
    }

    /**
     * Hiding the menu button also locks the drawer closed, so it cannot be swiped open either;
     * showing the button unlocks it again.
     */
    private void setHamburgerMenuVisible(boolean isHamburgerMenuVisible) {
        if (isHamburgerMenuVisible) {
            actionBarMenuButton.setVisibility(View.VISIBLE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            actionBarMenuButton.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    private void setBackButtonVisible(boolean isBackButtonVisible) {
        if (isBackButtonVisible) {
            actionBarBackButton.setVisibility(View.VISIBLE);
        } else {
            actionBarBackButton.setVisibility(View.GONE);
        }
    }

    private void initializeActionBar() {
        setupNavigationDrawerMenu();
        setupActionBar();
    }

    /**
     * Switching on a null enum throws, so setFragmentContextType(null) fails here. Any type other
     * than EDITABLE or EDITING hides the text.
     */
    private void updateActionBarContextButton() {
        switch (currentContextType) {
            case EDITABLE:
                actionBarContextButtonText.setText(R.string.context_button_edit);
                actionBarContextButtonText.setVisibility(View.VISIBLE);
                break;
            case EDITING:
                actionBarContextButtonText.setText(R.string.done);
                actionBarContextButtonText.setVisibility(View.VISIBLE);
                break;
            case NONE:
            default:
                actionBarContextButtonText.setVisibility(View.GONE);
        }
    }

    /**
     * Hooks the scrim colour to drawer open and close, wires the sign-out entry, and fills the
     * menu list whose row order defines the positions handled in selectNavigationDrawerItem.
     */
    private void setupNavigationDrawerMenu() {
        drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // While the drawer is open, the window's decor background takes the scrim colour;
                // onDrawerClosed resets it to transparent.
                activity.getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(activity, R.color.drawer_scrim_color));
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                activity.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Both views are searched inside the drawer layout, not the whole activity.
        ListView navList = (ListView) drawerLayout.findViewById(R.id.navList);
        PhilipsTextView signOutMenuItem = (PhilipsTextView) drawerLayout.findViewById(R.id.logoutMenuItemText);

        signOutMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.START);

                // The 250 ms delay lets the close animation run before listeners react. A Handler
                // built with no looper binds to the current thread's looper, which is the UI
                // thread inside a click callback.
                Handler closeDrawerWhileExecutingHandler = new Handler();
                closeDrawerWhileExecutingHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyListenersSignOutClicked();
                    }
                }, 250);
            }
        });

        // The order added below fixes positions 0, 1 and 2 as preferences, disclaimer and about.
        // Adding or reordering items here needs the switch in selectNavigationDrawerItem changed
        // to match.
        NavigationItem preferencesMenuItem = new NavigationItem(activity.getString(R.string.preferences), R.drawable.preferences_icon);
        NavigationItem disclaimerMenuItem = new NavigationItem(activity.getString(R.string.disclaimer), R.drawable.info_icon);
        NavigationItem aboutMenuItem = new NavigationItem(activity.getString(R.string.about), R.drawable.info_icon);
        List<NavigationItem> navigationMenuItems = new ArrayList<>();
        navigationMenuItems.add(preferencesMenuItem);
        navigationMenuItems.add(disclaimerMenuItem);
        navigationMenuItems.add(aboutMenuItem);
        NavigationAdapter drawerAdapter = new NavigationAdapter(activity.getApplicationContext(), R.layout.navigation_drawer_menu_item, navigationMenuItems);

        navList.setAdapter(drawerAdapter);
        navList.setOnItemClickListener(new DrawerItemClickListener());
    }

    /**
     * Binds the bar's views. The menu button toggles the drawer, while the back and context
     * buttons fan out to their listener lists.
     */
    private void setupActionBar() {
        actionBarView = activity.findViewById(R.id.custom_action_bar);
        actionBarMenuButton = (ImageButton) activity.findViewById(R.id.action_bar_menu_button);
        actionBarBackButton = (ImageButton) activity.findViewById(R.id.action_bar_back_button);
        actionBarTitle = (PhilipsTextView) activity.findViewById(R.id.action_bar_title);
        actionBarContextButtonText = (PhilipsTextView) activity.findViewById(R.id.action_bar_context_button_text);
        currentContextType = MainActivity.FragmentContextType.NONE;
        // The activity's own title shows until setActionBarSettings replaces it.
        actionBarTitle.setText(activity.getTitle());

        actionBarMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOrCloseNavigationDrawer();
            }
        });

        actionBarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyListenersBackButtonClick();
            }
        });

        // Taps are taken on this RelativeLayout container, while updateActionBarContextButton only
        // shows or hides the text inside it.
        RelativeLayout actionBarContextButton = (RelativeLayout) actionBarView.findViewById(R.id.action_bar_context_button);
        actionBarContextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyListenersAboutContextButtonClick();
            }
        });
    }

    /**
     * Listeners are called in the order they were added.
     */
    private void notifyListenersAboutContextButtonClick() {
        for (ActionBarContextButtonListener actionBarContextButtonListener : actionBarContextButtonListeners) {
            actionBarContextButtonListener.onContextButtonClicked();
        }
    }

    private void notifyListenersBackButtonClick() {
        for (NavigationBackListener navigationBackListener : navigationBackListeners) {
            navigationBackListener.backButtonClicked();
        }
    }

    private void setActionBarTitle(String title) {
        actionBarTitle.setText(title);
    }

    /**
     * Positions follow the row order built in setupNavigationDrawerMenu; for example, tapping the
     * second row gives position 1 and notifies showDisclaimerClicked. Positions outside the switch
     * do nothing.
     */
    private void selectNavigationDrawerItem(int position) {
        switch (position) {
            case 0:
                notifyListenersPreferencesClicked();
                break;
            case 1:
                notifyListenersDisclaimerClicked();
                break;
            case 2:
                notifyListenersAboutClicked();
                break;
            case 3:
                notifyListenersSignOutClicked();
                break;
            default:
                break;
        }
    }

    private void notifyListenersAboutClicked() {
        for (NavigationDrawerListener navigationDrawerListener : navigationDrawerListeners) {
            navigationDrawerListener.showAboutClicked();
        }
    }

    private void notifyListenersPreferencesClicked() {
        for (NavigationDrawerListener navigationDrawerListener : navigationDrawerListeners) {
            navigationDrawerListener.showPreferencesClicked();
        }
    }

    private void notifyListenersDisclaimerClicked() {
        for (NavigationDrawerListener navigationDrawerListener : navigationDrawerListeners) {
            navigationDrawerListener.showDisclaimerClicked();
        }
    }

    /**
     * Also reached from the drawer's separate sign-out text after its own 250 ms delay.
     */
    private void notifyListenersSignOutClicked() {
        for (NavigationDrawerListener navigationDrawerListener : navigationDrawerListeners) {
            navigationDrawerListener.signOutClicked();
        }
    }

    /**
     * Closes the drawer at once and defers the action by the same 250 ms as sign-out. The position
     * parameter is final so the Runnable can capture it.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, final int position, long id) {
            drawerLayout.closeDrawer(Gravity.START);

            Handler closeDrawerWhileExecutingHandler = new Handler();
            closeDrawerWhileExecutingHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    selectNavigationDrawerItem(position);
                }
            }, 250);
        }
    }
}
