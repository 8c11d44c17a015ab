package com.galnolin.topup.addmoney;

/** The gateway list's answer, as DismissDialogTask 0 sees it: the fragment that owns the loading dialog. */
class MobileGatewayListOwner {
    /**
     * Held so the delayed task can still reach the fragment after the answer.
     */
    public final AddMoney owner;

    public MobileGatewayListOwner(AddMoney addMoney) { this.owner = addMoney; }
}
