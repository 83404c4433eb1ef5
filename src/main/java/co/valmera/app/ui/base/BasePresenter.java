/*
 * Base for presenters: holds the data manager, schedulers and disposable provider passed in,
 * tracks the attached view, and answers session questions from stored preferences. handleError
 * turns an HTTP 401 into a token refresh followed by onAuthTokenRefresh, so a subclass can repeat
 * its failed request using the bundle and tag it passed in.
 */
package co.valmera.app.ui.base;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.OrganizationModel;
import co.valmera.app.data.network.retrofit.RetrofitException;

import disposables.DisposableProvider;
import io.reactivex.disposables.CompositeDisposable;
import schedulers.SchedulerProvider;

public abstract class BasePresenter implements MvpPresenter {
    private final DataManager dataManager;
    private final SchedulerProvider schedulerProvider;
    private final DisposableProvider disposableProvider;
    private MvpView mvpView;

    public BasePresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
                         DisposableProvider disposableProvider) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.disposableProvider = disposableProvider;
    }

    @Override
    public void attachView(MvpView view) {
        mvpView = view;
    }

    @Override
    public void detachView() {
        // Clears the composite from the provider before dropping the view reference.
        getCompositeDisposable().clear();
        mvpView = null;
    }

    public MvpView getMvpView() {
        return mvpView;
    }

    public boolean isViewAttached() {
        return mvpView != null;
    }

    public CompositeDisposable getCompositeDisposable() {
        return disposableProvider.get();
    }

    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }

    @Override
    public DataManager getDataManager() {
        return dataManager;
    }

    @Override
    public OrganizationModel getOrganizationData() {
        return dataManager.getOrganizationData();
    }

    @Override
    public boolean isCurrentUserTutor() {
        // A null user type compares unequal, so with no stored session this gives false.
        return "tutor".equals(dataManager.getCurrentUserType());
    }

    @Override
    public boolean isTutorPremium() {
        return dataManager.isTutorPremium();
    }

    @Override
    public boolean isTutorFaculty() {
        return dataManager.isTutorFaculty();
    }

    public abstract void onAuthTokenRefresh(Bundle bundle, String tag);

    /** HTTP 401 refreshes the access token, then calls onAuthTokenRefresh; other errors show a message. */
    public void handleError(RetrofitException e, Bundle bundle, String tag) {
        // A null response means the failure was not HTTP; it and every status other than 401 go
        // straight to the message.
        if (e.getResponse() == null || e.getResponse().code() != 401) {
            showError(e);
            return;
        }
        // Reads the stored refresh token, runs the request on the io scheduler and delivers on ui;
        // the new access token is saved before onAuthTokenRefresh so a repeated request reads it,
        // and a failed refresh is shown as a message.
        getCompositeDisposable().add(dataManager.refreshAccessToken(dataManager.getRefreshToken())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(accessToken -> {
                    dataManager.setAccessToken(accessToken);
                    onAuthTokenRefresh(bundle, tag);
                }, this::showError));
    }

    private void showError(Throwable throwable) {
        // After detachView, errors are dropped instead of shown.
        if (isViewAttached()) {
            mvpView.showMessage(throwable.getMessage());
        }
    }
}
