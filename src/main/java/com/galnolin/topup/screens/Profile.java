/*
 * Screen for viewing and editing the user's profile. onCreate resolves four endpoint URLs from
 * native strings, wires the views, starts the profile load, and gives ProfileClickListener codes 0
 * to 4 to the back view, the photo, the photo button and the password and PIN buttons.
 * requestProfileLoad sends an authorized GET whose outcome goes to ProfileResponseCallback codes 5
 * and 6. A picture from the camera (101) or the gallery (102) is shown at once and encoded in the
 * background into base64Photo. showErrors turns a server "errors" object into field errors and
 * toasts. The request classes read the preferences field of this screen.
 */
package com.galnolin.topup.screens;

import com.galnolin.topup.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.ResponseMsg;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.utils.Base;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends androidx.appcompat.app.AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;

    public EditText phoneField;
    public EditText nameField;
    public EditText emailField;
    public EditText oldPasswordField;
    public EditText newPasswordField;
    public EditText confirmPasswordField;
    public EditText oldPinField;
    public EditText newPinField;
    public EditText confirmPinField;

    public Button changePinButton;
    public Button changePasswordButton;
    public Button photoButton;

    public ImageView photoView;

    public Loading loading;
    public SharedPreferenceManager preferences;
    public ResponseMsg responseMsg;

    /**
     * Stays null until an ImageProcessingTask finishes; code that reads it earlier sees null or
     * the previous photo.
     */
    public String base64Photo;
    /**
     * Each URL stays null when its native string does not split into exactly three parts.
     */
    public String loadProfileUrl;
    public String updateDataUrl;
    public String changePinUrl;
    public String changePasswordUrl;

    static {
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK, so a cancelled pick or a missing result intent leaves the
        // photo unchanged.
        if (resultCode != -1 || data == null) return;

        Bitmap bitmap = null;

        // For code 101 the bitmap is read from the result intent's "data" extra.
        if (requestCode == 101) {
            // Camera result
            bitmap = (Bitmap) data.getExtras().get("data");

        } else if (requestCode == 102) {
            // Gallery result
            Uri imageUri = data.getData();
            // If reading fails, bitmap stays null, so nothing is shown or encoded and only the
            // toast appears.
            try {
                if (Build.VERSION.SDK_INT >= 28) {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                } else {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Could not read the picture", Toast.LENGTH_SHORT).show();
            }
        }

        // bitmap is also null for any request code other than 101 or 102.
        if (bitmap != null) {
            photoView.setImageBitmap(bitmap);
            // The picture is displayed immediately, while the scaling and encoding run off the
            // main thread.
            new ImageProcessingTask().execute(new Bitmap[]{bitmap});
        }
    }

    /**
     * Takes a one-element Bitmap array and returns a String. doInBackground runs on a worker
     * thread; onPostExecute runs on the main thread, where it writes base64Photo.
     */
    public class ImageProcessingTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] objects) {
            Bitmap originalBitmap = (Bitmap) ((Bitmap[]) objects)[0];

            int maxDimension = 1024;

            int width = originalBitmap.getWidth();
            int height = originalBitmap.getHeight();
            // The smaller ratio decides the scale. For a 4000x3000 picture the ratios are 0.256
            // and 0.3413, giving 1024x768. For a 500x400 picture both ratios are above 1, so it
            // stays 500x400.
            float widthRatio = (float) maxDimension / width;
            float heightRatio = (float) maxDimension / height;
            // Never above 1, so a small picture keeps its size
            float scaleRatio = Math.min(1f, Math.min(widthRatio, heightRatio));

            int newWidth = Math.round(width * scaleRatio);
            int newHeight = Math.round(height * scaleRatio);

            // Passing true turns on filtering, which smooths the result when the size changes.
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream); // Compress to reduce size

            byte[] imageBytes = outputStream.toByteArray();
            // Base64.DEFAULT wraps the output with line breaks and pads it with '='.
            return Base64.encodeToString(imageBytes, Base64.DEFAULT);
        }

        @Override
        public final void onPostExecute(Object result) {
            String encoded = (String) result;
            base64Photo = encoded;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558455);

        photoView = (ImageView) findViewById(2131362722);
        nameField = findViewById(R.id.profileNameField);
        phoneField = (EditText) findViewById(2131362492);
        emailField = findViewById(R.id.profileEmailField);
        photoButton = (Button) findViewById(2131362719);
        oldPasswordField = (EditText) findViewById(2131362440);
        newPasswordField = (EditText) findViewById(2131362421);
        confirmPasswordField = (EditText) findViewById(2131362092);
        oldPinField = (EditText) findViewById(2131362441);
        newPinField = (EditText) findViewById(2131362422);
        confirmPinField = (EditText) findViewById(2131362093);
        changePinButton = (Button) findViewById(2131362720);
        changePasswordButton = (Button) findViewById(2131362721);

        loading = new Loading(this);
        preferences = new SharedPreferenceManager(this);
        responseMsg = new ResponseMsg(this);

        // Same three-part rule as the other URLs: the first two parts are decoded by Base.decode
        // and the third is appended as is.
        String[] parts = loadProfile().split(":");
        if (parts.length == 3) {
            loadProfileUrl = Base.decode(parts[0], parts[1]) + parts[2];
        }

        String[] parts1 = updateData().split(":");
        if (parts1.length == 3) {
            updateDataUrl = Base.decode(parts1[0], parts1[1]) + parts1[2];
        }

        String[] parts2 = changePin().split(":");
        if (parts2.length == 3) {
            changePinUrl = Base.decode(parts2[0], parts2[1]) + parts2[2];
        }

        String[] parts3 = changePassword().split(":");
        if (parts3.length == 3) {
            changePasswordUrl = Base.decode(parts3[0], parts3[1]) + parts3[2];
        }

        // Runs only after loadProfileUrl has been resolved just above, since the request reads it.
        requestProfileLoad();

        // Each ProfileClickListener gets this screen and a code that selects its action.
        findViewById(2131362001).setOnClickListener(new ProfileClickListener(this, 3));
        photoView.setOnClickListener(new ProfileClickListener(this, 4));

        photoButton.setOnClickListener(new ProfileClickListener(this, 0));
        changePasswordButton.setOnClickListener(new ProfileClickListener(this, 2));
        changePinButton.setOnClickListener(new ProfileClickListener(this, 1));
    }

    public final void requestProfileLoad() {
        // The dialog is not dismissed here; closing it is left to the response handlers.
        loading.show();

        JsonObjectRequest request = new JsonObjectRequest(0, loadProfileUrl, null,
                new ProfileResponseCallback(this, 5),
                new ProfileResponseCallback(this, 6)) {

            @Override
            public final Map getHeaders() {
                Map headers = new HashMap();
                StringBuilder sb = new StringBuilder("Bearer ");
                HeaderUtil.Helper.putAuthHeader(preferences, sb, headers, "Authorization");
                return headers;
            }

        };

        // With no caching and a cleared queue cache, every call hits the server. The timeout
        // starts at 10000 ms, with Volley's default retries and backoff.
        request.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(this);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
        queue.getCache().clear();
    }

    /**
     * A missing "errors" object throws JSONException to the caller. Each key is optional and
     * handled on its own, and "profile" messages are only toasted. If none of the three keys is
     * present, the loading dialog is not dismissed by this method.
     */
    public final void showErrors(JSONObject error) throws JSONException {
        JSONObject errors = error.getJSONObject("errors");

        if (errors.has("email")) {
            showFieldErrors(errors.getJSONArray("email"), nameField);
        }
        if (errors.has("phone")) {
            showFieldErrors(errors.getJSONArray("phone"), phoneField);
        }
        if (errors.has("profile")) {
            JSONArray profileErrors = errors.getJSONArray("profile");
            for (int i = 0; i < profileErrors.length(); i++) {
                Toast.makeText(this, profileErrors.getString(i), Toast.LENGTH_SHORT).show();
            }
            loading.dismiss();
        }
    }

    /**
     * Each message is set on the field in turn, so the field ends up showing the last one, while
     * every message is also toasted. An empty array sets nothing but still dismisses the loading
     * dialog.
     */
    public final void showFieldErrors(JSONArray jsonArray, EditText editText) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            String message = jsonArray.getString(i);
            editText.setError(message);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }

        loading.dismiss();
    }

    private native String changePassword();
    private native String changePin();

    private native String loadProfile();
    private native String updateData();
}
