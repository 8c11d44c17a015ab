/*
 * Drives the dashboard screen. onCreateView() turns native strings into endpoint URLs and the
 * image base, finds the views, fills the drawer menu, and wires the banking grid and shortcut
 * buttons; onResume() then sends the dashboard request. Helper listeners such as
 * NavigationClickListener and DashboardResponseHandler each take this fragment plus an integer
 * that picks their action, and they read its public fields directly, so renaming or retyping a
 * field affects them. The static fields are shared by every instance of this fragment.
 */
package com.galnolin.topup.fragments;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnolin.topup.adapters.MobileBankingAdapter;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.ResponseMsg;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.utils.Base;
import com.denzcoskun.imageslider.ImageSlider;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Dashboard screen. onCreateView() builds the layout, the drawer menu and the tiles, and onResume()
 * requests user data from dashboardUrl each time it runs.
 */
public class DashboardFragment extends Fragment {

    /**
     * Static and shared with the response listeners. It is set in onCreateView() and prefixed to profile and
     * banner image paths with a "/".
     */
    public static String imageBaseUrl;

    /**
     * Passed to MobileBankingAdapter in onCreateView(); the tile click handler reads an
     * MBankingModel from it at the clicked position, so its order must match what the grid shows.
     */
    public ArrayList bankingModels;

    public MobileBankingAdapter bankingAdapter;

    public RecyclerView bankingRecyclerView;

    public ArrayList bannerItems;

    public ImageSlider bannerSlider;

    public TextView noticeText;

    public DrawerLayout drawerLayout;

    public Loading loadingDialog;

    private RequestQueue queue;

    public ImageView menuIcon;

    public TextView nameText;

    public TextView phoneText;

    public CircleImageView profileImage;

    /**
     * Static, like userEmail, so a value survives new instances of this fragment; neither is
     * assigned in this class.
     */
    public static String userName;

    public static String userEmail;

    public TextView userTypeText;

    public TextView balanceText;

    public TextView drawerNameText;

    public TextView drawerPhoneText;

    public TextView drawerEmailText;

    public CircleImageView drawerProfileImage;

    public ResponseMsg responseDialog;

    public LinearLayout drawerMenuContainer;


    public SharedPreferenceManager preferenceManager;

    public String dashboardUrl;

    public String logoutUrl;

    public String termsUrl;

    public String privacyUrl;

    public String noWayUrl;

    /**
     * Body text for the rate notice dialog opened by NavigationClickListener code 5; nothing in
     * this class assigns it.
     */
    public String rateNotice;

    /**
     * Inflates one drawer row, fills its label and icon, and appends it to drawerMenuContainer, so
     * rows show in call order; paramInt2 goes to both the click and long-click listeners as the
     * action index. Passing the container with attachToRoot false lets the row's layout params be
     * resolved against it, while inflate() still returns the row itself for the explicit
     * addView().
     */
    public final void addMenuItem(String paramString, int paramInt1, int paramInt2) {
        LayoutInflater t0 = getLayoutInflater();
        View view = t0.inflate(2131558569, this.drawerMenuContainer, false);
        TextView textView = (TextView)view.findViewById(2131362280);
        ImageView img = (ImageView)view.findViewById(2131362277);
        view.setOnLongClickListener(new DrawerItemLongClickListener(this, paramInt2));
        textView.setText(paramString);
        img.setImageResource(paramInt1);
        this.drawerMenuContainer.addView(view);
        view.setOnClickListener(new DrawerItemClickListener(this, paramInt2));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Looked up through getActivity() rather than the inflated view. The menu-icon toggle in
        // NavigationClickListener reads this field.
        this.drawerLayout = (DrawerLayout)getActivity().findViewById(2131362157);
    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = paramLayoutInflater.inflate(2131558496, container, false);
        // The native strings hold URL parts separated by ':'
        String[] arrayOfString1 = data().split(":");
        if (arrayOfString1.length == 3)
            this.dashboardUrl = Base.decode(arrayOfString1[0], arrayOfString1[1]) + arrayOfString1[2];
        String[] arrayOfString2 = safeLogout().split(":");
        if (arrayOfString2.length == 3)
            this.logoutUrl = Base.decode(arrayOfString2[0], arrayOfString2[1]) + arrayOfString2[2];
        String[] arrayOfString3 = icon().split(":");
        // Two parts and no suffix, so the decoded value alone becomes the base; logoutUrl above
        // follows the same three-part rule as dashboardUrl.
        if (arrayOfString3.length == 2)
            imageBaseUrl = Base.decode(arrayOfString3[0], arrayOfString3[1]);
        this.loadingDialog = new Loading(requireContext());
        this.preferenceManager = new SharedPreferenceManager(requireContext());
        this.bankingRecyclerView = (RecyclerView)view.findViewById(2131362275);
        this.bannerSlider = (ImageSlider)view.findViewById(2131362261);
        this.noticeText = (TextView)view.findViewById(2131362323);
        this.menuIcon = (ImageView)view.findViewById(2131362230);
        this.nameText = (TextView)view.findViewById(2131362689);
        this.profileImage = (CircleImageView)view.findViewById(2131362691);
        this.phoneText = (TextView)view.findViewById(2131362690);
        this.balanceText = (TextView)view.findViewById(2131362002);
        this.userTypeText = (TextView)view.findViewById(2131361931);
        this.responseDialog = new ResponseMsg(getContext());
        NavigationView navigationView = (NavigationView)view.findViewById(2131362417);
        // The first header view holds the drawer's name, phone, email, image and menu container,
        // so the menu rows built below go into this header rather than into a NavigationView menu.
        View header = navigationView.getHeaderView(0);
        this.drawerNameText = (TextView)header.findViewById(2131362406);
        this.drawerPhoneText = (TextView)header.findViewById(2131362407);
        this.drawerProfileImage = (CircleImageView)header.findViewById(2131362408);
        this.drawerEmailText = (TextView)header.findViewById(2131362401);
        this.drawerMenuContainer = (LinearLayout)header.findViewById(2131362398);
        // The third argument is the index the drawer listeners act on; 0 to 3 here follow the
        // display order, but label and icon are independent of it.
        addMenuItem("About Company", 2131231196, 0);
        addMenuItem("Terms & Condition ", 2131230910, 1);
        addMenuItem("Privacy Policy", 2131231198, 2);
        addMenuItem("Logout", 2131231204, 3);
        // Created before the request in onResume() can return, because the success handler clears and
        // refills this list.
        bannerItems = new ArrayList();
        // Marquee scrolling only runs on a single-line view with MARQUEE ellipsize that is focused
        // or selected; a repeat limit of -1 makes it loop forever.
        this.noticeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.noticeText.setSingleLine(true);
        this.noticeText.setMarqueeRepeatLimit(-1);
        this.noticeText.setFocusable(true);
        this.noticeText.setFocusableInTouchMode(true);
        this.noticeText.setHorizontallyScrolling(true);
        // Posting through the view runs DashboardRunnable with action 1 on the main thread one
        // second later, after the view is attached.
        this.noticeText.postDelayed(new DashboardRunnable(1, this), 1000L);
        this.bankingModels = new ArrayList();
        Context context = requireContext();
        ArrayList arrayList = this.bankingModels;
        // Read now, so the adapter gets the image base set above, or null when the icon string did
        // not split into two parts.
        String baseUrl = imageBaseUrl;
        // onMBankingClick does not check action, so this instance serves as the tile click
        // callback.
        DashboardResponseHandler listener= new DashboardResponseHandler(this, 1);
        this.bankingAdapter = new MobileBankingAdapter(context, arrayList, baseUrl, listener);
        // Four tiles per row; keeping 13 off-screen item views cached lets tiles scrolled back
        // into view skip rebinding.
        GridLayoutManager manager = new GridLayoutManager(requireContext(), 4);
        this.bankingRecyclerView.setLayoutManager(manager);
        this.bankingRecyclerView.setItemViewCacheSize(13);
        this.bankingRecyclerView.setAdapter(this.bankingAdapter);
        // Each button's integer picks the branch in NavigationClickListener.onClick(). The codes
        // do not follow layout order, and 5 shows the rate notice rather than opening a screen.
        view.findViewById(2131362527).setOnClickListener(new NavigationClickListener(this, 9));
        view.findViewById(2131362212).setOnClickListener(new NavigationClickListener(this, 0));
        view.findViewById(2131362624).setOnClickListener(new NavigationClickListener(this, 1));
        view.findViewById(2131362515).setOnClickListener(new NavigationClickListener(this, 2));
        view.findViewById(2131362000).setOnClickListener(new NavigationClickListener(this, 3));
        view.findViewById(2131362310).setOnClickListener(new NavigationClickListener(this, 4));
        view.findViewById(2131362513).setOnClickListener(new NavigationClickListener(this, 5));
        view.findViewById(2131362524).setOnClickListener(new NavigationClickListener(this, 6));
        view.findViewById(2131362311).setOnClickListener(new NavigationClickListener(this, 7));
        view.findViewById(2131362006).setOnClickListener(new NavigationClickListener(this, 8));
        view.findViewById(2131362483).setOnClickListener(new NavigationClickListener(this, 10));
        view.findViewById(2131361961).setOnClickListener(new NavigationClickListener(this, 11));
        view.findViewById(2131362518).setOnClickListener(new NavigationClickListener(this, 12));
        view.findViewById(2131362234).setOnClickListener(new NavigationClickListener(this, 13));
        view.findViewById(2131361958).setOnClickListener(new NavigationClickListener(this, 14));
        view.findViewById(2131362049).setOnClickListener(new NavigationClickListener(this, 15));
        // Same id as profileImage, so tapping the profile picture opens Profile.
        view.findViewById(2131362691).setOnClickListener(new NavigationClickListener(this, 16));
        // Code 17 matches no case, so it falls to the default branch, which toggles the drawer.
        this.menuIcon.setOnClickListener(new NavigationClickListener(this, 17));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Shown before the request is even built, so it covers the whole round trip of each
        // resume.
        this.loadingDialog.show();
        // Success goes to DashboardDataListener, and errors go to a handler with action 0.
        JsonObjectRequest request=new DashboardRequest(this, this.dashboardUrl, new DashboardDataListener(this), new DashboardResponseHandler(this, 0));
        request.setShouldCache(false);
        // The request is queued only when isAdded() holds and getContext() is non-null; otherwise nothing is
        // sent.
        if (isAdded() && getContext() != null) {
            // One queue serves every resume, so its worker threads are started only once.
            if (queue == null) queue = Volley.newRequestQueue(requireContext());
            queue.add(request);
            // The cache is cleared for the whole queue, dropping any stored response of other
            // requests too, on top of this request's setShouldCache(false).
            queue.getCache().clear();
        }
    }

    /**
     * Each returns a ':'-separated string that onCreateView() splits and passes to Base.decode.
     */
    private native String data();
    private native String icon();
    private native String safeLogout();

    static {
        // Must load before onCreateView() first calls the native methods.
        System.loadLibrary("native-lib");
    }
}
