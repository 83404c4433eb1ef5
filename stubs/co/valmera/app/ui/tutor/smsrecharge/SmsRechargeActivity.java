package co.valmera.app.ui.tutor.smsrecharge;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the SMS and live-class recharge, a billing flow that is not rebuilt: answers unpaid.
 */
public class SmsRechargeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getBooleanExtra("live", false) ? "Live class recharge: unpaid" : "SMS recharge: unpaid");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
