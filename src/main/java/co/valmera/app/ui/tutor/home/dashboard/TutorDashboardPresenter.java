/*
 * The calls the dashboard fragment needs: start a fetch, and read the user's name and picture.
 */
package co.valmera.app.ui.tutor.home.dashboard;

import co.valmera.app.ui.base.MvpPresenter;

public interface TutorDashboardPresenter extends MvpPresenter {
    void fetchDashboard();

    String getUserName();

    String getProfilePicUrl();
}
