package com.galnolin.topup.model;

/** One drive or regular package of an operator. */
public class DriveModel {
    public int id, days;
    /**
     * The numbers default to 0 and the strings to null until set.
     */
    public double price, discount;
    public String title, packageType, volume, category;
}
