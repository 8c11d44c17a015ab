package com.galnolin.topup.model;

/** A mobile-banking service on the dashboard: its name and logo path. */
public class MBankingModel {
    /**
     * Both fields start null; logo holds a path, not an image.
     */
    public String name, logo;
}
