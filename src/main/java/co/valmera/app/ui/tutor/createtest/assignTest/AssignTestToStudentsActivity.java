/*
 * Loads a batch's students and lets the tutor tick them, with an "all students" box above the
 * list. The incoming selection is applied from intent extras once the list arrives. Done sends
 * back checked and unchecked ids, the first checked name, the total count and the box state.
 */
package co.valmera.app.ui.tutor.createtest.assignTest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import co.valmera.app.App;
import co.valmera.app.R;
import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.StudentModel;

import java.util.ArrayList;

import helpers.IntUtils;
import io.reactivex.disposables.Disposable;

/**
 * With "all students" checked, the unchecked students are exclusions; otherwise the checked ones are the choice.
 */
public class AssignTestToStudentsActivity extends Activity {
    /**
     * Filled by the network reply; list positions index into it.
     */
    private final ArrayList<StudentModel> students = new ArrayList<>();
    private CheckBox allStudents;
    private ListView list;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        allStudents = new CheckBox(this);
        allStudents.setText(R.string.all_students);
        // Checks or unchecks every row, passing no exceptions.
        allStudents.setOnClickListener(v -> checkStudents(allStudents.isChecked(), new ArrayList<>()));
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        Button done = new Button(this);
        done.setText(R.string.done);
        done.setOnClickListener(v -> onDone());
        layout.addView(allStudents);
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(done);
        setContentView(layout);

        App app = (App) getApplication();
        DataManager dataManager = app.getDataManager();
        // A failure shows its message as a toast and leaves the list empty.
        disposable = dataManager.getBatchStudents(dataManager.getAccessToken(), getIntent().getStringExtra("PARAM_BATCH_CODE"))
                .subscribeOn(app.getSchedulerProvider().io())
                .observeOn(app.getSchedulerProvider().ui())
                .subscribe(this::showStudents,
                        throwable -> Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show());
    }

    private void showStudents(ArrayList<StudentModel> loaded) {
        students.addAll(loaded);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, students));
        // A missing flag defaults to 1, which is treated as all students.
        boolean all = IntUtils.isTrue(getIntent().getIntExtra("PARAM_IS_ALL_SELECTED", 1));
        allStudents.setChecked(all);
        // With all checked, the saved exceptions are the unselected ids; otherwise they are the
        // selected ids.
        checkStudents(all, getIntent().getIntegerArrayListExtra(all ? "PARAM_UNSELECTED_IDS" : "PARAM_SELECTED_IDS"));
    }

    private void checkStudents(boolean all, ArrayList<Integer> except) {
        for (int i = 0; i < students.size(); i++) {
            // A row is checked when "all" differs from whether its id is an exception. With all
            // true and exceptions [7], student 7 gives true != true, so it is unchecked; with all
            // false and exceptions [3], student 3 gives false != true, so it is checked.
            list.setItemChecked(i, all != except.contains(students.get(i).getId()));
        }
    }

    private void onDone() {
        // Both lists are filled whatever the box shows, so the receiver can use whichever one the
        // flag calls for.
        ArrayList<Integer> selectedIds = new ArrayList<>();
        ArrayList<Integer> unselectedIds = new ArrayList<>();
        String firstSelected = null;
        for (int i = 0; i < students.size(); i++) {
            boolean checked = list.isItemChecked(i);
            (checked ? selectedIds : unselectedIds).add(students.get(i).getId());
            // First checked student in list order; stays null when none is checked.
            if (checked && firstSelected == null) {
                firstSelected = students.get(i).getName();
            }
        }
        // The count covers every loaded student, not only the checked ones; the flag mirrors the
        // box as it stands now, even if rows were unticked by hand afterwards.
        setResult(RESULT_OK, new Intent().putExtra("FIRST_SELECTED_STUDENT", firstSelected)
                .putExtra("PARAM_STUDENT_COUNT", students.size())
                .putExtra("PARAM_IS_ALL_SELECTED", allStudents.isChecked() ? 1 : 0)
                .putIntegerArrayListExtra("PARAM_SELECTED_IDS", selectedIds)
                .putIntegerArrayListExtra("PARAM_UNSELECTED_IDS", unselectedIds));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Ends the request so its callbacks do not touch the views of a destroyed activity.
        disposable.dispose();
        super.onDestroy();
    }
}
