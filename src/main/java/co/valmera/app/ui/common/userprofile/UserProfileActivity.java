/*
 * Profile screen built in code: reads the stored name and picture URL from DataManager and shows
 * them in a vertical layout. ViewUtils loads the picture and leaves the placeholder when there is
 * no URL.
 */
package co.valmera.app.ui.common.userprofile;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.valmera.app.App;
import co.valmera.app.data.DataManager;
import co.valmera.app.utils.ViewUtils;

public class UserProfileActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataManager dataManager = ((App) getApplication()).getDataManager();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView picture = new ImageView(this);
        // The user name also becomes the image's content description.
        ViewUtils.loadProfileImage(picture, dataManager.getCurrentUserProfilePicUrl(), dataManager.getCurrentUserName());
        TextView name = new TextView(this);
        name.setText(dataManager.getCurrentUserName());
        layout.addView(picture);
        layout.addView(name);
        setContentView(layout);
    }
}
