/*
 * View binding for the test type layout: inflate creates the root, then the private constructor
 * looks up every child by id once and exposes them as final fields. The progress section gets its
 * own LayoutProgressBinding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import co.valmera.app.R;

public final class FragmentTestTypeBinding {
    private final LinearLayout rootView;
    public final RadioButton radioOnline, radioOffline, radioPractice;
    public final LinearLayout layoutOfflineDetails, layoutPractice, layoutPracticeTag, layoutAssignStudents;
    public final View viewOfflineDetails, viewPracticeTag;
    public final EditText etTestName;
    public final TextView tvPracticeTagMsg, tvSelectedStudents, tvStudentsInfo;
    public final Button btnSubmit;
    public final LayoutProgressBinding layoutProgress;

    private FragmentTestTypeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        radioOnline = rootView.findViewById(R.id.radioOnline);
        radioOffline = rootView.findViewById(R.id.radioOffline);
        radioPractice = rootView.findViewById(R.id.radioPractice);
        layoutOfflineDetails = rootView.findViewById(R.id.layoutOfflineDetails);
        layoutPractice = rootView.findViewById(R.id.layoutPractice);
        layoutPracticeTag = rootView.findViewById(R.id.layoutPracticeTag);
        layoutAssignStudents = rootView.findViewById(R.id.layoutAssignStudents);
        viewOfflineDetails = rootView.findViewById(R.id.viewOfflineDetails);
        viewPracticeTag = rootView.findViewById(R.id.viewPracticeTag);
        etTestName = rootView.findViewById(R.id.etTestName);
        tvPracticeTagMsg = rootView.findViewById(R.id.tvPracticeTagMsg);
        tvSelectedStudents = rootView.findViewById(R.id.tvSelectedStudents);
        tvStudentsInfo = rootView.findViewById(R.id.tvStudentsInfo);
        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        // The included progress layout is bound through its own binding class instead of field by
        // field.
        layoutProgress = LayoutProgressBinding.bind(rootView.findViewById(R.id.layoutProgress));
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTestTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so the returned view is the layout root itself, which must be
        // a LinearLayout for this cast.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.fragment_test_type, parent, false);
        if (attachToParent) {
            // Attaching happens here by hand when requested, which needs a non-null parent.
            parent.addView(root);
        }
        return new FragmentTestTypeBinding(root);
    }
}
