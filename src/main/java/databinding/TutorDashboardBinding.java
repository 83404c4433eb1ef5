/*
 * Holds typed references to the tutor dashboard's views, all found by id under one
 * SwipeRefreshLayout root. inflate builds the layout, attaches it to the parent if asked, and
 * hands the root to the private constructor, which looks up each field once. getRoot returns that
 * same root. Because every field is final and set only at construction, inflating the layout again
 * needs a new binding object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.valmera.app.R;

public final class TutorDashboardBinding {
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final ImageView ivProfile;
    /**
     * Some of these names sound like containers, but they are typed TextView; findViewById's
     * result is cast to the field type on assignment, so a layout view of another type under one
     * of these ids throws ClassCastException in the constructor.
     */
    public final TextView tvUserName, layoutProfile, tvBatches, tvStudents, tvSignedUpStudents, tvStudentsOnApp,
            tvAttendances, tvClasses, tvTests, tvSms, tvTotalCoins, tvLastMonthCoins, tvProjectedCoins,
            projectedTrendView, tvSmsLeft, tvLiveCreditsLeft;
    public final LinearLayout layoutPremium, layoutPremiumOwner, layoutSms, layoutLiveClass;

    private TutorDashboardBinding(SwipeRefreshLayout rootView) {
        swipeRefreshLayout = rootView;
        // Each lookup searches the whole inflated tree; an id the layout lacks leaves its field
        // null instead of failing here.
        ivProfile = rootView.findViewById(R.id.ivProfile);
        tvUserName = rootView.findViewById(R.id.tvUserName);
        layoutProfile = rootView.findViewById(R.id.layoutProfile);
        tvBatches = rootView.findViewById(R.id.tvBatches);
        tvStudents = rootView.findViewById(R.id.tvStudents);
        tvSignedUpStudents = rootView.findViewById(R.id.tvSignedUpStudents);
        tvStudentsOnApp = rootView.findViewById(R.id.tvStudentsOnApp);
        tvAttendances = rootView.findViewById(R.id.tvAttendances);
        tvClasses = rootView.findViewById(R.id.tvClasses);
        tvTests = rootView.findViewById(R.id.tvTests);
        tvSms = rootView.findViewById(R.id.tvSms);
        tvTotalCoins = rootView.findViewById(R.id.tvTotalCoins);
        tvLastMonthCoins = rootView.findViewById(R.id.tvLastMonthCoins);
        tvProjectedCoins = rootView.findViewById(R.id.tvProjectedCoins);
        projectedTrendView = rootView.findViewById(R.id.projectedTrendView);
        tvSmsLeft = rootView.findViewById(R.id.tvSmsLeft);
        tvLiveCreditsLeft = rootView.findViewById(R.id.tvLiveCreditsLeft);
        layoutPremium = rootView.findViewById(R.id.layoutPremium);
        layoutPremiumOwner = rootView.findViewById(R.id.layoutPremiumOwner);
        layoutSms = rootView.findViewById(R.id.layoutSms);
        layoutLiveClass = rootView.findViewById(R.id.layoutLiveClass);
    }

    public SwipeRefreshLayout getRoot() {
        return swipeRefreshLayout;
    }

    public static TutorDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets parent size the root's layout params;
        // attaching by hand below keeps the inflated root, not parent, as the value used for the
        // binding.
        SwipeRefreshLayout root = (SwipeRefreshLayout) inflater.inflate(R.layout.tutor_dashboard, parent, false);
        if (attachToParent) {
            // Parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return new TutorDashboardBinding(root);
    }
}
