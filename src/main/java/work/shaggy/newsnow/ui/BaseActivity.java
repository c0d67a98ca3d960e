package work.shaggy.newsnow.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import io.realm.Realm;

import work.shaggy.newsnow.NNApplication;
import work.shaggy.newsnow.domain.NewsSource;
import work.shaggy.newsnow.domain.SelectedValue;
import work.shaggy.newsnow.ui.navdrawer.NavDrawerPresenter;

/**
 * Base of the app's screens: holds a Realm instance from onCreate to onDestroy and sets up the
 * navigation drawer once the layout is set (layouts without one skip it).
 */
public class BaseActivity extends AppCompatActivity {

    protected Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NNApplication.getInstance().getApplicationComponent().inject(this);
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        new NavDrawerPresenter(this, realm).setup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * Stores the source being read as the SelectedValue "source" and marks it, alone, as
     * currently viewing.
     */
    public void saveSelectedSource(final String name) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                SelectedValue selectedValue = new SelectedValue();
                selectedValue.setName("source");
                selectedValue.setValue(name);
                realm.insertOrUpdate(selectedValue);
                for (NewsSource newsSource : realm.where(NewsSource.class).findAll()) {
                    newsSource.setCurrentlyViewing(newsSource.getName().equals(name));
                }
            }
        });
    }
}
