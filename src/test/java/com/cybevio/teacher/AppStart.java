package com.cybevio.teacher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app here: the school server stand-in, then the manifest's launcher activity under
 * Robolectric (the host), with MddApplication created as Android would. Prints what each screen
 * it lands on shows. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends ServerCase {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            waitFor(() -> true);
            if (activity.isFinishing()) {
                intent = shadowOf(activity).getNextStartedActivity();
                continue;
            }
            System.out.println("== " + activity.getClass().getSimpleName() + " ==");
            for (String text : texts(activity)) {
                System.out.println(text);
            }
            intent = null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
