/*
 * Response body for the tutor batches call; Gson fills data from the JSON array of that name.
 */
package co.valmera.app.data.model.batch.list;

import co.valmera.app.data.model.base.BatchBaseModel;

import java.util.ArrayList;

public class BatchBaseListModel {
    private ArrayList<BatchBaseModel> data;

    public ArrayList<BatchBaseModel> getData() {
        return data;
    }
}
