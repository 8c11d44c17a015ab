package com.galnolin.topup.model;

/** An admin (ChatActivity) or a sub-user (MyUser). */
public class Users {
    public int id;
    /**
     * AdminListListener fills only id and name, so phone, address and image stay null.
     */
    public String name, phone, address, image;
}
