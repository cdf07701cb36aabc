// Plain stand-in for the Weibo SDK's Weibo, no network.
package com.weibo.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.UUID;

/**
 * authorize() shows a local sign-in dialog; update() appends "token\tstatus\n"
 * to weibo_posts.txt in the app's files dir.
 */
public class Weibo {
    private static Weibo instance;
    private AccessToken accessToken;

    public static synchronized Weibo getInstance() {
        if (instance == null) {
            instance = new Weibo();
        }
        return instance;
    }

    public void setAccessToken(AccessToken token) {
        accessToken = token;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void authorize(Activity activity, final WeiboDialogListener listener) {
        final EditText account = new EditText(activity);
        account.setHint("帐号");
        new AlertDialog.Builder(activity)
                .setTitle("微博登录")
                .setView(account)
                .setPositiveButton("确定", (dialog, which) -> {
                    String name = account.getText().toString().trim();
                    Bundle values = new Bundle();
                    // Unlike the real SDK's OAuth exchange, the token and uid are random and
                    // expires_in is a fixed 86400 seconds, so any name, even an empty one, signs
                    // in.
                    values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
                    values.putString("expires_in", "86400");
                    values.putString("uid", String.valueOf(new Random().nextLong() & Long.MAX_VALUE));
                    values.putString("name", name.isEmpty() ? "微博用户" : name);
                    listener.onComplete(values);
                })
                .setNegativeButton("取消", (dialog, which) -> listener.onCancel())
                .show();
    }

    public String update(Context context, String status) throws IOException {
        AccessToken token = getAccessToken();
        if (token == null) {
            throw new IllegalStateException("未授权");
        }
        File file = new File(context.getFilesDir(), "weibo_posts.txt");
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write((token.getToken() + "\t" + status + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return status;
    }
}
