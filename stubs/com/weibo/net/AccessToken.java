// Plain stand-in for the Weibo SDK's AccessToken, no network.
package com.weibo.net;

public class AccessToken {
    private final String token;
    private final String secret;
    private long expiresIn;

    public AccessToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    /** Stores the expiry time as now + seconds * 1000 ms. */
    public void setExpiresIn(String seconds) {
        expiresIn = System.currentTimeMillis() + Long.parseLong(seconds) * 1000;
    }

    public String getToken() {
        return token;
    }
}
