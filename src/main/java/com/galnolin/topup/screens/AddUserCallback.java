/*
 * Handles the server reply to the add-user request for the AddUser screen, acting as both its
 * success and its error listener. On success it clears the form and posts a delayed task that
 * closes the loading dialog and moves to MyUser. When the reply carries field errors, it marks the
 * matching inputs. On an HTTP error it reads a message and a session detail from the JSON body
 * and, for status 401, shows them in the screen's response dialog. Every path reads or writes
 * widgets of the one AddUser instance passed in.
 */
package com.galnolin.topup.screens;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AddUserCallback implements Response.Listener<JSONObject>, Response.ErrorListener
{
    /**
     * Screen whose fields, loading dialog and response dialog both callbacks act on.
     */
    public final AddUser user;
    public AddUserCallback(AddUser user)
    {
        this.user = user;
    }

    @Override
    public void onErrorResponse(VolleyError err)
    {
        int defaultSpinnerIndex = AddUser.defaultSpinnerIndex;
        AddUser act = user;

        // Without networkResponse there is no HTTP status or body to read, so only the exception
        // message is shown.
        if (err.networkResponse != null)
        {
            // These defaults stay in force when the body is not JSON or lacks the keys, because
            // the catch below leaves them as they are.
            String errorMsg = "An error occurred.";
            String detailedMsg = "";

            try
            {
                // The body is decoded as UTF-8 and then parsed. For example,
                // {"message":"Unauthenticated","errors":{"session":"Expired"}} gives errorMsg
                // Unauthenticated and detailedMsg Expired.
                String errorJson = new String(err.networkResponse.data, StandardCharsets.UTF_8);
                JSONObject jsonObj = new JSONObject(errorJson);

                errorMsg = jsonObj.optString("message", "An error occurred.");

                if (jsonObj.has("errors"))
                {
                    // getJSONObject throws if errors is not an object. That lands in the catch
                    // with errorMsg already taken from message and detailedMsg still empty.
                    JSONObject errors = jsonObj.getJSONObject("errors");
                    if (errors.has("session"))
                    {
                        detailedMsg = errors.getString("session");
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                Log.e("@@@", e.getMessage());
            }

            // Only 401 opens the response dialog, which is handed the loading dialog through
            // setCloseAction. The toast shows detailedMsg, which is empty when the body had no
            // session entry.
            if (err.networkResponse.statusCode == 401)
            {
                act.responseMsg.show();
                act.responseMsg.showMessage(errorMsg, detailedMsg);
                act.responseMsg.setCloseAction(act, act.loading);

                Toast.makeText(act, detailedMsg, Toast.LENGTH_SHORT).show();

                Log.e("@@@", detailedMsg);
            }
            else
            {
                Toast.makeText(act, "Error: " + errorMsg, Toast.LENGTH_SHORT).show();
                Log.e("@@@", "Error: " + errorMsg);
            }
        }
        else
        {
            Toast.makeText(act, "Network error: " + err.getMessage(), Toast.LENGTH_SHORT).show();
            Log.e("@@@", "Network error: " + err.getMessage());
        }

        // Every error path ends here: 500 ms later, mode 0 of AddUserDelayedTask dismisses the
        // loading dialog and the screen stays open.
        new Handler().postDelayed(new AddUserDelayedTask(act, 0), 500);
    }

    @Override
    public void onResponse(JSONObject res)
    {
        int defaultSpinnerIndex = AddUser.defaultSpinnerIndex;
        AddUser act = user;

        try
        {
            Log.d("API Response", res.toString());

            // A missing or false "status" falls through to the field-error and level_error
            // branches, and to a generic toast when it has neither.
            if (res.has("status") && res.getBoolean("status"))
            {
                // getString throws if message is absent even when status is true. Control then
                // goes to the catch, which dismisses loading and shows the generic toast without
                // clearing any field.
                String successMessage = res.getString("message");

                Toast.makeText(act.getApplicationContext(), successMessage, Toast.LENGTH_LONG).show();

                // All seven fields are cleared before the 800 ms mode 1 task closes the loading
                // dialog, opens MyUser and finishes this screen.
                act.nameField.setText("");
                act.phoneField.setText("");
                act.emailField.setText("");
                act.nidPassportField.setText("");
                act.pinField.setText("");
                act.passwordField.setText("");
                act.confirmPasswordField.setText("");

                new Handler().postDelayed(new AddUserDelayedTask(act, 1), 800);
            }
            else if (res.has("errors"))
            {
                JSONObject errors = res.getJSONObject("errors");

                // Each array entry overwrites the previous setError, so only the last message for
                // a field stays visible. An empty array leaves the field untouched.
                if (errors.has("email"))
                {
                    JSONArray emailErrors = errors.getJSONArray("email");
                    for (int i = 0; i < emailErrors.length(); i++)
                    {
                        String errorMessage = emailErrors.getString(i);
                        act.emailField.setError(errorMessage);
                    }
                }

                if (errors.has("phone"))
                {
                    JSONArray phoneErrors = errors.getJSONArray("phone");
                    for (int i = 0; i < phoneErrors.length(); i++)
                    {
                        String errorMessage = phoneErrors.getString(i);
                        act.phoneField.setError(errorMessage);
                    }
                }

                if (errors.has("nid_passport"))
                {
                    JSONArray nidPassportErrors = errors.getJSONArray("nid_passport");
                    for (int i = 0; i < nidPassportErrors.length(); i++)
                    {
                        String errorMessage = nidPassportErrors.getString(i);
                        act.nidPassportField.setError(errorMessage);
                        // Only the nid_passport field takes focus, and only when it has at least
                        // one error.
                        act.nidPassportField.requestFocus();
                    }
                }

                // Here the loading dialog closes at once rather than through the delayed task.
                act.loading.dismiss();
            }
            else if (res.has("level_error"))
            {
                // level_error is read only when the reply has neither a true status nor an errors
                // object.
                String errorMessage = res.getString("level_error");
                Toast.makeText(act.getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                act.loading.dismiss();
            }
            else
            {
                act.loading.dismiss();
                Toast.makeText(act.getApplicationContext(), "An error occurred while processing your request.", Toast.LENGTH_LONG).show();
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
            act.loading.dismiss();
            Toast.makeText(act.getApplicationContext(), "An error occurred while processing your request.", Toast.LENGTH_LONG).show();
        }
    }
}
