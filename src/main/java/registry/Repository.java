/*
 * Interface over entries addressed by xh signatures and kinds, with every method abstract. It
 * returns symbols, members, entries, metadata and groups, answers flag checks such as pinned,
 * locked, hidden or dirty, and has mutating calls such as clearEntry, release, moveTo and
 * invalidate.
 */
package registry;

import eg.q0_2;

import java.util.ArrayList;
import java.util.Collection;

import uh.b0_2;
import uh.m0_2;
import uh.p0_2;
import uh.z0;

import registry.a_2;
import registry.i_2;

public interface Repository {
    Collection getSymbols(xh.f_2 signature);

    int countItems(xh.f_2 signature);

    void clearEntry(xh.d_2 objectKind);

    boolean isPinned(xh.d_2 objectKind);

    boolean isLocked(xh.d_2 objectKind);

    b0_2 getMetadata(xh.c_2 intKind);

    /**
     * Returns the eg.q0_2 member type that sizeOfEntry and containsMember accept; getState returns
     * a different type, uh.q0_2.
     */
    q0_2 getMember(xh.f_2 signature, int index);

    m0_2 getEntry(xh.c_2 intKind);

    void release(xh.d_2 objectKind);

    boolean isHidden(xh.f_2 signature);

    a_2 getNode(xh.d_2 objectKind);

    /**
     * Takes a raw ArrayList, so element types aren't checked at compile time.
     */
    z0 createGroup(ArrayList arrayList);

    z0 resolve(xh.c_2 intKind);

    b0_2 getSnapshot(xh.c_2 intKind);

    /**
     * Returns the uh.m_2 status that getBounds accepts.
     */
    uh.m_2 getStatus(xh.d_2 objectKind);

    z0 merge(xh.d_2 objectKind, xh.d_2 objectKind2);

    boolean isRegistered(xh.b_2 abstractSignature);

    boolean isPublic(xh.f_2 signature);

    boolean isStatic(xh.f_2 signature);

    boolean isDirty(xh.d_2 objectKind);

    p0_2 lookup(xh.e_2 valueKind, int index);

    void moveTo(xh.d_2 objectKind, xh.f_2 signature);

    z0 findOrCreate(xh.b_2 abstractSignature);

    boolean isEmpty(xh.b_2 abstractSignature);

    boolean isSameAs(xh.f_2 signature, xh.f_2 signature2);

    b0_2 prepare(xh.d_2 objectKind, boolean flag);

    int countOf(xh.c_2 intKind);

    int indexOf(xh.e_2 valueKind);

    Collection getChildren(xh.d_2 objectKind);

    int sizeOfEntry(q0_2 member);

    /**
     * Returns the xh.e_2 kind that indexOf and lookup accept.
     */
    xh.e_2 getKind(xh.d_2 objectKind);

    b0_2 getValueHolder(xh.d_2 objectKind);

    /**
     * hashOf, isValid and resolveAll take the p0_2 entries that lookup, getItem, getAt and
     * fromHandle return.
     */
    int hashOf(p0_2 entry);

    m0_2 getEntryFor(xh.d_2 objectKind);

    void invalidate(xh.c_2 intKind);

    boolean isExpanded(xh.d_2 objectKind);

    boolean isReadOnly(xh.f_2 signature);

    i_2 getLongKind(xh.b_2 abstractSignature);

    boolean hasKey(xh.c_2 intKind);

    p0_2 getItem(xh.d_2 objectKind, int index);

    xh.d_2 getParent(xh.d_2 objectKind);

    boolean isSelected(xh.d_2 objectKind);

    b0_2 getSelection(uh.q_2 range);

    b0_2 getCursor(xh.c_2 intKind);

    b0_2 getBounds(uh.m_2 status);

    /**
     * Returns the uh.q_2 range that getSelection and getSubset accept.
     */
    uh.q_2 getRange(xh.c_2 intKind);

    xh.c_2 getRoot(xh.c_2 intKind);

    boolean containsMember(q0_2 member, xh.f_2 signature);

    uh.q0_2 getState(xh.c_2 intKind);

    boolean isLoaded(xh.c_2 intKind);

    p0_2 getAt(xh.c_2 intKind, int index);

    boolean isValid(p0_2 entry);

    boolean isActive(xh.d_2 objectKind);

    boolean areLinked(xh.d_2 objectKind, xh.d_2 objectKind2);

    z0 resolveAll(p0_2 entry);

    boolean isResolved(z0 group);

    boolean isOpen(xh.f_2 signature);

    /**
     * The only method that takes an hh.b_2 handle.
     */
    p0_2 fromHandle(hh.b_2 handle);

    /**
     * Produces the xh.b_2 signature that isRegistered, findOrCreate, isEmpty, getLongKind and
     * sizeOf accept.
     */
    xh.b_2 toSignature(xh.d_2 objectKind);

    boolean isDefault(xh.f_2 signature);

    b0_2 getSubset(uh.q_2 range);

    boolean isVisible(xh.f_2 signature);

    int sizeOf(xh.b_2 abstractSignature);
}
