package com.galnolin.topup.model;

/** One message of the group chat. */
public class GroupChat {
    public int userId;
    /**
     * date is kept as a String and nothing here parses it.
     */
    public String name, date, message;
}
