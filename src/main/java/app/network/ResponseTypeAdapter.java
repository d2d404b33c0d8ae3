package app.network;

import com.brimevex.gps.api.retrofit.ApiException;

import java.io.IOException;

import h.n.b.k_2;
import h.n.b.m_2;
import h.n.b.n_2;
import h.n.b.r_2;
import h.n.b.w.a;
import h.n.b.w.b;

/**
 * base format:
 * <code>
 * {"code" : 0, "msg": "error message", "data": {}}
 * </code>
 */
public final class ResponseTypeAdapter extends r_2 {

    private final r_2 delegateAdapter;
    private final r_2 jsonElementAdapter;

    public ResponseTypeAdapter(r_2 delegateAdapter,
                               r_2 jsonElementAdapter) {
        this.delegateAdapter = delegateAdapter;
        this.jsonElementAdapter = jsonElementAdapter;
    }

    @Override
    public Object read(a in) throws IOException {
        k_2 jsonElement = (k_2) this.jsonElementAdapter.read(in);

        if (jsonElement.j()) {
            m_2 data = jsonElement.e();
            boolean hasCode = data.o("code");
            boolean hasMsg = data.o("msg");
            boolean hasData = data.o("data");
            // An object counts as the envelope only if it has code, two or three keys, and msg or
            // data. Anything else reaches the delegate untouched.
            if (hasCode && 2 <= data.size() && data.size() <= 3
                    && (hasMsg || hasData)) {
                try {
                    k_2 codeItem = data.n("code");
                    int code = codeItem.b();
                    // Any non-zero code becomes an ApiException carrying msg, or a fixed text when
                    // msg is absent.
                    if (code != 0) {
                        String msg = "acme Unknown Error";
                        if (hasMsg) {
                            k_2 msgItem = data.n("msg");
                            msg = msgItem.g();
                        }

                        throw new ApiException(code, msg);
                    }

                    if (hasData && !data.n("data").i()) {
                        jsonElement = data.n("data");
                    } else {
                        // success without data: hand a JSON null to the delegate
                        jsonElement = n_2.c("{\"data\": null}").e().n("data");
                    }
                } catch (NumberFormatException e) {
                    // A code or msg of an unexpected kind is reported as an ApiException with code
                    // 500 instead of as a parse error.
                    throw new ApiException(500, e.getMessage());
                } catch (UnsupportedOperationException e) {
                    throw new ApiException(500, e.getMessage());
                }
            }
        }
        return this.delegateAdapter.fromJsonTree(jsonElement);
    }

    @Override
    public void write(b out, Object value) throws IOException {
        this.delegateAdapter.write(out, value);
    }
}
