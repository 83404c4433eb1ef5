/*
 * Test being created or edited: type, name, target batch and which students it is assigned to. It
 * travels between activities as a Parcelable, and clone gives a field-by-field copy.
 */
package co.valmera.app.data.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TestBaseModel implements Parcelable, Cloneable {
    private int testType;
    private String testName;
    private String batchCode;
    private String batchName;
    private String firstSelectedStudentName;
    /**
     * Defaults to 1 for a new test, while both id lists start empty rather than null.
     */
    private int isAllSelected = 1;
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    private ArrayList<Integer> unselectedIds = new ArrayList<>();

    public TestBaseModel() {
    }

    @SuppressWarnings("unchecked")
    protected TestBaseModel(Parcel in) {
        testType = in.readInt();
        testName = in.readString();
        batchCode = in.readString();
        batchName = in.readString();
        firstSelectedStudentName = in.readString();
        isAllSelected = in.readInt();
        selectedIds = in.readArrayList(Integer.class.getClassLoader());
        unselectedIds = in.readArrayList(Integer.class.getClassLoader());
    }

    public int getTestType() {
        return testType;
    }

    public void setTestType(int testType) {
        this.testType = testType;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }


    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setFirstSelectedStudentName(String firstSelectedStudentName) {
        this.firstSelectedStudentName = firstSelectedStudentName;
    }

    public int getIsAllSelected() {
        return isAllSelected;
    }

    public void setIsAllSelected(int isAllSelected) {
        this.isAllSelected = isAllSelected;
    }

    public ArrayList<Integer> getSelectedIds() {
        return selectedIds;
    }

    public void setSelectedIds(ArrayList<Integer> selectedIds) {
        this.selectedIds = selectedIds;
    }

    public ArrayList<Integer> getUnselectedIds() {
        return unselectedIds;
    }

    public void setUnselectedIds(ArrayList<Integer> unselectedIds) {
        this.unselectedIds = unselectedIds;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the clone and the original share the same
        // selectedIds and unselectedIds lists; changing a list through one shows in the other
        // unless a setter replaces it.
        return super.clone();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(testType);
        dest.writeString(testName);
        dest.writeString(batchCode);
        dest.writeString(batchName);
        dest.writeString(firstSelectedStudentName);
        dest.writeInt(isAllSelected);
        // writeList records the type of each entry, so the reading side needs a class loader that
        // can load Integer.
        dest.writeList(selectedIds);
        dest.writeList(unselectedIds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TestBaseModel> CREATOR = new Creator<TestBaseModel>() {
        @Override
        public TestBaseModel createFromParcel(Parcel in) {
            return new TestBaseModel(in);
        }

        @Override
        public TestBaseModel[] newArray(int size) {
            return new TestBaseModel[size];
        }
    };
}
