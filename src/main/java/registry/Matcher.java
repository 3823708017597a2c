/*
 * Single-method test that decides whether two m0_2 entries match.
 */
package registry;

import uh.m0_2;

public interface Matcher {
    boolean matches(m0_2 anchorEntry, m0_2 anchorEntry2);
}
