/*
 * Static entry point that builds one shared c and one b when the class loads and registers that c
 * with the b. Calls that take a page name or a context are forwarded to the c. An empty page name
 * or a null context is logged instead of forwarded. The two no-argument methods only set static
 * flags held elsewhere.
 */
package com.umeng.a;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.a.b.b;

public final class a_2 {
    private static final c a;
    private static final b b;

    static {
        a = new c();
        b = new b();
        b.a(a);
    }

    public static void a() {
        k.e = false;
    }

    public static void b() {
        com.umeng.common.a_2.a = true;
    }

    public static void a(Context context) {
        a.a(context);
    }

    public static void b(String pageName) {
        // TextUtils.isEmpty covers both null and "", so neither reaches the c.
        if(TextUtils.isEmpty(pageName)) {
            com.umeng.common.a_2.b("MobclickAgent", "pageName is null or empty");
        } else {
            a.b(pageName);
        }

    }

    public static void a(String pageName) {
        if(TextUtils.isEmpty(pageName)) {
            com.umeng.common.a_2.b("MobclickAgent", "pageName is null or empty");
        } else {
            a.a(pageName);
        }

    }

    public static void b(Context context) {
        if(context == null) {
            com.umeng.common.a_2.b("MobclickAgent", "unexpected null context in onResume");
        } else {
            a.b(context);
        }

    }

}
