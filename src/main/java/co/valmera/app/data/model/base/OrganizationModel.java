/*
 * Organization data, serialized to JSON and kept in the session preferences by DataManager.
 */
package co.valmera.app.data.model.base;

public class OrganizationModel {
    private String practiceTestTagMsg;

    public String getPracticeTestTagMsg() {
        return practiceTestTagMsg;
    }
}
