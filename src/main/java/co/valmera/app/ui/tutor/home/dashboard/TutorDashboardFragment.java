/*
 * Shows a tutor's dashboard counts, coin figures and SMS and live-class balances, filled from a
 * presenter that fetches the data asynchronously and calls back into showDashboard. The presenter
 * is injected and attached in onCreateView, used from onViewCreated on, and detached in
 * onDestroyView. A fetch starts on creation only when the arguments ask for it, on
 * swipe-to-refresh, and when a recharge screen returns RESULT_OK under request code 9098. Premium
 * and faculty checks decide which sections are visible and whether the SMS and live-class panels
 * open the recharge screen.
 */
package co.valmera.app.ui.tutor.home.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.valmera.app.R;
import co.valmera.app.data.model.tutordashboard.TutorDashboardModel;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.base.PagerActivity;
import co.valmera.app.ui.common.userprofile.UserProfileActivity;
import co.valmera.app.ui.tutor.smsrecharge.SmsRechargeActivity;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.ValueFormatter;
import co.valmera.app.utils.ViewUtils;

import javax.inject.Inject;

import databinding.TutorDashboardBinding;

public class TutorDashboardFragment extends BaseFragment implements TutorDashboardView {

    @Inject
    TutorDashboardPresenter presenter;
    public TutorDashboardBinding binding;

    /**
     * The arguments carry no flag, so onAttach reads TO_PERFORM_API_WORK as false and no fetch
     * starts on creation.
     */
    public static TutorDashboardFragment newInstance() {
        Bundle args = new Bundle();
        TutorDashboardFragment fragment = new TutorDashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the flag that onAttach copies into the inherited toPerformApiWork field; true makes
     * onViewCreated fetch the dashboard once.
     */
    public static TutorDashboardFragment newInstanceWithApiWork(boolean toPerformApiWork) {
        Bundle args = new Bundle();
        TutorDashboardFragment fragment = new TutorDashboardFragment();
        args.putBoolean("TO_PERFORM_API_WORK", toPerformApiWork);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TutorDashboardBinding.inflate(inflater,container,false);
        // Injection and attach must happen here, before onViewCreated reads the premium flags and
        // the profile from the presenter.
        setupComponent(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 9098 is the request code both recharge launchers use, so a successful SMS or live
        // recharge reloads the balances; cancelled results are ignored.
        if(requestCode ==9098 && resultCode == Activity.RESULT_OK){
            presenter.fetchDashboard();
        }
    }

    @Override
    public void showLoading() {
        binding.swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void reloadDashboard() {
        presenter.fetchDashboard();
        // Marks the fetch as done, so a later recreation of the view does not start another
        // automatic fetch from onViewCreated.
        setApiCalled(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so the flag is set by the time onViewCreated checks
        // it.
        if (getArguments() != null) {
            toPerformApiWork = getArguments().getBoolean("TO_PERFORM_API_WORK", false);
        }

    }

    @Override
    public void onViewCreated(View view) {
        updateProfileHeader();

        if (presenter.isTutorPremium()) {
            binding.layoutPremiumOwner.setVisibility(View.VISIBLE);
            binding.layoutPremium.setVisibility(View.VISIBLE);
            binding.layoutSms.setVisibility(View.VISIBLE);
            binding.layoutLiveClass.setVisibility(View.VISIBLE);
            binding.layoutProfile.setVisibility(View.VISIBLE);

        }

        // This check runs after the premium block, so a faculty tutor who is also premium still
        // has the owner section hidden; non-premium users keep the layout's default visibility.
        if (presenter.isTutorFaculty()) {
            binding.layoutPremiumOwner.setVisibility(View.GONE);
        }

        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefreshRequested);

        // Fetches at most once per fragment instance, because reloadDashboard sets the api-called
        // flag and recreated views then skip this.
        if (toPerformApiWork && !isApiCalled()) {
            reloadDashboard();
        }
        setClickListeners();
        registerPagerListener();
    }

    @Override
    public void showDashboard(TutorDashboardModel model) {

        binding.tvBatches.setText(ValueFormatter.formatCount(model.getTutorDashboard().getBatches()));
        binding.tvStudents.setText(ValueFormatter.formatCount(model.getTutorDashboard().getStudents()));

        binding.tvSignedUpStudents.setText(ValueFormatter.formatCount(model.getTutorDashboard().getSignedUpStudents()));

        // Share of students signed up, truncated to a whole percent by the cast below: 30 of 120
        // gives 25.0, and 1 of 3 gives 33.33, shown as 33.
        double percent = ((double) model.getTutorDashboard().getSignedUpStudents() / model.getTutorDashboard().getStudents()) * 100;

        binding.tvStudentsOnApp.setText(getString(R.string.label_students_on_app, (int) percent));

        binding.tvAttendances.setText(ValueFormatter.formatCount(model.getTutorDashboard().getAttendances()));
        binding.tvClasses.setText(ValueFormatter.formatCount(model.getTutorDashboard().getClasses()));
        binding.tvTests.setText(ValueFormatter.formatCount(model.getTutorDashboard().getTests()));
        binding.tvSms.setText(ValueFormatter.formatCount(model.getTutorDashboard().getSms()));

        // Both coin totals arrive as strings, and Long.parseLong throws NumberFormatException if
        // either is not a plain integer.
        binding.tvTotalCoins.setText(ValueFormatter.formatCount(Long.parseLong(model.getTutorDashboard().getTotalCoins())));
        binding.tvLastMonthCoins.setText(ValueFormatter.formatCount(Long.parseLong(model.getTutorDashboard().getLastMonthCoins())));
        // The cast drops any fraction, so 12.9 projected coins shows as 12.
        binding.tvProjectedCoins.setText(ValueFormatter.formatCount((long) model.getTutorDashboard().getProjectedCoins()));

        // Only a trend of exactly 1 shows the up arrow; 0, -1 or any other value shows the down
        // arrow.
        if (model.getTutorDashboard().getProjectedTrend() == 1) {
            //up
            ViewUtils.setDrawables(binding.projectedTrendView, null, AppUtils.getDrawable(R.drawable.ic_arrow_up_green, getActivity()));
        } else {
            //down
            ViewUtils.setDrawables(binding.projectedTrendView, null, AppUtils.getDrawable(R.drawable.ic_arrow_down_red, getActivity()));
        }
        if (model.getTutorDashboard().getIsLiveClassEnabled() == 0) {
            binding.layoutLiveClass.setVisibility(View.GONE);
        } else {
            binding.layoutLiveClass.setVisibility(View.VISIBLE);
            binding.tvLiveCreditsLeft.setText(getString(R.string.label_xs_left, model.getTutorDashboard().getLiveVideoCreditLeft()));
        }
        // Remaining SMS is the allowance minus the used count: a total of 500 with 120 used shows
        // 380.
        binding.tvSmsLeft.setText(getString(R.string.label_xd_left, model.getTutorDashboard().getTotalSMS() - model.getTutorDashboard().getSms()));

        // The listeners are set again on each load; for other users nothing is set here, so the
        // panels keep whatever click behaviour they had.
        if(presenter.isCurrentUserTutor() && presenter.isTutorPremium()) {
            binding.layoutSms.setOnClickListener(this::openSmsRecharge);
            binding.layoutLiveClass.setOnClickListener(this::openLiveSmsRecharge);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching lets the presenter drop responses that arrive after the view is gone, since
        // its callbacks check isViewAttached first.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    // Only reloads while the swipe gesture keeps the layout refreshing
    private void onRefreshRequested() {
        if(!isSwipeRefreshIdle()) {
            presenter.fetchDashboard();
            updateProfileHeader();
        }
    }

    @Override
    public boolean isSwipeRefreshIdle() {
        // A null layout reports false, the same as a running refresh.
        return binding.swipeRefreshLayout != null && !binding.swipeRefreshLayout.isRefreshing();
    }

    public final void onPagerTitleResult(String title, String subtitle) {
        // Title check currently triggers no action
        if (title.equals(getString(R.string.view_pager_home_dashboard))) {

        }
    }

    private void setupComponent(View view) {
        getActivityComponent().inject(this);
        presenter.attachView(this);
    }

    public final void openSmsRecharge(View view) {
        Intent i = new Intent(getContext(), SmsRechargeActivity.class);
        // Passes live=false, unlike the live-class launcher; the shared code 9098 routes the
        // result back to onActivityResult.
        startActivityForResult(i.putExtra("live", false), 9098);
    }

    public final void openLiveSmsRecharge(View view) {
        Intent i = new Intent(getContext(), SmsRechargeActivity.class);
        startActivityForResult(i.putExtra("live", true), 9098);
    }

    private void setClickListeners() {
        binding.layoutProfile.setOnClickListener(v -> openUserProfile());
        binding.ivProfile.setOnClickListener(v -> openUserProfile());
    }


    public void openUserProfile() {
        Intent intent = new Intent(getActivity(), UserProfileActivity.class);
        startActivity(intent);
    }

    public final void updateProfileHeader() {
        // Name and picture are read from the presenter on each call, so a swipe refresh also picks
        // up profile changes made since the view was built.
        ViewUtils.loadProfileImage(binding.ivProfile, presenter.getProfilePicUrl(), presenter.getUserName());
        binding.tvUserName.setText(presenter.getUserName());
    }

    public void registerPagerListener() {
        // The cast fails when the host is not a PagerActivity or getActivity() is null. That
        // exception is logged, not thrown, so the fragment still works in other hosts.
        try {
            ((PagerActivity) getActivity()).setPageTitleListener(this::onPagerTitleResult);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }


}
