/*
 * Lets a tutor choose a test's type (online, practice or offline), a name for offline tests, a
 * batch and the students to assign, then hands the edited test model to the hosting activity.
 * newInstance packs the test, batch list, chosen batch, edit flag and student count into
 * arguments. onViewCreated clones the test from them and fills the views. Radio clicks change the
 * type and tell the listener. The batch and student pickers are separate activities whose results
 * come back through onActivityResult, keyed by request code. In edit mode the type radios and the
 * name field are locked, and a new test with no batch first loads batches through the presenter
 * and then opens the batch picker.
 */
package co.valmera.app.ui.tutor.createtest.testtype;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.valmera.app.R;
import co.valmera.app.data.analytics.webengage.WebEngageCentrailzedEvents;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.common.utils.singleitemselector.SelectSingleItemActivity;
import co.valmera.app.ui.tutor.createtest.assignTest.AssignTestToStudentsActivity;
import co.valmera.app.utils.AppConstants;
import co.valmera.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import databinding.FragmentTestTypeBinding;
import helpers.IntUtils;

public class TestTypeFragment extends BaseFragment implements TestTypeMvpView {

    public static final String TAG = "TestTypeFragment";
    /**
     * The hosting activity. It is set in onAttach and again in initialize, and cleared in
     * onDestroyView and onDetach, so every callback that uses it assumes the fragment is attached
     * with its view alive.
     */
    public TestTypeListener listener;

    @Inject
    TestTypeMvpPresenter presenter;

    /**
     * Batch whose code is sent to the student picker. It starts from the arguments and is replaced
     * by a batch picker result.
     */
    public BatchBaseModel selectedBatch;
    public TestBaseModel testModel;
    public ArrayList<BatchBaseModel> batches;
    /**
     * Total student count reported by the student picker. updateStudentsText reads it only after
     * studentsChanged is true.
     */
    public int studentCount = 0;
    public boolean isEdit = false;
    /**
     * Stays -1 when the argument is absent. It is shown as the student count when editing a test
     * that has some unselected students.
     */
    public int studentsInTest = -1;
    /**
     * Becomes true once a student picker result arrives, and from then on updateStudentsText
     * builds its text from that result instead of from the arguments.
     */
    public boolean studentsChanged = false;

    public ArrayList<Integer> studentIds = new ArrayList<>();
    public FragmentTestTypeBinding binding;

    public TestTypeFragment() {
        // Required empty public constructor
    }


    /**
     * The selected and unselected id lists are copied out of testModel into their own keys, so
     * testModel must be non-null. onViewCreated writes these lists back into its cloned model.
     */
    public static TestTypeFragment newInstance(TestBaseModel testModel, ArrayList<BatchBaseModel> batchesList, BatchBaseModel selectedBatch,
                                               boolean isEdit, int studentsInTest) {
        TestTypeFragment fragment = new TestTypeFragment();
        Bundle args = new Bundle();
        args.putParcelable("param_test", testModel);
        args.putParcelableArrayList("param_batches_list", batchesList);
        args.putParcelable("param_selected_batch", selectedBatch);
        args.putBoolean("PARAM_IS_EDIT", isEdit);
        args.putInt("param_students_in_test", studentsInTest);
        args.putIntegerArrayList("param_selected_student_ids", testModel.getSelectedIds());
        args.putIntegerArrayList("param_unselected_student_ids", testModel.getUnselectedIds());
        fragment.setArguments(args);
        return fragment;
    }

    private void setupListeners() {
        binding.btnSubmit.setOnClickListener(v -> onSubmitClicked());
        binding.layoutAssignStudents.setOnClickListener(v -> openAssignStudents());
    }

    /**
     * The presenter must be attached before onViewCreated can call getOrganizationData or
     * loadBatches on it.
     */
    private void initialize(View v) {
        // Injection has to run before attachView so that presenter is set.
        getActivityComponent().inject(this);

        presenter.attachView(this);
        listener = (TestTypeListener) getActivity();

        bindViews((ViewGroup) v);
    }


    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        // Cleared here and in onDetach; initialize sets it again.
        listener = null;

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Request code 123 is the batch picker started by openBatchSelector, and 103 is the student
     * picker started by openAssignStudents. Results with any other code, or that are not
     * RESULT_OK, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("test", "test");
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            selectedBatch = data.getParcelableExtra("param_selected_item");
            // The new batch's code and name are copied into the working model before the host is
            // told, so a later submit carries the chosen batch.
            testModel.setBatchCode(selectedBatch.getBatchCode());
            testModel.setBatchName(selectedBatch.getName());
            listener.onBatchSelected(selectedBatch);
        }

        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            // This flag is set before the extras are read. If reading them throws, the exception
            // is only printed, and the flag and any values already stored stay as they are.
            studentsChanged = true;
            try {
                testModel.setFirstSelectedStudentName(data.getStringExtra("FIRST_SELECTED_STUDENT"));
                // Missing extras fall back to 0 students and to an all-selected value of 1.
                studentCount = data.getIntExtra("PARAM_STUDENT_COUNT", 0);
                testModel.setIsAllSelected(data.getIntExtra("PARAM_IS_ALL_SELECTED", 1));
                testModel.setSelectedIds(data.getIntegerArrayListExtra("PARAM_SELECTED_IDS"));
                testModel.setUnselectedIds(data.getIntegerArrayListExtra("PARAM_UNSELECTED_IDS"));
                updateStudentsText();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The host must implement TestTypeListener, otherwise attaching fails at once with a
     * RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TestTypeListener) {
            listener = (TestTypeListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTestTypeBinding.inflate(inflater, container, false);
        initialize(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view) {
        try {
            // The fragment works on a clone, so changes made here do not touch the object stored
            // in the arguments. If cloning throws, the exception is only printed and testModel
            // keeps its earlier value.
            testModel = (TestBaseModel) ((TestBaseModel) getArguments().getParcelable("param_test")).clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // The practice tag block is shown only when the organization data has a non-empty message.
        // When there is no organization data, the two views keep the visibility set by the layout.
        if (presenter.getOrganizationData() != null) {
            String msg = presenter.getOrganizationData().getPracticeTestTagMsg();
            if ((msg == null) || msg.isEmpty()) {
                binding.viewPracticeTag.setVisibility(View.GONE);
                binding.layoutPracticeTag.setVisibility(View.GONE);
            } else {
                binding.layoutPracticeTag.setVisibility(View.VISIBLE);
                binding.viewPracticeTag.setVisibility(View.VISIBLE);
                binding.tvPracticeTagMsg.setText(msg);
            }
        }

        batches = getArguments().getParcelableArrayList("param_batches_list");
        selectedBatch = getArguments().getParcelable("param_selected_batch");
        isEdit = getArguments().getBoolean("PARAM_IS_EDIT");
        studentsInTest = getArguments().getInt("param_students_in_test", -1);

        // The id lists stored in their own argument keys replace whatever the clone carried.
        testModel.setSelectedIds(getArguments().getIntegerArrayList("param_selected_student_ids"));
        testModel.setUnselectedIds(getArguments().getIntegerArrayList("param_unselected_student_ids"));
        // Passing !isEdit locks the type radios and the test name when an existing test is edited.
        setupTestType(!isEdit);
        setupTestName(!isEdit);
        updateStudentsText();
        setupListeners();
        // A new test without a batch starts by picking one, which openAssignStudents needs.
        if (!isEdit && selectedBatch == null) {
            presenter.loadBatches();
        }
    }

    @Override
    public void onBatchesFetched(ArrayList<BatchBaseModel> batches) {
        this.batches = batches;
        listener.onBatchesUpdated(batches);
        openBatchSelector();
    }

    @Override
    public void showProgress() {
        binding.layoutProgress.progressView.setVisibility(View.VISIBLE);
        showProgressDialog();
    }

    /**
     * Needs selectedBatch to be non-null because its code is sent to the picker. The current
     * selection is passed along so the picker starts from it, and its result arrives under request
     * code 103.
     */
    public void openAssignStudents() {
        Intent intent = new Intent(getActivity(), AssignTestToStudentsActivity.class);
        intent.putIntegerArrayListExtra("PARAM_SELECTED_IDS", testModel.getSelectedIds());
        intent.putIntegerArrayListExtra("PARAM_UNSELECTED_IDS", testModel.getUnselectedIds());
        intent.putExtra("PARAM_IS_ALL_SELECTED", testModel.getIsAllSelected());
        intent.putExtra("PARAM_BATCH_CODE", selectedBatch.getBatchCode());
        startActivityForResult(intent, 103);
    }

    /**
     * Unchecks the other two radios so only the clicked type stays checked, and hides the offline
     * details, which only the offline type shows. onPracticeClicked and onOfflineClicked follow
     * the same pattern.
     */
    public final void onOnlineClicked(View v) {
        testModel.setTestType(AppConstants.TestType.Online.getValue());
        listener.onTestTypeChanged(AppConstants.TestType.Online.getValue());
        toggleOfflineViews(false);
        binding.radioOffline.setChecked(false);
        binding.radioPractice.setChecked(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateStudentsText();
    }

    public final void onPracticeClicked(View v) {
        testModel.setTestType(AppConstants.TestType.Practice.getValue());
        listener.onTestTypeChanged(AppConstants.TestType.Practice.getValue());
        toggleOfflineViews(false);
        binding.radioOffline.setChecked(false);
        binding.radioOnline.setChecked(false);
    }

    public final void onOfflineClicked(View v) {
        testModel.setTestType(AppConstants.TestType.Offline.getValue());
        listener.onTestTypeChanged(AppConstants.TestType.Offline.getValue());
        toggleOfflineViews(true);
        binding.radioOnline.setChecked(false);
        binding.radioPractice.setChecked(false);
    }

    /**
     * Analytics events fire only for new tests. The offline event fires only when the name already
     * has at least 4 characters.
     */
    public void onSubmitClicked() {
        if (!isEdit) {
            if (binding.radioPractice.isChecked()) {
                triggerEvent("batch_dpp_assign_test");
            } else if (binding.radioOffline.isChecked() && binding.etTestName.getText().length() >= 4) {
                triggerEvent("batch_class_test_create");
            } else if (binding.radioOnline.isChecked()) {
                triggerEvent("batch_online_test_create");
            }
        }

        if (!(binding.radioOffline.isChecked() || binding.radioOnline.isChecked() || binding.radioPractice.isChecked())) {
            showMessage(getString(R.string.select_test_type_msg));
        } else {
            // Only offline tests need a name: it must be at least 4 characters long, so "Quiz"
            // passes and "Abc" shows the alert and stops the submit. Other types keep whatever
            // name the model already had.
            if (testModel.getTestType() == AppConstants.TestType.Offline.getValue()) {
                if (TextUtils.isEmpty(binding.etTestName.getText()) || String.valueOf(binding.etTestName.getText()).length() < 4) {
                    showMessage(getString(R.string.enter_test_name_alert));
                    return;
                } else {
                    testModel.setTestName(String.valueOf(binding.etTestName.getText()));
                }

            }

            listener.onTestSubmitted(testModel);
        }

    }

    /**
     * These are click listeners, so the setChecked calls in setupTestType do not trigger them.
     * This method is called at the end of setupTestType.
     */
    public final void setRadioListeners() {

        binding.radioOnline.setOnClickListener(view -> onOnlineClicked(view));
        binding.radioPractice.setOnClickListener(view -> onPracticeClicked(view));
        binding.radioOffline.setOnClickListener(view -> onOfflineClicked(view));

    }

    /**
     * Batch fields are added only when a batch is chosen, and the tutor id only for tutor users.
     * Any exception is logged and swallowed, so sending analytics cannot stop a submit.
     */
    public final void triggerEvent(String eventName) {
        try {
            HashMap<String, Object> data = new HashMap<>();
            if (selectedBatch != null) {
                data.put("batch_id", selectedBatch.getBatchId());
                data.put("batch_name", selectedBatch.getName());
            }
            if (presenter.isCurrentUserTutor()) {
                data.put("tutor_id", presenter.getDataManager().getTutorId());
            }
            WebEngageCentrailzedEvents.INSTANCE.triggerWebEngageEvent(eventName, data, getContext());

        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * The current batch, if any, is passed so the picker can show it as chosen. Its result arrives
     * under request code 123.
     */
    public final void openBatchSelector() {
        Intent intent = new Intent(getActivity(), SelectSingleItemActivity.class);
        intent.putParcelableArrayListExtra("param_selectable_list", batches);

        if (selectedBatch != null) {
            intent.putExtra("param_selected_item", selectedBatch);
        }
        startActivityForResult(intent, 123);
    }

    /**
     * A null name leaves the field's existing text unchanged.
     */
    public final void setupTestName(boolean isEnabled) {
        if (testModel.getTestName() != null)
            binding.etTestName.setText(testModel.getTestName());

        binding.etTestName.setEnabled(isEnabled);
    }

    @Override
    public void hideProgress() {
        binding.layoutProgress.progressView.setVisibility(View.GONE);
        hideProgressDialog();
    }

    /**
     * Before any picker result: a new test shows all students, and an edited test shows all
     * students only when it has no unselected ids, otherwise studentsInTest. After a result with
     * the all-selected flag, 30 students with 2 unselected ids show 28. Without that flag, the
     * size of the selected list is shown, or all students when it equals studentCount. The id
     * lists must be non-null.
     */
    public final void updateStudentsText() {
        binding.tvStudentsInfo.setVisibility(View.GONE);
        Resources resources = getResources();

        // Until a student selection comes back, show what the arguments describe
        if (!studentsChanged) {
            if (isEdit) {
                if (testModel.getUnselectedIds().isEmpty()) {
                    binding.tvSelectedStudents.setText(R.string.all_students);
                } else {
                    binding.tvSelectedStudents.setText(resources.getQuantityString(R.plurals.student, studentsInTest, studentsInTest));
                }
            } else {
                binding.tvSelectedStudents.setText(R.string.all_students);
            }

        } else {
            if (IntUtils.isTrue(testModel.getIsAllSelected())) {
                if (testModel.getUnselectedIds().isEmpty()) {
                    binding.tvSelectedStudents.setText(R.string.all_students);
                } else {
                    int selectedStudentCount = studentCount - testModel.getUnselectedIds().size();
                    binding.tvSelectedStudents.setText(resources.getQuantityString(R.plurals.student, selectedStudentCount, selectedStudentCount));
                }
            } else {


                if (testModel.getSelectedIds().size() == studentCount) {
                    binding.tvSelectedStudents.setText(R.string.all_students);
                } else {
                    int selectedStudentCount = testModel.getSelectedIds().size();
                    binding.tvSelectedStudents.setText(resources.getQuantityString(R.plurals.student, selectedStudentCount, selectedStudentCount));
                }
            }
        }


    }

    /**
     * A stored type of 0 checks no radio and hides the offline details. It is also reported to the
     * listener, so the host sees a type even when none was picked.
     */
    public final void setupTestType(boolean isTestEditable) {
        if (testModel.getTestType() == AppConstants.TestType.Online.getValue()) {
            binding.radioOnline.setChecked(true);
            toggleOfflineViews(false);
        } else if (testModel.getTestType() == AppConstants.TestType.Practice.getValue()) {
            binding.radioPractice.setChecked(true);
            toggleOfflineViews(false);
        } else if (testModel.getTestType() == AppConstants.TestType.Offline.getValue()) {
            binding.radioOffline.setChecked(true);
            toggleOfflineViews(true);
        } else if (testModel.getTestType() == 0) {
            testModel.setTestType(0);
            listener.onTestTypeChanged(0);
            toggleOfflineViews(false);
        }

        // When locked, all three choices are disabled and shown at half opacity. For practice, its
        // container layout is dimmed rather than the radio itself.
        if (!isTestEditable) {
            binding.radioOnline.setEnabled(false);
            binding.radioPractice.setEnabled(false);
            binding.radioOffline.setEnabled(false);

            binding.radioOnline.setAlpha(0.5f);
            binding.layoutPractice.setAlpha(0.5f);
            binding.radioOffline.setAlpha(0.5f);
        }

        setRadioListeners();
    }

    public final void toggleOfflineViews(boolean show) {
        if (show) {
            binding.layoutOfflineDetails.setVisibility(View.VISIBLE);
            binding.viewOfflineDetails.setVisibility(View.VISIBLE);
        } else {
            binding.layoutOfflineDetails.setVisibility(View.GONE);
            binding.viewOfflineDetails.setVisibility(View.GONE);
        }
    }


    /**
     * Callbacks the hosting activity must implement. onTestSubmitted receives the fragment's
     * cloned model.
     */
    public interface TestTypeListener {
        void onTestTypeChanged(int type);
        void onBatchesUpdated(ArrayList<BatchBaseModel> batches);
        void onTestSubmitted(TestBaseModel testModel);
        void onBatchSelected(BatchBaseModel batch);
    }


}
