package com.galnolin.topup.addmoney;

/** The gateway list's answer, as DismissDialogTask 0 sees it: the fragment that owns the loading dialog. */
class AddMoney$1 {
    public final AddMoney owner;

    public AddMoney$1(AddMoney addMoney) { this.owner = addMoney; }
}
