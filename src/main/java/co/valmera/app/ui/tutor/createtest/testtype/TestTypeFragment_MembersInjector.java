/*
 * Sets the fragment's presenter field directly, so that field must stay visible within this
 * package.
 */
package co.valmera.app.ui.tutor.createtest.testtype;

import dagger.MembersInjector;

public abstract class TestTypeFragment_MembersInjector implements MembersInjector<TestTypeFragment> {
  public static void injectPresenter(TestTypeFragment instance, TestTypeMvpPresenter presenter) {
    instance.presenter = presenter;
  }
}
