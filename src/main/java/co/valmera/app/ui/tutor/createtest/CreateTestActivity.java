/*
 * Host for creating or editing a test: reads test, batches, selected batch, edit flag and student
 * count from the intent and hands them to TestTypeFragment. The fragment reports back through
 * TestTypeListener, and submitting finishes the activity with the test as its result.
 */
package co.valmera.app.ui.tutor.createtest;

import android.content.Intent;
import android.os.Bundle;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.tutor.createtest.testtype.TestTypeFragment;

import java.util.ArrayList;

public class CreateTestActivity extends BaseActivity implements TestTypeFragment.TestTypeListener {
    /**
     * Latest values reported by the fragment.
     */
    public int testType;
    public ArrayList<BatchBaseModel> batches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        BatchBaseModel selectedBatch = intent.getParcelableExtra("param_selected_batch");
        // Runs on every creation, so the title comes back after recreation even though the
        // fragment is not added again.
        if (selectedBatch != null) {
            onBatchSelected(selectedBatch);
        }
        // Adds the fragment only on first creation; a missing test becomes a new TestBaseModel, a
        // missing edit flag false, and a missing student count -1.
        if (savedInstanceState == null) {
            TestBaseModel test = intent.getParcelableExtra("param_test");
            getFragmentManager().beginTransaction().replace(android.R.id.content, TestTypeFragment.newInstance(
                    test != null ? test : new TestBaseModel(), intent.getParcelableArrayListExtra("param_batches_list"),
                    selectedBatch, intent.getBooleanExtra("PARAM_IS_EDIT", false),
                    intent.getIntExtra("param_students_in_test", -1))).commit();
        }
    }

    @Override
    public void onTestTypeChanged(int type) {
        testType = type;
    }

    @Override
    public void onBatchesUpdated(ArrayList<BatchBaseModel> batches) {
        this.batches = batches;
    }

    @Override
    public void onTestSubmitted(TestBaseModel testModel) {
        // Returned under "param_test", the same key the incoming test is read from.
        setResult(RESULT_OK, new Intent().putExtra("param_test", testModel));
        finish();
    }

    @Override
    public void onBatchSelected(BatchBaseModel batch) {
        setTitle(batch.getName());
    }
}
