/*
 * Member scope for function classes. Only Function and SuspendFunction get a member, built by
 * a_2.o with false or true. Both reflective kinds get the shared empty list.
 */
package app.functions;

import collections.EmptyLists;

import impl.ClassDescriptorBase;

import java.util.List;

import scopes.MemberScopeBase;

import serializers.BuiltinSerializersKt;

import storage.StorageManager;

public final class FunctionClassMemberScope extends MemberScopeBase {

    public FunctionClassMemberScope(StorageManager storageManager, ClassDescriptorBase containingClass) {
        super(storageManager, containingClass);
    }

    @Override
    public final List computeFunctions() {
        // Throws ClassCastException unless the scope was built with a FunctionClass as its
        // containing class.
        FunctionClass functionClass = (FunctionClass) containingClass;

        switch (functionClass.kind) {
            case Function:
                return BuiltinSerializersKt.listOfOne(io.sentry.config.a_2.o(functionClass, false));
            case SuspendFunction:
                return BuiltinSerializersKt.listOfOne(io.sentry.config.a_2.o(functionClass, true));
            default:
                return EmptyLists.EMPTY;
        }
    }

}
