/*
 * Wires the navigation drawer of a BaseActivity: it finds the drawer layout, sets up a board list
 * and a source list, and opens the drawer once on the first launch. setup must run after the
 * activity's layout is in place, since everything is looked up by view id. Without a drawer layout
 * nothing is wired, and opening or closing does nothing. Picking a source saves it through the
 * activity and then closes the drawer.
 */
package work.shaggy.newsnow.ui.navdrawer;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import io.realm.Realm;

import work.shaggy.newsnow.R;
import work.shaggy.newsnow.domain.NewsSource;
import work.shaggy.newsnow.ui.BaseActivity;
import work.shaggy.newsnow.ui.adapters.nav.NavNewsBoardAdapter;

public class NavDrawerPresenter {
    private final BaseActivity activity;
    private Realm realm;
    private DrawerLayout mDrawerLayout;

    public NavDrawerPresenter(BaseActivity activity, Realm realm) {
        this.activity = activity;
        this.realm = realm;
    }

    public void setup() {
        mDrawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The drawer field stays null when the layout has no drawer, which is why the open and
        // close methods check it.
        if (mDrawerLayout != null) {
            createNavDrawerItems();
            openDrawerOnFirstLaunch();
        }
    }

    private void closeNavDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    public void openNavDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    private void createNavDrawerItems() {
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.sourceSelectionList);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setHasFixedSize(true);

        // sourceList gets no adapter here; NavNewsBoardAdapter sets one when it binds an expanded
        // board.
        RecyclerView sourceList = (RecyclerView) activity.findViewById(R.id.sourceList);
        sourceList.setLayoutManager(new LinearLayoutManager(activity));
        sourceList.setItemAnimator(new DefaultItemAnimator());
        sourceList.setNestedScrollingEnabled(true);
        sourceList.setHasFixedSize(true);

        recyclerView.setAdapter(new NavNewsBoardAdapter(
                activity,
                sourceList,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag is the source name set by the child source adapter on each card.
                        String sourceName = (String) view.getTag();

                        activity.saveSelectedSource(sourceName);

                        closeNavDrawer();
                    }
                },
                realm
                        .where(NewsSource.class)
                        .equalTo("selected", true)
                        .findAllSorted("boardPriority")
                        .distinct("board"),
                realm));
    }

    private void openDrawerOnFirstLaunch() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String PREF_USER_LEARNED_DRAWER = "work.shaggy.paperboy.PREF_USER_LEARNED_DRAWER";
        // A missing preference reads as false, so the drawer opens on the first launch only. The
        // flag is then stored with apply, which writes in the background.
        if (!preferences.getBoolean(PREF_USER_LEARNED_DRAWER, false)) {
            openNavDrawer();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(PREF_USER_LEARNED_DRAWER, true);
            editor.apply();
        }
    }


}
