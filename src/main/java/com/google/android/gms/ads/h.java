package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.r;
import com.google.android.gms.internal.ads.Eu;
import com.google.android.gms.internal.ads.kt;

public final class h {
    private final Eu a;

    public h(Context context) {
        a = new Eu(context);
        // The null check runs after Eu is already built from the same context.
        r.a(context, "Context cannot be null");
    }

    /**
     * Always passed on once. When it is also a kt, or null, it is passed again through the kt
     * overload.
     */
    public final void a(a_2 a2) {
        a.a(a2);
        if (a2 != null && (a2 instanceof kt)) {
            a.a((kt) a2);
        } else if (a2 == null) {
            a.a((kt) null);
        }
    }

    public final void a(c_2 a2) {
        a.a(a2.a());
    }

    public final void a(com.google.android.gms.ads.d.b_2 bVar) {
        a.a(bVar);
    }

    public final void a(com.google.android.gms.ads.d.c_2 cVar) {
        a.a(cVar);
    }

    public final void a(String str) {
        a.a(str);
    }

    public final void a(boolean z) {
        a.a(z);
    }

    public final boolean a() {
        return this.a.a();
    }

    public final void b() {
        a.b();
    }

    public final void b(boolean z) {
        // The argument is ignored; true is always passed on.
        a.b(true);
    }

    public final Bundle c() {
        return a.c();
    }
}
