package com.galnolin.topup.model;

/** A bank account that takes manual deposits, as the server lists it. */
public class BankGateway {
    public int id;
    /**
     * All fields start as 0 or null until they are assigned.
     */
    public String name, accHolderName, accHolderNumber, ibnNumber, branchName, country, logo;
}
