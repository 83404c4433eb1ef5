/*
 * Base activity that creates its ActivityComponent on first request and reuses it for the lifetime
 * of the activity instance.
 */
package co.valmera.app.ui.base;

import android.app.Activity;

import co.valmera.app.App;
import co.valmera.app.di.ActivityComponent;

public abstract class BaseActivity extends Activity {
    private ActivityComponent activityComponent;

    public ActivityComponent getActivityComponent() {
        if (activityComponent == null) {
            // The cast requires the application class to be App.
            activityComponent = new ActivityComponent((App) getApplication());
        }
        return activityComponent;
    }
}
