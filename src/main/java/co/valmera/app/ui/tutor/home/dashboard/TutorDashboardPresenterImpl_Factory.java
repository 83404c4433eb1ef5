/*
 * Builds TutorDashboardPresenterImpl for dependency injection from three providers. Each get()
 * call asks every provider for a value and constructs a new presenter, so nothing is cached here;
 * any scoping comes from the providers themselves. create wraps the providers, and newInstance
 * constructs directly when the dependencies are already at hand.
 */
package co.valmera.app.ui.tutor.home.dashboard;

import co.valmera.app.data.DataManager;

import javax.inject.Provider;

import disposables.DisposableProvider;
import schedulers.SchedulerProvider;

public final class TutorDashboardPresenterImpl_Factory implements Provider<TutorDashboardPresenterImpl> {
  public final Provider<DataManager> dataManagerProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DisposableProvider> disposableProvider;

  public TutorDashboardPresenterImpl_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<DisposableProvider> disposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public TutorDashboardPresenterImpl get() {
    // The providers are resolved in constructor order: data manager, scheduler provider, then
    // disposable provider.
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposableProvider.get());
  }

  public static TutorDashboardPresenterImpl_Factory create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<DisposableProvider> disposableProvider) {
    return new TutorDashboardPresenterImpl_Factory(dataManagerProvider, schedulerProvider, disposableProvider);
  }

  public static TutorDashboardPresenterImpl newInstance(DataManager dataManager,
      SchedulerProvider schedulerProvider, DisposableProvider disposable) {
    return new TutorDashboardPresenterImpl(dataManager, schedulerProvider, disposable);
  }
}
