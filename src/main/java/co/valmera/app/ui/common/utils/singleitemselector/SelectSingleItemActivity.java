/*
 * Single-choice batch picker: shows the list passed in the intent, pre-checks the current
 * selection, and returns the tapped batch as the result.
 */
package co.valmera.app.ui.common.utils.singleitemselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import co.valmera.app.data.model.base.BatchBaseModel;

import java.util.ArrayList;

public class SelectSingleItemActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller has to supply this list, since the loop below calls size() on it.
        ArrayList<BatchBaseModel> items = getIntent().getParcelableArrayListExtra("param_selectable_list");
        BatchBaseModel selected = getIntent().getParcelableExtra("param_selected_item");
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, items));
        for (int i = 0; i < items.size(); i++) {
            // Matched by batchId because the parceled selection is a different object from any
            // list entry.
            if (selected != null && items.get(i).getBatchId() == selected.getBatchId()) {
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Returned under the same key the caller used for the current selection, then the
            // screen closes.
            setResult(RESULT_OK, new Intent().putExtra("param_selected_item", items.get(position)));
            finish();
        });
        setContentView(list);
    }
}
