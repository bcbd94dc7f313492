/*
 * When started as a test, it builds MainActivity through its full setup and prints the title and
 * then every visible non-empty text in layout order.
 */
package host;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrelin.stallapotheke1.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's host here: starts MainActivity under Robolectric, as a launcher would, and prints
 * the text of each entry the main screen shows. Run by the README's start command; the test run
 * leaves it out (see pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== " + activity.getTitle() + " ==");
        print(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first in child order. A view that is not shown is skipped along with all of its
     * children; Buttons are TextViews, so their labels print too.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
