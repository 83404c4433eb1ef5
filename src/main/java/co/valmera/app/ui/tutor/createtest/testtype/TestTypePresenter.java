/*
 * Loads the tutor's batches for the test type fragment and sends them back to it. loadBatches
 * shows progress, then runs the batches API call on the io scheduler and delivers the result on
 * the ui scheduler. The subscription is kept in the composite disposable. Both the success and the
 * error handler hide progress only while a view is attached. RetrofitException errors go to
 * handleError with the tag "Batches_API", and onAuthTokenRefresh uses that same tag to run the
 * load again.
 */
package co.valmera.app.ui.tutor.createtest.testtype;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.batch.list.BatchBaseListModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;

import javax.inject.Inject;

import disposables.DisposableProvider;
import schedulers.SchedulerProvider;

public class TestTypePresenter extends BasePresenter implements TestTypeMvpPresenter {

    @Inject
    public TestTypePresenter(DataManager dataManager,
                             SchedulerProvider schedulerProvider,
                             DisposableProvider disposableProvider) {
        super(dataManager, schedulerProvider, disposableProvider);
    }


    /**
     * Calls the view's showProgress before subscribing. The API call gets the stored access token
     * and null for both of its other arguments.
     */
    public void loadBatches() {
        ((TestTypeMvpView) getMvpView()).showProgress();

        getCompositeDisposable().add(getDataManager()
                .doTutorBatchesApiCall(getDataManager().getAccessToken(), null, null)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(batchBaseListModel -> onBatchesSuccess(batchBaseListModel),
                        throwable -> onBatchesError(throwable)));

    }


    /**
     * Returns without touching the view once it is detached, for example when the fragment's view
     * was destroyed while the request was running.
     */
    public final void onBatchesSuccess(BatchBaseListModel batches) {
        if (!isViewAttached()) {
            return;
        }
        ((TestTypeMvpView) getMvpView()).hideProgress();
        ((TestTypeMvpView) getMvpView()).onBatchesFetched(batches.getData());
    }

    /**
     * Errors of any type other than RetrofitException only hide the progress.
     */
    public final void onBatchesError(Throwable throwable) {
        if (!isViewAttached()) {
            return;
        }
        ((TestTypeMvpView) getMvpView()).hideProgress();

        if (throwable instanceof RetrofitException) {
            handleError((RetrofitException) throwable, null, "Batches_API");
        }
    }
    @Override
    public void onAuthTokenRefresh(Bundle bundleData, String taskTag) {
        // Only a refresh tagged "Batches_API" repeats the batch load, which ties it to the tag
        // passed to handleError.
        if (taskTag.equals("Batches_API")) {
            loadBatches();
        }
    }
}
