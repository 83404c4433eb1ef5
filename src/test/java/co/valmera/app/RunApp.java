/*
 * Opens the dashboard pager and then the create-test screen under Robolectric, waits for each to
 * finish loading, and prints the visible labelled text of each as name: text lines.
 */
package co.valmera.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import co.valmera.app.ui.base.PagerActivity;
import co.valmera.app.ui.tutor.createtest.CreateTestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start, with Robolectric as the app's host: launches each launcher activity and prints its screen.
 */
public class RunApp extends AppTestBase {
    @Test
    public void run() throws Exception {
        Activity dashboard = Robolectric.buildActivity(PagerActivity.class).setup().get();
        // A non-empty batch count means the dashboard data has arrived and been shown.
        waitUntil(() -> ((TextView) dashboard.findViewById(R.id.tvBatches)).length() > 0);
        System.out.println("\n== Dashboard ==");
        print(dashboard.findViewById(android.R.id.content));
        CreateTestActivity createTest = Robolectric.buildActivity(CreateTestActivity.class).setup().get();
        // The batches field becomes non-null once the activity has loaded its batch list.
        waitUntil(() -> createTest.batches != null);
        System.out.println("\n== Create test ==");
        print(createTest.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree, since its children can't be seen
        // either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && view.getId() > 0) {
            // Only TextViews with an assigned id are printed, under their resource entry name;
            // views that can be checked, such as radio buttons, add " (checked)" when checked.
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText()
                    + (view instanceof Checkable && ((Checkable) view).isChecked() ? " (checked)" : ""));
        }
    }
}
