/*
 * Contract that BasePresenter fulfils: attaching and detaching a view, plus read-only session
 * queries backed by DataManager.
 */
package co.valmera.app.ui.base;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.OrganizationModel;

public interface MvpPresenter {
    void attachView(MvpView view);

    void detachView();

    DataManager getDataManager();

    OrganizationModel getOrganizationData();

    boolean isCurrentUserTutor();

    boolean isTutorPremium();

    boolean isTutorFaculty();
}
