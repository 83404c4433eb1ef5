package co.valmera.app.ui.tutor.createtest.testtype;

import co.valmera.app.ui.base.MvpPresenter;

/**
 * Adds the batch load to the calls the fragment makes from MvpPresenter.
 */
public interface TestTypeMvpPresenter extends MvpPresenter {
    void loadBatches();
}
