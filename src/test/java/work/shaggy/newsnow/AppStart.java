package work.shaggy.newsnow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import work.shaggy.newsnow.ui.NewsActivity;

/**
 * The app's start in its host here, Robolectric (not a test): serves stubs/data on 127.0.0.1,
 * starts NNApplication and the launcher activity, lets the sync finish and prints what the screen
 * in front shows. Run it with: mvn -B -ntp test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void serve() throws Exception {
        LocalServer.shared();
    }

    @Test
    public void start() throws Exception {
        Activity front = Robolectric.buildActivity(NewsActivity.class).setup().get();
        Intent next = shadowOf(front).getNextStartedActivity();
        if (next != null) {
            front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        LocalServer.syncedRealm();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen in front: " + front.getClass().getSimpleName());
        print(front.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
