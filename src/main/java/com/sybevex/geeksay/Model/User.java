/*
 * Plain holder for an account's name, email, qq number, password and token pair. Each of the three
 * constructors fills a different subset, and fields it skips stay null or 0 until a setter runs.
 * DbDao.LoginUserSave reads username, email, qq, token and tokenKey; Password is not among the
 * columns it writes.
 */
package com.sybevex.geeksay.Model;

public class User {
    private String Username, Email, Password, Token, TokenKey;
    private int qq;

    public User(String username, String password) {
        Username = username;
        Password = password;
    }

    /**
     * qq stays 0 and Password null here.
     */
    public User(String username, String email, String token, String tokenkey) {
        Username = username;
        Email = email;
        Token = token;
        TokenKey = tokenkey;
    }

    /**
     * Token and TokenKey stay null here.
     */
    public User(String username, String email, int qq, String password) {
        Username = username;
        Email = email;
        this.qq = qq;
        Password = password;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    /**
     * setTokenKey and setTokenkey both write the same TokenKey field.
     */
    public void setTokenKey(String tokenKey) {
        TokenKey = tokenKey;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public int getQq() {
        return qq;
    }

    public void setQq(int qq) {
        this.qq = qq;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getTokenKey() {
        return TokenKey;
    }

    public void setTokenkey(String tokenkey) {
        TokenKey = tokenkey;
    }

    /**
     * Prints every field, including Password, Token and TokenKey.
     */
    @Override
    public String toString() {
        return "User{" +
                "Username='" + Username + '\'' +
                ", Email='" + Email + '\'' +
                ", qq=" + qq +
                ", Password='" + Password + '\'' +
                ", Token='" + Token + '\'' +
                ", TokenKey='" + TokenKey + '\'' +
                '}';
    }
}
