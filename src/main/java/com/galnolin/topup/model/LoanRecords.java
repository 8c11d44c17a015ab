package com.galnolin.topup.model;

/** One loan of the account, as LoanRecordsAdapter shows it. */
public class LoanRecords {
    public int id;
    public String status;
    /**
     * The ratio is held as two ints and never divided here, so a zero denominator is stored as
     * given.
     */
    public int ratioNumerator;
    public int ratioDenominator;
    public String purpose;
    public String amount;
}
