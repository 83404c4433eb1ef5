/*
 * View contract where only showMessage must be implemented; the other hooks default to doing
 * nothing, and isSwipeRefreshIdle defaults to true.
 */
package co.valmera.app.ui.base;

public interface MvpView {
    void showMessage(String message);

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showProgress() {
    }

    default void hideProgress() {
    }

    default void reloadDashboard() {
    }

    default boolean isSwipeRefreshIdle() {
        return true;
    }
}
