/*
 * Adds to the base view contract the callback that renders loaded dashboard data.
 */
package co.valmera.app.ui.tutor.home.dashboard;

import co.valmera.app.data.model.tutordashboard.TutorDashboardModel;
import co.valmera.app.ui.base.MvpView;

public interface TutorDashboardView extends MvpView {
    void showDashboard(TutorDashboardModel dashboardModel);
}
