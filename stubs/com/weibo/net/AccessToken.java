// Plain stand-in for the Weibo SDK's AccessToken, no network.
package com.weibo.net;

public class AccessToken {
    private final String token;

    /** The secret and the expiry are not kept: only update() uses the token. */
    public AccessToken(String token, String secret) {
        this.token = token;
    }

    public void setExpiresIn(String seconds) {
    }

    public String getToken() {
        return token;
    }
}
