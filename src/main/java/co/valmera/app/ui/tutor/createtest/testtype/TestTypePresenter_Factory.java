/*
 * Builds TestTypePresenter instances from three providers. Each call to get reads a DataManager,
 * SchedulerProvider and DisposableProvider from them and passes these to provideInstance, which
 * calls the presenter's constructor. Every call therefore returns a new presenter. create only
 * wraps the three providers in a new factory.
 */
package co.valmera.app.ui.tutor.createtest.testtype;

import co.valmera.app.data.DataManager;

import javax.inject.Provider;

import disposables.DisposableProvider;
import schedulers.SchedulerProvider;

public final class TestTypePresenter_Factory implements Provider<TestTypePresenter> {
  public final Provider<DataManager> managerProvider;

  public final Provider<SchedulerProvider> schedulerProvider;

  public final Provider<DisposableProvider> disposableProvider;

  public TestTypePresenter_Factory(Provider<DataManager> managerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DisposableProvider> disposableProvider) {
    this.managerProvider = managerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public TestTypePresenter get() {
    return provideInstance(managerProvider.get(), schedulerProvider.get(), disposableProvider.get());
  }

  public static TestTypePresenter_Factory create(Provider<DataManager> managerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DisposableProvider> disposableProvider) {
    return new TestTypePresenter_Factory(managerProvider, schedulerProvider, disposableProvider);
  }

  /**
   * Builds a presenter directly from ready dependencies, passing them to the constructor in the
   * same order as get does.
   */
  public static TestTypePresenter provideInstance(DataManager manager,
      SchedulerProvider schedulerProvider,
      DisposableProvider disposableProvider) {
    return new TestTypePresenter(manager, schedulerProvider, disposableProvider);
  }
}
