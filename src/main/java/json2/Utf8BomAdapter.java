/*
 * Turns a p0_2 body into an object. It takes the body's source, skips a leading byte order mark,
 * and lets the wrapped adapter read through an n_2 reader. If the reader then reports anything
 * other than 10, it throws g_2. The body is closed in every case, including when reading throws.
 */
package json2;

import af.g_2;

import bj.p0_2;

import ha.z_2;

import sj.h_2;
import sj.i_2;

import uj.k;

import we.j_2;
import we.n_2;

public final class Utf8BomAdapter implements k {
    public static final i_2 BOM;
    public final j_2 adapter;

    static {
        i_2 companion = i_2.w;
        BOM = z_2.l("EFBBBF");
    }

    public Utf8BomAdapter(j_2 adapter) {
        this.adapter = adapter;
    }

    @Override // uj.k
    public final Object k(Object obj) {
        p0_2 body = (p0_2) obj;
        h_2 source = body.r();
        Object result;
        try {
            // Skips a leading UTF-8 byte order mark.
            if (source.U(BOM)) {
                // Skips exactly the mark's length, so only one leading mark is dropped.
                source.skip(BOM.t_3.length);
            }
            n_2 reader = new n_2(source);
            result = this.adapter.a(reader);
            // Any value other than 10 from reader.Y() throws g_2 with the not-fully-consumed
            // message, and the parsed result is discarded.
            if (reader.Y() != 10) {
                throw new g_2("JSON document was not fully consumed.");
            }
        } finally {
            body.close();
        }
        return result;
    }
}
