/*
 * Adds the callback through which the presenter passes loaded batches to the fragment.
 */
package co.valmera.app.ui.tutor.createtest.testtype;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

public interface TestTypeMvpView extends MvpView {
    void onBatchesFetched(ArrayList<BatchBaseModel> batches);
}
