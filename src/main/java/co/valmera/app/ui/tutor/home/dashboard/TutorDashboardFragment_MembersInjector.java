/*
 * Writes the presenter into the fragment's package-visible field, which is how its injected
 * presenter gets set.
 */
package co.valmera.app.ui.tutor.home.dashboard;

import dagger.MembersInjector;

public abstract class TutorDashboardFragment_MembersInjector implements MembersInjector<TutorDashboardFragment> {

  public static void injectPresenter(TutorDashboardFragment instance, TutorDashboardPresenter presenter) {
    instance.presenter = presenter;
  }
}
