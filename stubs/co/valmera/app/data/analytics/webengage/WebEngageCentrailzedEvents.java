package co.valmera.app.data.analytics.webengage;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the WebEngage analytics SDK, which is not served: logs each event under the tag "WebEngage".
 */
public enum WebEngageCentrailzedEvents {
    INSTANCE;

    public void triggerWebEngageEvent(String eventName, Map<String, Object> data, Context context) {
        Log.i("WebEngage", eventName + " " + data);
    }
}
