// Plain stand-in for the Weibo SDK's WeiboDialogListener, no network.
package com.weibo.net;

import android.os.Bundle;

public interface WeiboDialogListener {
    void onComplete(Bundle values);

    void onCancel();
}
