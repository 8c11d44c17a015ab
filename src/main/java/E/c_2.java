package E;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error listener of LoanActivity's interest-rate request (mode 10) and of
 * LoanRecordsActivity's loan list (mode 11): logs the error with the tag "@@@".
 */
public final class c_2 implements Response.ErrorListener {
    public final int mode;

    public c_2(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e("@@@", "Error: " + error);
    }
}
