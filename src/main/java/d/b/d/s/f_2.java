package d.b.d.s;

import android.content.Context;

import d.b.d.k.v;

public final class f_2 implements d.b.d.k.f_2 {
    public final String a;
    public final g_2 b;

    public f_2(String name, g_2 extractor) {
        this.a = name;
        this.b = extractor;
    }

    @Override
    public Object a(d.b.d.k.e_2 container) {
        String name = a;
        String value = b.a((Context) ((v) container).a(Context.class));
        return new a(name, value);
    }
}
