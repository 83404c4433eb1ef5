/*
 * Robolectric tests for two screens fed by the local API server from AppTestBase: the tutor
 * dashboard inside PagerActivity and the test-type step of CreateTestActivity. Dashboard tests
 * open the pager through openDashboard and assert on its TutorDashboardBinding; data edits made
 * before opening change what the server computes, while edits made after opening only show after a
 * refetch. Create-test tests open the activity with an optional intent, keep its TestTypeFragment
 * and binding, and drive picker activities by hand through pick, feeding their results back as
 * activity results.
 */
package co.valmera.app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import co.valmera.app.AppTestBase;
import co.valmera.app.R;
import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.stubs.SignIn;
import co.valmera.app.ui.base.PagerActivity;
import co.valmera.app.ui.common.userprofile.UserProfileActivity;
import co.valmera.app.ui.common.utils.singleitemselector.SelectSingleItemActivity;
import co.valmera.app.ui.tutor.createtest.CreateTestActivity;
import co.valmera.app.ui.tutor.createtest.assignTest.AssignTestToStudentsActivity;
import co.valmera.app.ui.tutor.createtest.testtype.TestTypeFragment;
import co.valmera.app.ui.tutor.home.dashboard.TutorDashboardFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;
import databinding.FragmentTestTypeBinding;
import databinding.TutorDashboardBinding;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ScreensTest extends AppTestBase {
    /**
     * The screen under test, set by openDashboard or open; JUnit builds a new instance for each
     * test, so these never carry over between tests.
     */
    private PagerActivity pager;
    private TutorDashboardBinding board;
    private CreateTestActivity activity;
    private TestTypeFragment fragment;
    private FragmentTestTypeBinding binding;

    private void openDashboard() throws Exception {
        pager = Robolectric.buildActivity(PagerActivity.class).setup().get();
        // The fragment is found by the content container id and read through its public binding
        // field.
        board = ((TutorDashboardFragment) pager.getFragmentManager().findFragmentById(android.R.id.content)).binding;
        // A toast also ends the wait, so tests of failed loads don't time out; a non-empty batch
        // count marks a successful load.
        waitUntil(() -> board.tvBatches.length() > 0 || ShadowToast.getTextOfLatestToast() != null);
    }

    /**
     * Removes the first batch from the served data, runs refetch and waits for the count to read
     * 1, which proves the given trigger fetched again; it relies on the fixture starting with two
     * batches, as the first dashboard test shows.
     */
    private void refetchShowsOneBatch(Runnable refetch) throws Exception {
        editData(json -> json.getAsJsonArray("batches").remove(0));
        refetch.run();
        waitUntil(() -> board.tvBatches.getText().toString().equals("1"));
    }

    @Test
    public void showsTheDashboardWithAnExpiredToken() throws Exception {
        // The server never issued this token and answers it with 401, so the figures below can
        // only appear once the app gets a new token from /auth/refresh with the stored refresh
        // token and retries.
        app.getDataManager().setAccessToken("expired");
        openDashboard();
        assertFalse(board.swipeRefreshLayout.isRefreshing());
        // Every figure comes from ApiServer's dashboard computation over the fixture; for example,
        // 3 signed-up out of 5 distinct students shows as 60%, and total coins, sent as the string
        // 1200, shows with a grouping comma.
        assertEquals("2 5 3 60% students on the app 6 3 3 120 1,200 380 left 18 left", String.join(" ",
                board.tvBatches.getText(), board.tvStudents.getText(), board.tvSignedUpStudents.getText(),
                board.tvStudentsOnApp.getText(), board.tvAttendances.getText(), board.tvClasses.getText(),
                board.tvTests.getText(), board.tvSms.getText(), board.tvTotalCoins.getText(),
                board.tvSmsLeft.getText(), board.tvLiveCreditsLeft.getText()));
    }

    @Test
    public void profileHeaderAndFlaggedSections() throws Exception {
        openDashboard();
        // The name comes from the user SignIn stored, not from the dashboard response.
        assertEquals("Asha Menon", board.tvUserName.getText().toString());
        // The picture is fetched from the server's /files/ path in the background, so the test
        // waits for a bitmap to appear.
        waitUntil(() -> board.ivProfile.getDrawable() instanceof BitmapDrawable);
        board.ivProfile.performClick();
        assertEquals(UserProfileActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
        // With the fixture's flags the owner's premium section shows.
        assertEquals(View.VISIBLE, board.layoutPremiumOwner.getVisibility());
        // The server never sends these flags; SignIn copies them into the data manager, so the
        // edit only takes effect after signing in again.
        editData(json -> json.getAsJsonObject("tutor").addProperty("faculty", true));
        SignIn.signIn(app, data);
        // This builds a second pager, and board then points at its binding.
        openDashboard();
        assertEquals(View.VISIBLE, board.layoutPremium.getVisibility());
        assertEquals(View.GONE, board.layoutPremiumOwner.getVisibility());
    }

    @Test
    public void pullToRefreshRefetches() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        openDashboard();
        refetchShowsOneBatch(() -> {
            // Drags down 600 px at x 100 in 20 px steps: DOWN at y 0, MOVE from 20 to 580, UP at
            // 600, far enough for the layout to start refreshing.
            for (int y = 0; y <= 600; y += 20) {
                int action = y == 0 ? MotionEvent.ACTION_DOWN : y == 600 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                board.swipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
            }
            // The refreshing flag shows the gesture was taken as a pull to refresh.
            assertTrue(board.swipeRefreshLayout.isRefreshing());
            // Robolectric draws nothing, so this ends the spinner's animation as drawing would.
            ReflectionHelpers.callInstanceMethod(board.swipeRefreshLayout.getChildAt(1), "onAnimationEnd");
        });
    }

    @Test
    public void rechargeForSmsAndLiveRefetchesWhenPaid() throws Exception {
        openDashboard();
        // The default true makes a missing extra fail this check, so the SMS request must carry
        // live set to false.
        board.layoutSms.performClick();
        assertFalse(shadowOf(pager).getNextStartedActivityForResult().intent.getBooleanExtra("live", true));
        board.layoutLiveClass.performClick();
        // Here the default false makes the check require live to be present and true.
        IntentForResult live = shadowOf(pager).getNextStartedActivityForResult();
        assertTrue(live.intent.getBooleanExtra("live", false));
        // The recharge activity here always answers RESULT_CANCELED, so a paid result is fed back
        // directly to prove that RESULT_OK triggers a refetch.
        refetchShowsOneBatch(() -> shadowOf(pager).receiveResult(live.intent, Activity.RESULT_OK, null));
    }

    @Test
    public void aServerErrorStopsTheLoadingIndicator() throws Exception {
        // Invalid JSON makes the server's parsing throw on every request, /auth/refresh included,
        // so each answer is 500.
        Files.writeString(data, "{");
        openDashboard();
        // The error toast shows the HTTP status code.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("500"));
        // The pull-to-refresh spinner must stop on failure as well as on success.
        assertFalse(board.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void trendDownNoStudentsAndNoLiveClasses() throws Exception {
        // An ISO date one month back, so the server counts those coins as last month's.
        String lastMonth = LocalDate.now().minusMonths(1).toString();
        editData(json -> {
            // Gson parses single-quoted JSON leniently. With 100 coins last month and none this
            // month, the projection is 0, which is below 100, so the server sends projectedTrend 0
            // and the screen shows the red down arrow.
            json.add("coins", JsonParser.parseString("[{'date':'" + lastMonth + "','coins':100}]"));
            json.getAsJsonObject("liveClass").addProperty("enabled", false);
            // With every student list empty, both student counts are 0 and the share shows as 0%
            // rather than failing.
            json.getAsJsonArray("batches").forEach(batch -> batch.getAsJsonObject().add("students", new JsonArray()));
        });
        openDashboard();
        assertEquals("0% students on the app", board.tvStudentsOnApp.getText().toString());
        assertEquals(View.GONE, board.layoutLiveClass.getVisibility());
        // Index 2 of the relative compound drawables is the end drawable.
        assertEquals(R.drawable.ic_arrow_down_red,
                shadowOf(board.projectedTrendView.getCompoundDrawablesRelative()[2]).getCreatedFromResId());
    }

    /**
     * Builds and fully sets up CreateTestActivity, then keeps the fragment in its content
     * container and that fragment's binding; extras in intent select new or edit mode.
     */
    private void open(Intent intent) {
        activity = Robolectric.buildActivity(CreateTestActivity.class, intent).setup().get();
        fragment = (TestTypeFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        binding = fragment.binding;
    }

    /** Runs the picker last started: clicks the item at position and hands back its result. */
    private void pick(Class<? extends Activity> type, int position) throws Exception {
        // Takes the next start-for-result request the activity has made, so each call handles the
        // following picker.
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(type, request.intent).setup().get();
        // A picker's content is either the ListView itself or a group whose child 1 is the list
        // and child 2 the confirm button.
        View content = ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) (content instanceof ListView ? content : ((ViewGroup) content).getChildAt(1));
        // Items load in the background, so clicking before they arrive would hit an empty list.
        waitUntil(() -> list.getCount() > 0);
        // The position doubles as the item id, and no row view is passed.
        list.performItemClick(null, position, position);
        // Pickers with a separate list need their confirm button pressed to set a result.
        if (list != content) {
            ((ViewGroup) content).getChildAt(2).performClick();
        }
        // Hands the picker's result code and data back under the original request intent, so the
        // activity's result handler runs as if the picker had finished.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * After the batches load, the activity has started the single-item batch picker, and pick
     * chooses the batch at position from it.
     */
    private void openWithBatch(int position) throws Exception {
        open(null);
        waitUntil(() -> activity.batches != null);
        pick(SelectSingleItemActivity.class, position);
    }

    private String studentsLabel() {
        return binding.tvSelectedStudents.getText().toString();
    }

    @Test
    public void opensForNewTest() {
        open(null);
        // A new test starts with no type chosen and testType 0.
        assertFalse(binding.radioOnline.isChecked() || binding.radioOffline.isChecked() || binding.radioPractice.isChecked());
        assertEquals(0, activity.testType);
        assertTrue(binding.etTestName.isEnabled());
        assertEquals("All students", studentsLabel());
        // This text comes from the signed-in organization; batchErrorAndNoPracticeMessage shows
        // that an empty message hides the whole layout.
        assertEquals("Practice tests are not graded.", binding.tvPracticeTagMsg.getText().toString());
        assertEquals(View.VISIBLE, binding.layoutPracticeTag.getVisibility());
    }

    @Test
    public void radiosActAsOneGroup() {
        open(null);
        // Detaching and attaching rebuilds the fragment's views, so binding is read again below
        // and the radios are tested on the new views.
        activity.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        binding = fragment.binding;
        binding.radioOffline.performClick();
        assertEquals(View.VISIBLE, binding.layoutOfflineDetails.getVisibility());
        binding.radioPractice.performClick();
        // Practice maps to testType 3.
        assertEquals(3, activity.testType);
        // Choosing practice clears the offline choice and hides its details.
        assertFalse(binding.radioOffline.isChecked());
        assertEquals(View.GONE, binding.layoutOfflineDetails.getVisibility());
    }

    @Test
    public void submitValidatesThenHandsTheTestToTheHost() {
        open(null);
        // The type is checked before the name, so an empty form gets the type message first.
        binding.btnSubmit.performClick();
        assertEquals(activity.getString(R.string.select_test_type_msg), ShadowToast.getTextOfLatestToast());
        binding.radioOffline.performClick();
        // This name is rejected with the name alert, and no analytics event is sent until the form
        // is valid.
        binding.etTestName.setText("Ch3");
        binding.btnSubmit.performClick();
        assertEquals(activity.getString(R.string.enter_test_name_alert), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("WebEngage").isEmpty());
        binding.etTestName.setText("Chapter 3");
        binding.btnSubmit.performClick();
        // A valid submit returns the test to the host as the param_test parcelable in the result
        // intent.
        TestBaseModel test = shadowOf(activity).getResultIntent().getParcelableExtra("param_test");
        assertEquals("Chapter 3", test.getTestName());
        // The analytics stub logs each event under the WebEngage tag, starting with the event
        // name.
        assertTrue(ShadowLog.getLogsForTag("WebEngage").get(0).msg.startsWith("batch_class_test_create"));
    }

    @Test
    public void assignsStudents() throws Exception {
        openWithBatch(0);
        binding.layoutAssignStudents.performClick();
        // The assign step receives the code of the batch picked at position 0.
        assertEquals("MATH10", shadowOf(activity).peekNextStartedActivity().getStringExtra("PARAM_BATCH_CODE"));
        pick(AssignTestToStudentsActivity.class, 0);
        assertEquals("2 students", studentsLabel());
    }

    @Test
    public void loadsBatchesAndTakesThePickedOne() throws Exception {
        openWithBatch(1);
        // Both served batches are loaded, and the title takes the name of the batch at position 1.
        assertEquals(2, activity.batches.size());
        assertEquals(View.GONE, binding.layoutProgress.progressView.getVisibility());
        assertEquals("Science Class 9", activity.getTitle().toString());
    }

    @Test
    public void editModeLocksTypeAndNameAndSendsNoEvent() {
        TestBaseModel test = new TestBaseModel();
        // Type 2 maps to the offline radio, as the check below shows.
        test.setTestType(2);
        test.setTestName("Chapter 3");
        test.setUnselectedIds(new ArrayList<>(List.of(101)));
        // The edit intent supplies the students count directly, giving "12 students" without any
        // selection.
        open(new Intent().putExtra("param_test", test).putExtra("PARAM_IS_EDIT", true).putExtra("param_students_in_test", 12));
        assertTrue(binding.radioOffline.isChecked());
        assertFalse(binding.radioOnline.isEnabled() || binding.radioOffline.isEnabled() || binding.etTestName.isEnabled());
        // In edit mode practice is dimmed to half opacity instead of being hidden.
        assertEquals(0.5f, binding.layoutPractice.getAlpha(), 0);
        assertEquals("12 students", studentsLabel());
        binding.btnSubmit.performClick();
        // An edit submit still returns RESULT_OK but sends no analytics event.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(ShadowLog.getLogsForTag("WebEngage").isEmpty());
    }

    @Test
    public void studentsLabelFollowsTheSelectionMode() {
        open(new Intent().putExtra("PARAM_IS_EDIT", true));
        Intent result = new Intent().putExtra("PARAM_STUDENT_COUNT", 3).putExtra("PARAM_IS_ALL_SELECTED", 0)
                .putIntegerArrayListExtra("PARAM_SELECTED_IDS", new ArrayList<>(List.of(1, 2, 3)));
        // Calls the fragment's result handler directly with request code 103; 3 selected ids out
        // of 3 students reads "All students" even though PARAM_IS_ALL_SELECTED is 0.
        fragment.onActivityResult(103, Activity.RESULT_OK, result);
        assertEquals("All students", studentsLabel());
        result.putIntegerArrayListExtra("PARAM_SELECTED_IDS", new ArrayList<>(List.of(2)));
        // Only 1 of 3 selected gives the count in singular form.
        fragment.onActivityResult(103, Activity.RESULT_OK, result);
        assertEquals("1 student", studentsLabel());
    }

    @Test
    public void batchErrorAndNoPracticeMessage() throws Exception {
        // Blanks the organization's practice message so the tag layout should hide.
        editData(json -> json.getAsJsonObject("tutor").getAsJsonObject("organization").addProperty("practiceTestTagMsg", ""));
        // Signs in again so the data manager holds the blank message, then breaks the file so that
        // sign-in still read valid data but every request afterwards gets 500.
        SignIn.signIn(app, data);
        Files.writeString(data, "{");
        open(null);
        // This is checked before any wait, so the tag is hidden as soon as the screen is set up.
        assertEquals(View.GONE, binding.layoutPracticeTag.getVisibility());
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("500"));
        assertEquals(View.GONE, binding.layoutProgress.progressView.getVisibility());
    }
}
