package I;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.android.volley.Response;
import com.galnolin.topup.auth.ChangePasswordActivity;
import com.galnolin.topup.auth.VerifyActivity;
import com.galnolin.topup.auth.VerifyDismissTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VerifyActivity's OTP reply (mode 9): a true status opens ChangePasswordActivity for the verified
 * number, a false one shows the server's error.
 */
public final class g_2 implements Response.Listener<JSONObject> {
    public final int mode;
    public final VerifyActivity activity;
    public final String number;

    public g_2(int mode, VerifyActivity activity, String number) {
        this.mode = mode;
        this.activity = activity;
        this.number = number;
    }

    @Override
    public final void onResponse(JSONObject response) {
        VerifyActivity activity = this.activity;
        new Handler().postDelayed(new VerifyDismissTask(activity, 0), 100L);
        try {
            if (response.getBoolean("status")) {
                activity.startActivity(new Intent(activity, ChangePasswordActivity.class).putExtra("number", number));
                activity.finish();
            } else {
                Toast.makeText(activity, response.getString("errors"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
