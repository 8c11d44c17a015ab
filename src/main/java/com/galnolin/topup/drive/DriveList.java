/*
 * Base fragment for one operator's package list. onCreateView builds the list address from the
 * subclass's native string and sets up a RecyclerView over packages, where a tapped row opens a
 * DrivePurchase dialog. Each onResume shows the loader and sends an authorised GET. Its success
 * listener refills packages, and its failures go to ApiErrorListener with the subclass's error
 * mode.
 */
package com.galnolin.topup.drive;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnolin.topup.R;
import com.galnolin.topup.adapters.DriveAdapter;
import com.galnolin.topup.extras.DrivePurchase;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.ResponseMsg;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.model.DriveModel;
import com.galnolin.topup.utils.Base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One operator's packages, drive or regular as the argument "isRegular" says. A tapped package
 * opens DrivePurchase. Robi, Grammen, Banglalink and Airtel each give their address, success
 * listener and error mode.
 */
public abstract class DriveList extends Fragment {
    public ResponseMsg responseMsg;
    public Loading loading;
    public SharedPreferenceManager preferences;
    public String packagesUrl;
    /**
     * The adapter holds this same list object, so PackageListListener clears and refills it in
     * place and then notifies the adapter rather than replacing it.
     */
    public ArrayList<DriveModel> packages;
    public DriveAdapter adapter;

    abstract String packageList();

    abstract Response.Listener<JSONObject> listener();

    abstract int errorMode();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drive, container, false);
        // The string needs exactly three colon-separated parts, and otherwise packagesUrl stays
        // null.
        String[] parts = packageList().split(":");
        if (parts.length == 3) {
            packagesUrl = Base.decode(parts[0], parts[1]) + parts[2];
        }
        responseMsg = new ResponseMsg(requireContext());
        loading = new Loading(requireContext());
        preferences = new SharedPreferenceManager(requireContext());
        packages = new ArrayList<>();
        adapter = new DriveAdapter(requireContext(), packages, (list, position) -> {
            DrivePurchase purchase = new DrivePurchase(requireContext());
            purchase.show();
            // The dialog is shown first and then given the tapped package as the adapter's list
            // plus the position.
            purchase.bindPackage(list, position);
        });
        RecyclerView packageView = view.findViewById(R.id.packageList);
        packageView.setLayoutManager(new LinearLayoutManager(requireContext()));
        packageView.setAdapter(adapter);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        loading.show();
        // The flag is appended as text, e.g. the base address plus ?regular=true, and
        // Bundle.getBoolean yields false when the key is absent.
        String url = packagesUrl + "?regular=" + getArguments().getBoolean("isRegular");
        // Method 0 is Volley's GET, and the anonymous subclass reads the token each time headers
        // are requested, so a token saved after onResume is still sent.
        JsonObjectRequest request = new JsonObjectRequest(0, url, null, listener(), new ApiErrorListener(errorMode(), this)) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + preferences.getAuthToken());
                return headers;
            }
        };
        // Caching is off for the request and the queue's cache is cleared, so every resume reloads
        // the packages from the server.
        request.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(requireContext());
        queue.add(request);
        queue.getCache().clear();
    }
}
