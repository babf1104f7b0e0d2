/*
 * Holds the account and password given to its constructor; both are set only there and read back
 * through getters.
 */
package com.quabevo.maintain.bean;

/**
 * The logged-in worker's account and password.
 */
public class User {
    private String account;
    private String passwd;

    public User(String account, String passwd) {
        this.account = account;
        this.passwd = passwd;
    }

    public String getAccount() {
        return account;
    }

    public String getPasswd() {
        return passwd;
    }
}
