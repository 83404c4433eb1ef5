/*
 * Hand-written injector: each inject overload builds a presenter from the App's shared DataManager
 * and SchedulerProvider plus a new DisposableProvider, and stores it on the fragment through that
 * fragment's MembersInjector. BaseActivity keeps one instance per activity.
 */
package co.valmera.app.di;

import co.valmera.app.App;
import co.valmera.app.ui.tutor.createtest.testtype.TestTypeFragment;
import co.valmera.app.ui.tutor.createtest.testtype.TestTypeFragment_MembersInjector;
import co.valmera.app.ui.tutor.createtest.testtype.TestTypePresenter_Factory;
import co.valmera.app.ui.tutor.home.dashboard.TutorDashboardFragment;
import co.valmera.app.ui.tutor.home.dashboard.TutorDashboardFragment_MembersInjector;
import co.valmera.app.ui.tutor.home.dashboard.TutorDashboardPresenterImpl_Factory;

import disposables.DisposableProvider;

public final class ActivityComponent {
    private final App app;

    public ActivityComponent(App app) {
        this.app = app;
    }

    public void inject(TestTypeFragment fragment) {
        // Each call creates its own DisposableProvider, so two injected fragments never share one.
        TestTypeFragment_MembersInjector.injectPresenter(fragment, TestTypePresenter_Factory.provideInstance(
                app.getDataManager(), app.getSchedulerProvider(), new DisposableProvider()));
    }

    public void inject(TutorDashboardFragment fragment) {
        TutorDashboardFragment_MembersInjector.injectPresenter(fragment, TutorDashboardPresenterImpl_Factory.newInstance(
                app.getDataManager(), app.getSchedulerProvider(), new DisposableProvider()));
    }
}
