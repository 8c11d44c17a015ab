package com.galnolin.topup.model;

/** One installment bill of a loan, as InstallmentAdapter shows it. */
public class Installment {
    public String installmentId;
    public String dueDate;
    /**
     * nextPay defaults to 0 and the strings to null until set.
     */
    public int nextPay;
    public String status;
}
