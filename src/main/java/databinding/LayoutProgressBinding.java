/*
 * Wraps a layout whose root view is itself a ProgressBar; bind casts the given root, so any other
 * view type throws ClassCastException.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;

public final class LayoutProgressBinding {
    public final ProgressBar progressView;

    private LayoutProgressBinding(ProgressBar rootView) {
        progressView = rootView;
    }

    public static LayoutProgressBinding bind(View rootView) {
        return new LayoutProgressBinding((ProgressBar) rootView);
    }
}
