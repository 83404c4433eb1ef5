/*
 * Application subclass that owns one DataManager and one SchedulerProvider for the whole process;
 * activities reach both by casting getApplication() to App.
 */
package co.valmera.app;

import android.app.Application;

import co.valmera.app.data.DataManager;

import schedulers.SchedulerProvider;

public class App extends Application {
    private final SchedulerProvider schedulerProvider = new SchedulerProvider();
    private DataManager dataManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built here rather than in a field initializer because it needs a Context for preferences
        // and resources, so getDataManager returns null before onCreate runs.
        dataManager = new DataManager(this);
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }
}
