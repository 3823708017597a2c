/*
 * Renders one of twelve composable bodies, chosen by kind, around the same text string. Each
 * invoke casts obj to l1.m_2 and obj2 to an Integer of change flags. The body runs only when
 * composerImpl.O approves; otherwise composerImpl.R is called, and every branch returns af.d0_2.a.
 * Kinds 3, 9 and 10 do not pass text themselves. They build a style from field g of the ja_2 value
 * read through composerImpl.j(ka_2.a) and hand it to q9_2.a, together with a keyed lambda over a
 * new ComposableSlot of kind 4, 7 or 5 that carries the same text.
 */
package app.ui3;

import com.google.android.gms.internal.play_billing.s1_2;
import com.drasara.nextgp_f1motogp.R;

import app.compose.ja_2;
import app.compose.ka_2;
import app.compose.q9_2;

public final class ComposableSlot implements pf.m_2 {
    /**
     * Selects the branch in invoke. Values 0 to 10 have their own cases, and any other value,
     * including a negative one, goes to the default branch that calls q9_2.b.
     */
    public final int kind;
    /**
     * The string every branch passes on, either directly to q9_2.d or q9_2.b or into the nested
     * slot built in kinds 3, 9 and 10.
     */
    public final String text;

    /**
     * Takes text before kind, the reverse of the field order; the nested slots in kinds 3, 9 and
     * 10 are built with this same order.
     */
    public ComposableSlot(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // kind selects which composable body this instance renders
        switch (this.kind) {
            // Kinds 0 and 1 run identical code: text with the style from field k of the ja_2
            // value, and 131070 as the last argument.
            case 0:
                {
                    l1.m_2 composer = (l1.m_2) obj;
                    int changed = (Integer) obj2;
                    // Example: changed = 3 gives (3 & 3) = 3, so shouldRender is true and
                    // forceFlag is 1; changed = 2 gives shouldRender false and forceFlag 0.
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    l1.r_2 composerImpl = (l1.r_2) composer;
                    // Both flags go to composerImpl.O; a false result sends control to
                    // composerImpl.R instead of the body, and af.d0_2.a is returned either way.
                    if (composerImpl.O(forceFlag, shouldRender)) {
                        // The style is looked up inside the branch, so the lookup happens only on
                        // calls that run the body.
                        l3.q0_2 textStyle = ((ja_2) composerImpl.j(ka_2.a)).k;
                        q9_2.d(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle,
                                composerImpl, 0, 0, 131070);
                    } else {
                        composerImpl.R();
                    }
                    return af.d0_2.a;
                }
            case 1:
                {
                    l1.m_2 composer = (l1.m_2) obj;
                    int changed = (Integer) obj2;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    l1.r_2 composerImpl = (l1.r_2) composer;
                    if (composerImpl.O(forceFlag, shouldRender)) {
                        l3.q0_2 textStyle = ((ja_2) composerImpl.j(ka_2.a)).k;
                        q9_2.d(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle,
                                composerImpl, 0, 0, 131070);
                    } else {
                        composerImpl.R();
                    }
                    return af.d0_2.a;
                }
            // Kinds 2 and 8 pass null where kinds 0 and 1 pass a style, and they use 262142 as the
            // last argument instead of 131070.
            case 2:
                {
                    l1.m_2 composer = (l1.m_2) obj;
                    int changed = (Integer) obj2;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    l1.r_2 composerImpl = (l1.r_2) composer;
                    if (composerImpl.O(forceFlag, shouldRender)) {
                        q9_2.d(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composerImpl,
                                0, 0, 262142);
                    } else {
                        composerImpl.R();
                    }
                    return af.d0_2.a;
                }
            // Kind 3 passes field g of the ja_2 value through l3.q0_2.a with 3 and the mask
            // 16744447, then hands that style, a keyed lambda over a kind 4 slot and 48 to q9_2.a.
            case 3:
                {
                    l1.m_2 composer = (l1.m_2) obj;
                    int changed = (Integer) obj2;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    l1.r_2 composerImpl = (l1.r_2) composer;
                    if (composerImpl.O(forceFlag, shouldRender)) {
                        // The nested slot receives this instance's text, so the kind 4 body works
                        // on the same string; its key 541441998 differs from the keys used in
                        // kinds 9 and 10.
                        q9_2.a(l3.q0_2.a(((ja_2) composerImpl.j(ka_2.a)).g, 0L, 0L, null, null, null, 0L, null, 3,
                                0L, null, null, 16744447), t1.d_2.d(541441998, new ComposableSlot(text, 4), composerImpl),
                                composerImpl, 48);
                    } else {
                        composerImpl.R();
                    }
                    return af.d0_2.a;
                }
            // Kinds 4, 6 and 7 run the same code: text with a modifier from b_2.d(z1.o_2.a, 1.0F),
            // 48 in the first int position after composerImpl, and 262140 as the last argument.
            case 4:
                {
                    l1.m_2 composer = (l1.m_2) obj;
                    int changed = (Integer) obj2;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    l1.r_2 composerImpl = (l1.r_2) composer;
                    if (composerImpl.O(forceFlag, shouldRender)) {
                        z1.r_2 modifier = androidx.compose.foundation.layout.b_2.d(z1.o_2.a, 1.0F);
                        q9_2.d(text, modifier, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                                composerImpl, 48, 0, 262140);
                    } else {
                        composerImpl.R();
                    }
                    return af.d0_2.a;
                }
            // Kind 5 starts from the same modifier as kind 4. It passes that modifier through
            // e0.c_2.E with zeros in three float positions, a value read from R.dimen.card_padding
            // via s1_2.t in the fourth, and then 7.
            case 5:
                {
                    l1.m_2 composer = (l1.m_2) obj;
                    int changed = (Integer) obj2;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    l1.r_2 composerImpl = (l1.r_2) composer;
                    if (composerImpl.O(forceFlag, shouldRender)) {
                        z1.r_2 modifier = e0.c_2.E(androidx.compose.foundation.layout.b_2.d(z1.o_2.a, 1.0F), 0.0F,
                                0.0F, 0.0F, s1_2.t(composerImpl, R.dimen.card_padding), 7);
                        // Unlike kinds 4, 6 and 7, the first int after composerImpl here is 0, not
                        // 48.
                        q9_2.d(text, modifier, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                                composerImpl, 0, 0, 262140);
                    } else {
                        composerImpl.R();
                    }
                    return af.d0_2.a;
                }
            case 6:
                {
                    l1.m_2 composer = (l1.m_2) obj;
                    int changed = (Integer) obj2;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    l1.r_2 composerImpl = (l1.r_2) composer;
                    if (composerImpl.O(forceFlag, shouldRender)) {
                        z1.r_2 modifier = androidx.compose.foundation.layout.b_2.d(z1.o_2.a, 1.0F);
                        q9_2.d(text, modifier, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                                composerImpl, 48, 0, 262140);
                    } else {
                        composerImpl.R();
                    }
                    return af.d0_2.a;
                }
            case 7:
                {
                    l1.m_2 composer = (l1.m_2) obj;
                    int changed = (Integer) obj2;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    l1.r_2 composerImpl = (l1.r_2) composer;
                    if (composerImpl.O(forceFlag, shouldRender)) {
                        z1.r_2 modifier = androidx.compose.foundation.layout.b_2.d(z1.o_2.a, 1.0F);
                        q9_2.d(text, modifier, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                                composerImpl, 48, 0, 262140);
                    } else {
                        composerImpl.R();
                    }
                    return af.d0_2.a;
                }
            case 8:
                {
                    l1.m_2 composer = (l1.m_2) obj;
                    int changed = (Integer) obj2;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    l1.r_2 composerImpl = (l1.r_2) composer;
                    if (composerImpl.O(forceFlag, shouldRender)) {
                        q9_2.d(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composerImpl,
                                0, 0, 262142);
                    } else {
                        composerImpl.R();
                    }
                    return af.d0_2.a;
                }
            // Kind 9 builds the same style as kind 3 but wraps a kind 7 slot under key -69332766.
            case 9:
                {
                    l1.m_2 composer = (l1.m_2) obj;
                    int changed = (Integer) obj2;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    l1.r_2 composerImpl = (l1.r_2) composer;
                    if (composerImpl.O(forceFlag, shouldRender)) {
                        q9_2.a(l3.q0_2.a(((ja_2) composerImpl.j(ka_2.a)).g, 0L, 0L, null, null, null, 0L, null, 3,
                                0L, null, null, 16744447), t1.d_2.d(-69332766, new ComposableSlot(text, 7), composerImpl),
                                composerImpl, 48);
                    } else {
                        composerImpl.R();
                    }
                    return af.d0_2.a;
                }
            // Kind 10 builds the same style as kind 3 but wraps a kind 5 slot under key 263894491,
            // so the nested body is the one using the card_padding modifier.
            case 10:
                {
                    l1.m_2 composer = (l1.m_2) obj;
                    int changed = (Integer) obj2;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    l1.r_2 composerImpl = (l1.r_2) composer;
                    if (composerImpl.O(forceFlag, shouldRender)) {
                        q9_2.a(l3.q0_2.a(((ja_2) composerImpl.j(ka_2.a)).g, 0L, 0L, null, null, null, 0L, null, 3,
                                0L, null, null, 16744447), t1.d_2.d(263894491, new ComposableSlot(text, 5), composerImpl),
                                composerImpl, 48);
                    } else {
                        composerImpl.R();
                    }
                    return af.d0_2.a;
                }
            // Any kind above 10 or below 0 lands here and calls q9_2.b. That call has one argument
            // fewer than q9_2.d and passes no style or modifier.
            default:
                {
                    l1.m_2 composer = (l1.m_2) obj;
                    int changed = (Integer) obj2;
                    boolean shouldRender = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    l1.r_2 composerImpl = (l1.r_2) composer;
                    if (composerImpl.O(forceFlag, shouldRender)) {
                        q9_2.b(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composerImpl, 0, 0,
                                131070);
                    } else {
                        composerImpl.R();
                    }
                    return af.d0_2.a;
                }
        }
    }
}
