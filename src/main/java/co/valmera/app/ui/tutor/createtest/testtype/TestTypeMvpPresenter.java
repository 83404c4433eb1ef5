package co.valmera.app.ui.tutor.createtest.testtype;

import co.valmera.app.ui.base.MvpPresenter;

/**
 * Declares nothing of its own. Calls the fragment makes come from MvpPresenter.
 */
public interface TestTypeMvpPresenter extends MvpPresenter {
}
