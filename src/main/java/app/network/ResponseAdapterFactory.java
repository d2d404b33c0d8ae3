package app.network;

import storage.PacketSink;

import h.n.b.e_2;
import h.n.b.k_2;
import h.n.b.r_2;
import h.n.b.s_2;
import h.n.b.v.a;

/**
 * Purpose: HTTP 网络适配器
 */
public final class ResponseAdapterFactory implements s_2 {

    public ResponseAdapterFactory(PacketSink prefser) {
    }

    @Override
    public <T> r_2<T> a(e_2 gson, a<T> type) {
        r_2<T> delegate = gson.m(this, type);
        r_2<k_2> jsonElementAdapter = gson.l(k_2.class);
        // Every type is wrapped in ResponseTypeAdapter, which checks the code/msg/data envelope
        // before the delegate parses anything.
        return new ResponseTypeAdapter(delegate, jsonElementAdapter).nullSafe();
    }
}
