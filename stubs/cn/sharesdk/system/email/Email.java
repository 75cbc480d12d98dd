// Stand-in for ShareSDK platform class Email: a share target whose NAME the share callbacks match on.
package cn.sharesdk.system.email;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Email extends Platform {

    public static final String NAME = "Email";

    public Email(Context context) {
        super(context, NAME);
    }
}
