/*
 * Loads the tutor dashboard for the current access token on the I/O scheduler and delivers the
 * result or error to the view on the UI scheduler. The loading indicator is shown when a fetch
 * starts. It is hidden on either outcome, but only while the view is still attached. Name and
 * picture URL are read straight from the data manager.
 */
package co.valmera.app.ui.tutor.home.dashboard;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.tutordashboard.TutorDashboardModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;

import javax.inject.Inject;

import disposables.DisposableProvider;
import schedulers.SchedulerProvider;

public class TutorDashboardPresenterImpl extends BasePresenter implements TutorDashboardPresenter {

    @Inject
    public TutorDashboardPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, DisposableProvider disposable) {
        super(dataManager, schedulerProvider, disposable);
    }

    @Override
    public void fetchDashboard() {
        ((TutorDashboardView) getMvpView()).showLoading();
        // The subscription is added to the composite disposable, so it can be disposed along with
        // the presenter's other work.
        getCompositeDisposable().add(getDataManager().getTutorDashboardDetails(getDataManager().getAccessToken())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(apiDashboardResponce -> onDashboardLoaded(apiDashboardResponce),
                        throwable -> onDashboardError(throwable))
        );
    }

    public final void onDashboardError(Throwable throwable) {
        if (!isViewAttached()) {
            return;
        }
        ((TutorDashboardView) getMvpView()).hideLoading();
        // Only Retrofit errors go to the shared handler; any other throwable just stops the
        // loading indicator.
        if (throwable instanceof RetrofitException) {
            handleError((RetrofitException) throwable, null, null);
        }
    }

    public final void onDashboardLoaded(TutorDashboardModel tutorDashboardModel) {
        if (!isViewAttached())
            return;
        ((TutorDashboardView) getMvpView()).hideLoading();
        ((TutorDashboardView) getMvpView()).showDashboard(tutorDashboardModel);
    }

    @Override
    public void onAuthTokenRefresh(Bundle bundle, String redirectionKey) {
        // After a token refresh the fetch is simply retried; the bundle and redirection key are
        // not used.
        fetchDashboard();
    }

    @Override
    public String getUserName() {
        return getDataManager().getCurrentUserName();
    }
    @Override
    public String getProfilePicUrl() {
        return getDataManager().getCurrentUserProfilePicUrl();
    }

}
