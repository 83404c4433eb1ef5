/*
 * Shared fragment plumbing: reaching the host activity's injector, long toasts for messages, a
 * reusable progress dialog, and an API-called flag that subclasses read and write.
 */
package co.valmera.app.ui.base;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import co.valmera.app.di.ActivityComponent;

public abstract class BaseFragment extends Fragment implements MvpView {
    /**
     * Exposed to subclasses; this class never reads it.
     */
    protected boolean toPerformApiWork;
    private boolean apiCalled;
    private ProgressDialog progressDialog;

    public ActivityComponent getActivityComponent() {
        // The host activity must extend BaseActivity, or this cast fails.
        return ((BaseActivity) getActivity()).getActivityComponent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives subclasses a single-argument hook that runs after the framework callback.
        onViewCreated(view);
    }

    public abstract void onViewCreated(View view);

    /** The view bindings bind the views when inflated; nothing is left to bind. */
    public void bindViews(ViewGroup view) {
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    public void showProgressDialog() {
        // Created on first show and reused afterwards.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing if the dialog was never shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public boolean isApiCalled() {
        return apiCalled;
    }

    public void setApiCalled(boolean apiCalled) {
        this.apiCalled = apiCalled;
    }
}
