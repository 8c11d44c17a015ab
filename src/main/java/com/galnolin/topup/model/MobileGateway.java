package com.galnolin.topup.model;

/** A mobile gateway that takes deposits, as the server lists it. */
public class MobileGateway {
    public int id;
    /**
     * id starts at 0 and the strings at null until filled.
     */
    public String name, number, sendingType, logo;
}
