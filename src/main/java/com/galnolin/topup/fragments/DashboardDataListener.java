/*
 * Writes the dashboard's JSON reply into DashboardFragment: profile texts and images, banners, the
 * notice line, the mobile-banking list, settings links, notice texts and a one-time notice dialog.
 * Profile views are touched only while the fragment is attached, but the other steps run
 * regardless. A false status skips all of this. In either case a DashboardRunnable in its default
 * mode is then posted after 100 ms to dismiss the loader, while malformed JSON is rethrown as a
 * RuntimeException instead.
 */
package com.galnolin.topup.fragments;

import com.android.volley.Response;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.TextView;

import com.galnolin.topup.extras.DismissClickListener;
import com.galnolin.topup.extras.ResponseMsg;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.model.MBankingModel;
import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley success listener of the dashboard request, holding only the fragment it writes into.
 */
class DashboardDataListener implements Response.Listener<JSONObject> {

    final DashboardFragment fragment;

    DashboardDataListener(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public final void onResponse(JSONObject paramJSONObject) {
        DashboardFragment dashboardFragment = this.fragment;
        try {
            if (paramJSONObject.getBoolean("status")) {
                JSONObject jSONObject1 = paramJSONObject.getJSONObject("data");

                // Guards the profile block, since requireContext below throws when the fragment is
                // not attached.
                if ((dashboardFragment.isAdded()) && (dashboardFragment.getContext() != null)) {
                    TextView textView = dashboardFragment.balanceText;
                    // The balance is shown in Double's string form, so 150 appears as 150.0 and
                    // 12.5 stays 12.5.
                    textView.setText((new StringBuilder()).append("").append(jSONObject1.getDouble("balance")).toString());
                    textView = dashboardFragment.nameText;
                    textView.setText(jSONObject1.getString("name"));
                    textView = dashboardFragment.phoneText;
                    textView.setText(jSONObject1.getString("phone"));
                    textView = dashboardFragment.drawerPhoneText;
                    textView.setText(jSONObject1.getString("phone"));
                    textView = dashboardFragment.drawerNameText;
                    textView.setText(jSONObject1.getString("name"));
                    textView = dashboardFragment.drawerEmailText;
                    textView.setText(jSONObject1.getString("email"));
                    // Name and email are also kept in static fields, so they outlive this fragment
                    // instance.
                    DashboardFragment.userName = jSONObject1.getString("name");
                    DashboardFragment.userEmail = jSONObject1.getString("email");
                    // The user_type mapping is case-insensitive: user gives Personal, retailer
                    // Business, dgm DGM and subAdmin Sub Admin, while any other value leaves
                    // userTypeText as it was.
                    if (!jSONObject1.getString("user_type").equalsIgnoreCase("user")) {
                        if (jSONObject1.getString("user_type").equalsIgnoreCase("retailer")) {
                            textView = dashboardFragment.userTypeText;
                            textView.setText("Business");
                        } else if (jSONObject1.getString("user_type").equalsIgnoreCase("dgm")) {
                            textView = dashboardFragment.userTypeText;
                            textView.setText("DGM");
                        } else if (jSONObject1.getString("user_type").equalsIgnoreCase("subAdmin")) {
                            textView = dashboardFragment.userTypeText;
                            textView.setText("Sub Admin");
                        }
                    } else {
                        textView = dashboardFragment.userTypeText;
                        textView.setText("Personal");
                    }

                    Context context = dashboardFragment.requireContext();
                    // Both the drawer and header images load the profile path joined to
                    // imageBaseUrl with a slash, and dontAnimate shows each image without Glide's
                    // transition.
                    Glide.with(context).load(DashboardFragment.imageBaseUrl + "/" + jSONObject1.getString("profile")).dontAnimate().into(dashboardFragment.drawerProfileImage);
                    context = dashboardFragment.requireContext();
                    Glide.with(context).load(DashboardFragment.imageBaseUrl + "/" + jSONObject1.getString("profile")).dontAnimate().into(dashboardFragment.profileImage);
                }

                // Cleared before refilling, so repeated replies do not stack banners.
                dashboardFragment.bannerItems.clear();
                // "banners" may come as an object keyed by id or as an array
                Object object = paramJSONObject.get("banners");

                // For an object, only each value's banner path is used and the keys are ignored,
                // while any other type leaves the slider with an empty list.
                if (object instanceof JSONObject) {
                    JSONObject jSONObject2 = (JSONObject)object;
                    Iterator<String> iterator = jSONObject2.keys();

                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        JSONObject jSONObject3 = jSONObject2.getJSONObject(key);
                        String imagePath = DashboardFragment.imageBaseUrl + "/" + jSONObject3.getString("banner");
                        dashboardFragment.bannerItems.add(new SlideModel(imagePath));
                    }
                } else if (object instanceof JSONArray) {
                    JSONArray jSONArray = (JSONArray)object;

                    for (int j = 0; j < jSONArray.length(); j++) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(j);
                        String imagePath = DashboardFragment.imageBaseUrl + "/" + jSONObject2.getString("banner");
                        dashboardFragment.bannerItems.add(new SlideModel(imagePath));
                    }
                }
                dashboardFragment.bannerSlider.setImageList(dashboardFragment.bannerItems);
                // The pattern removes every angle-bracket tag, so <b>Offer</b> today becomes Offer
                // today.
                String str = paramJSONObject.getJSONObject("notice").getString("notice").replaceAll("<[^>]*>", "");
                dashboardFragment.noticeText.setText(str);
                JSONArray jSONArray1 = paramJSONObject.getJSONArray("m_banking");
                // Cleared and refilled in place because the adapter holds this list, then
                // notifyDataSetChanged() is called on the adapter.
                dashboardFragment.bankingModels.clear();

                int i;
                for (i = 0; i < jSONArray1.length(); i++) {
                    JSONObject jSONObject2 = jSONArray1.getJSONObject(i);
                    MBankingModel mBankingModel = new MBankingModel();
                    mBankingModel.name = jSONObject2.getString("name");
                    mBankingModel.logo = jSONObject2.getString("logo");
                    dashboardFragment.bankingModels.add(mBankingModel);
                }

                dashboardFragment.bankingAdapter.notifyDataSetChanged();
                // terms and privacy are the addresses DrawerItemClickListener opens, and these
                // fields keep their earlier values until a reply with true status arrives.
                jSONObject1 = paramJSONObject.getJSONObject("settings");
                dashboardFragment.termsUrl = jSONObject1.getString("terms");
                dashboardFragment.privacyUrl = jSONObject1.getString("privacy");
                dashboardFragment.noWayUrl = jSONObject1.getString("noway");
                jSONObject1 = paramJSONObject.getJSONObject("dashboard_notice");
                String notice = jSONObject1.getString("notice");
                String package_notice = jSONObject1.getString("package_notice");
                dashboardFragment.rateNotice = jSONObject1.getString("rate_notice");
                // showNoticeDialog defaults to true, so the notice dialog appears on the first
                // successful reply, and writing false right after makes it appear once per stored
                // preferences rather than once per reply.
                boolean bool = dashboardFragment.preferenceManager.preferences.getBoolean("showNoticeDialog", true);

                if (bool) {
                    dashboardFragment.responseDialog.show();
                    ResponseMsg responseMsg = dashboardFragment.responseDialog;
                    String text = "Notice";
                    String description = notice;
                    responseMsg.showMessage(text, description);
                    ResponseMsg msg = dashboardFragment.responseDialog;
                    // The dialog's close button gets DismissClickListener mode 1 for this same
                    // dialog.
                    msg.closeButton.setOnClickListener(new DismissClickListener(msg,1));
                    SharedPreferenceManager preferenceManager = dashboardFragment.preferenceManager;
                    SharedPreferences.Editor editor = preferenceManager.editor;
                    editor.putBoolean("showNoticeDialog", false);
                    // apply updates the in-memory value at once and writes to disk later, so a
                    // second reply in the same run already reads false.
                    editor.apply();
                }
            }

            (new Handler()).postDelayed(new DashboardRunnable(3, this), 100L);
        } catch (JSONException jSONException) {
            // Since the loader's dismissal post comes after parsing, a missing key or wrong type
            // anywhere skips that post as well.
            throw new RuntimeException(jSONException);
        }
    }
}
