package com.galnolin.topup.addmoney;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnolin.topup.R;
import com.galnolin.topup.adapters.MobileGatewayAdapter;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.ResponseMsg;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.model.MobileGateway;
import com.galnolin.topup.utils.Base;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment listing mobile gateways. onCreateView builds the views and the request URL; onResume fetches the list and
 * switches between the list and the empty view.
 */
public class AddMoney extends Fragment {
    private native String mobileGateways();
    public String apiUrl;
    public static final int DEFAULT_VALUE = 0;



    // widgets
    public Loading loadingDialog;


    public SharedPreferenceManager prefs;
    public ResponseMsg responseMsg;

    // variables
    public ArrayList gateways;
    // recycler 1

    public RecyclerView gatewayList;
    public MobileGatewayAdapter adapter;

    // empty view
    public TextView emptyView;


    public AddMoney() {


    }





    static {
        // Runs once when the class is initialised, so the native methods are bound before onCreateView calls
        // mobileGateways().
        System.loadLibrary("native-lib");
    }




    @Override
    public final View onCreateView(

            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(2131558492, container, false);


        String mobileGateway =mobileGateways();

        // The URL is built only when there are exactly three colon-separated parts. Any other
        // count leaves apiUrl null for the request in onResume.
        String[] parts = mobileGateway.split(":");

        if (parts.length == 3) {

            // The first two parts go through Base.decode; the third is appended as is.
            apiUrl = Base.decode(parts[0], parts[1])+parts[2];

                 }


        gatewayList = view.findViewById(R.id.gatewayView);
      //  Connecting emptyView


        emptyView = view.findViewById(R.id.emptyView);
        // Intializing the loading dialog

        loadingDialog = new Loading(requireContext());

        // preference manager

        prefs = new SharedPreferenceManager(requireContext());

        // response message


        responseMsg = new ResponseMsg(requireContext());

        // Array list

        gateways = new ArrayList();

        // recycler view 1 adapter

        adapter = new MobileGatewayAdapter(requireContext(), gateways, new AddMoneyErrorHandler(this));


        requireActivity();
        // RecyclerView

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireContext());

        gatewayList.setLayoutManager(layoutManager);


        gatewayList.setItemViewCacheSize(13);


        gatewayList.setAdapter(adapter);


        return view;
    }
    @Override
    public final void onResume() {
        super.onResume();
        // show a loading dialog


        loadingDialog.show();

        // Method 0 with a null body. Failures go to AddMoneyErrorHandler.
        JsonObjectRequest request = new JsonObjectRequest(0, apiUrl, null, response -> {
            // This is the success listener for the request
            try {
                // When status is false, no list or visibility change happens, but the dialog is
                // still dismissed below.
                if (response.getBoolean("status")) {
                    // If the request was successful


                    // Get the response as a JSON object
                    if (response.has("data")) {
                        // If the response has data, and every data is JSONArray

                        gateways.clear();


                        JSONArray jsonArray = response.getJSONArray("data");


                        // An empty array shows the empty view instead of the list.
                        if (jsonArray.length() > 0) {
                            // If the gateways array has data

                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Loop through each gateway

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // Create a new gateway object
                                // Set the gateway data into the gateway object
                                MobileGateway gateway = new MobileGateway();

                                // A missing key makes getInt or getString throw JSONException;
                                // the catch below shows the entries added before it.
                                gateway.id = jsonObject.getInt("id");

                                gateway.name = jsonObject.getString("name");
                                gateway.number = jsonObject.getString("number");
                                gateway.sendingType = jsonObject.getString("sending_type");
                                gateway.logo = jsonObject.getString("logo");

                                // Add the gateway to the list of gateways
                                gateways.add(gateway);
                            }

                            // Update the adapter with the updated list of gateways

                            adapter.notifyDataSetChanged();
                            //  Hiding empty view as there is data

                            emptyView.setVisibility(View.GONE);
                            //  Showing the recycler view as there is data

                            gatewayList.setVisibility(View.VISIBLE);


                        } else {

                            //  Showing empty view as there is no gateway

                            emptyView.setVisibility(View.VISIBLE);
                            //  Hiding the recycler view as there is no data

                            gatewayList.setVisibility(View.GONE);
                        }

                    } else {

                        //  Showing empty view as there is no gateway

                        emptyView.setVisibility(View.VISIBLE);
                        //  Hiding the recycler view as there is no data

                        gatewayList.setVisibility(View.GONE);
                    }


                }

                // The dialog is dismissed 100 ms later, whatever status was.
                new Handler().postDelayed(() -> {


                    // Dismiss the loading dialog
                    loadingDialog.dismiss();

                }, 100);





            } catch (JSONException e) {
                // An unreadable reply shows what was read, closes the dialog and tells the user
                adapter.notifyDataSetChanged();
                loadingDialog.dismiss();
                Toast.makeText(requireContext(), "An error occurred.", Toast.LENGTH_SHORT).show();
            }


        }, new AddMoneyErrorHandler(this)) {
            @Override

            public final Map getHeaders() {

                // Set the authorization header to include the user's access token
                Map headers = new HashMap();
                // The token is read from preferences each time headers are built, so a refreshed
                // token is picked up.
                headers.put("Authorization", "Bearer " + prefs.getAuthToken());
                return headers;
            }
        };

        // Add the request to the request queue

        request.setShouldCache(false);
        // The request is queued only when both checks pass. Otherwise the dialog shown above stays
        // open.
        if (isAdded() && getContext() != null) {
            RequestQueue queue = Volley.newRequestQueue(requireContext());
            queue.add(request);
            queue.getCache().clear();
        }
    }
}
