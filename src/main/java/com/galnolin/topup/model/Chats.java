package com.galnolin.topup.model;

/** One message of a private chat; userId is its sender. */
public class Chats {
    /**
     * userId starts at 0 and message at null until assigned.
     */
    public int userId;
    public String message;
}
