/*
 * Routes every dashboard shortcut click through one listener class, picking the branch by the code
 * DashboardFragment.onCreateView() passed in. Codes 0 to 4 and 6 to 16 each start one activity
 * with no extras; 5 opens the shared response dialog with the rate notice; every other code
 * toggles the end drawer. Only that last branch reads drawerLayout, which onStart() sets, so the
 * fragment must have started before the menu icon is tapped.
 */
package com.galnolin.topup.fragments;

import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.galnolin.topup.extras.DismissClickListener;
import com.galnolin.topup.extras.ResponseMsg;
import com.galnolin.topup.screens.AddMoney;
import com.galnolin.topup.screens.BankTransfer;
import com.galnolin.topup.screens.CalculatorActivity;
import com.galnolin.topup.screens.Complain;
import com.galnolin.topup.screens.DrivePackage;
import com.galnolin.topup.screens.GlobalRecharge;
import com.galnolin.topup.screens.GroupActivity;
import com.galnolin.topup.screens.History;
import com.galnolin.topup.screens.LoanActivity;
import com.galnolin.topup.screens.LoanRecordsActivity;
import com.galnolin.topup.screens.PayBill;
import com.galnolin.topup.screens.Profile;
import com.galnolin.topup.screens.Recharge;
import com.galnolin.topup.screens.RemittanceActivity;
import com.galnolin.topup.screens.SendMoney;
import com.galnolin.topup.screens.UserPageActivity;

public final class NavigationClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; every value outside 0 to 16, not only 17, reaches the drawer branch.
     */
    public final int destination ;

    public final DashboardFragment fragment ;

    public NavigationClickListener(DashboardFragment fragment,int destination){
        this.fragment=fragment;
        this.destination=destination;
    }

    @Override
    public final void onClick(View v) {
        DashboardFragment dashboard=this.fragment ;
        // Each screen case has the same shape: build an explicit Intent for that class and start
        // it. Adding a screen means a new case here and a new code passed in onCreateView().
        switch (destination) {
            case 0:
                String imgUrl= dashboard.imageBaseUrl;
                dashboard.getClass();
                // requireContext() throws IllegalStateException if the fragment has been detached
                // by the time the click arrives; this holds for every activity branch.
                Intent intent = new Intent(
                        dashboard.requireContext(),
                        GlobalRecharge.class
                );
                // Fragment.startActivity() goes through the host activity, so the new screen opens
                // above the dashboard's activity in its task.
                dashboard.startActivity(intent);
                break;
            case 1:
                String imgUrl1= dashboard.imageBaseUrl;
                dashboard.getClass();
                // Code 1 comes from the third button wired in onCreateView(), after codes 9 and 0;
                // every code here is matched to its button there.
                Intent intent1 = new Intent(
                        dashboard.requireContext(),
                        Complain.class
                );
                dashboard.startActivity(intent1);
                break;
            case 2:
                String imgUrl2= dashboard.imageBaseUrl;
                dashboard.getClass();
                Intent intent2 = new Intent(
                        dashboard.requireContext(),
                        Recharge.class
                );
                // Code 2 opens Recharge, separate from code 0's GlobalRecharge; each comes from a
                // different dashboard button.
                dashboard.startActivity(intent2);
                break;
            case 3:
                String imgUrl3= dashboard.imageBaseUrl;
                dashboard.getClass();
                Intent intent3 = new Intent(
                        dashboard.requireContext(),
                        SendMoney.class
                );
                dashboard.startActivity(intent3);
                break;
            case 4:
                String imgUrl4= dashboard.imageBaseUrl;
                dashboard.getClass();
                Intent intent4 = new Intent(
                        dashboard.requireContext(),
                        GroupActivity.class
                );
                dashboard.startActivity(intent4);
                break;
            case 5:
                // responseDialog is the same instance that the 401 error path in
                // DashboardResponseHandler uses, so a close listener set on one path carries over
                // to the other.
                dashboard.responseDialog.show();
                // Nothing in DashboardFragment assigns rateNotice, so this passes whatever another
                // caller stored there, or null.
                dashboard.responseDialog.showMessage(
                        "Rate Notice", dashboard.rateNotice);

                ResponseMsg resMsg = dashboard.responseDialog;

                // Mode 1 only dismisses the dialog; the listener stays on the shared closeButton
                // until another call replaces it.
                resMsg.closeButton.setOnClickListener(new DismissClickListener(resMsg,1));
                break;
            case 6:
                String imgUrl5= dashboard.imageBaseUrl;
                dashboard.getClass();
                Intent intent5 = new Intent(
                        dashboard.requireContext(),
                        DrivePackage.class
                );
                dashboard.startActivity(intent5);
                break;
            case 7:
                String imgUrl6= dashboard.imageBaseUrl;
                dashboard.getClass();
                Intent intent6 = new Intent(
                        dashboard.requireContext(),
                        LoanActivity.class
                );
                // Codes 7 and 12 open the two loan screens, LoanActivity here and
                // LoanRecordsActivity below, from separate buttons.
                dashboard.startActivity(intent6);
                break;
            case 8:
                String imgUrl7= dashboard.imageBaseUrl;
                dashboard.getClass();
                Intent intent7 = new Intent(
                        dashboard.requireContext(),
                        BankTransfer.class
                );
                dashboard.startActivity(intent7);
                break;
            case 9:
                String imgUrl8= dashboard.imageBaseUrl;
                dashboard.getClass();
                Intent intent8 = new Intent(
                        dashboard.requireContext(),
                        RemittanceActivity.class
                );
                // Code 9 belongs to the first button wired in onCreateView(), even though its case
                // sits in the middle of the switch.
                dashboard.startActivity(intent8);
                break;
            case 10:
                String imgUrl9= dashboard.imageBaseUrl;
                dashboard.getClass();
                Intent intent9 = new Intent(
                        dashboard.requireContext(),
                        PayBill.class
                );
                dashboard.startActivity(intent9);
                break;
            case 11:
                String imgUrl10= dashboard.imageBaseUrl;
                dashboard.getClass();
                Intent intent10 = new Intent(
                        dashboard.requireContext(),
                        UserPageActivity.class
                );
                dashboard.startActivity(intent10);
                break;
            case 12:
                String imgUrl11= dashboard.imageBaseUrl;
                dashboard.getClass();
                Intent intent11 = new Intent(
                        dashboard.requireContext(),
                        LoanRecordsActivity.class
                );
                dashboard.startActivity(intent11);
                break;
            case 13:
                String imgUrl12= dashboard.imageBaseUrl;
                dashboard.getClass();
                Intent intent12 = new Intent(
                        dashboard.requireContext(),
                        History.class
                );
                dashboard.startActivity(intent12);
                break;
            case 14:
                String imgUrl13= dashboard.imageBaseUrl;
                dashboard.getClass();
                Intent intent13 = new Intent(
                        dashboard.requireContext(),
                        AddMoney.class
                );
                dashboard.startActivity(intent13);
                break;
            case 15:
                String imgUrl14= dashboard.imageBaseUrl;
                dashboard.getClass();
                Intent intent14 = new Intent(
                        dashboard.requireContext(),
                        CalculatorActivity.class
                );
                dashboard.startActivity(intent14);
                break;
            case 16:
                String imgUrl15= dashboard.imageBaseUrl;
                dashboard.getClass();
                Intent intent15 = new Intent(
                        dashboard.requireContext(),
                        Profile.class
                );
                dashboard.startActivity(intent15);
                break;
            default:
                // Toggle the end (8388613 = Gravity.END) drawer; a layout without an end drawer
                // throws IllegalArgumentException when it is opened or closed.
                DrawerLayout layout = dashboard.drawerLayout;
                // Example: on the first tap the drawer is closed, isDrawerOpen is false and
                // openDrawer runs; the next tap finds it open, closes it and leaves through the
                // break.
                if (layout.isDrawerOpen(8388613)) {
                    layout.closeDrawer(8388613);
                    break;
                }
                layout.openDrawer(8388613);
                break;
        }

    }
}
