/*
 * Host activity that sets its title from a string resource and shows the tutor dashboard fragment
 * full screen.
 */
package co.valmera.app.ui.base;

import android.os.Bundle;

import co.valmera.app.R;
import co.valmera.app.ui.tutor.home.dashboard.TutorDashboardFragment;

public class PagerActivity extends BaseActivity {

    public interface PageTitleListener {
        void onPageTitle(String title, String subtitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.view_pager_home_dashboard);
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, TutorDashboardFragment.newInstanceWithApiWork(true)).commit();
        }
    }

    public void setPageTitleListener(PageTitleListener listener) {
        // Calls back at once with the current title and no subtitle; the listener is not kept.
        listener.onPageTitle(getTitle().toString(), null);
    }
}
