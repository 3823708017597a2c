/*
 * Builds SPECS once, when the class loads, from nine pairs that each join a c_2 converter with a
 * Float. Six pairs use 1.0, c_2.j uses 0.01, and c_2.l_2 and c_2.m use 0.4.
 */
package animation;

import af.m_2;

import animation.c_2;
import animation.u1_2;

public abstract class VectorConverters {
    public static final Object SPECS;

    static {
        m_2[] pairs = new m_2[9];
        u1_2 converter = c_2.k;
        Float one = Float.valueOf(1.0f);
        pairs[0] = new m_2(converter, one);
        pairs[1] = new m_2(c_2.q, one);
        pairs[2] = new m_2(c_2.p, one);
        pairs[3] = new m_2(c_2.j, Float.valueOf(0.01f));
        pairs[4] = new m_2(c_2.r, one);
        pairs[5] = new m_2(c_2.n, one);
        pairs[6] = new m_2(c_2.o, one);
        Float fourTenths = Float.valueOf(0.4f);
        pairs[7] = new m_2(c_2.l_2, fourTenths);
        pairs[8] = new m_2(c_2.m, fourTenths);
        // The filled array of nine pairs goes to bf.c0_2.z0, and whatever that returns becomes
        // SPECS.
        SPECS = bf.c0_2.z0(pairs);
    }
}
