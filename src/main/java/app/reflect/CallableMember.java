/*
 * Wraps a reflected member with its return type and the list of argument types a caller must
 * supply. When an owner class is given, it is placed first so that the object instance travels as
 * the first argument. requireInstance checks that instance against the member's declaring class,
 * and callWithArgs leaves argument validation to ArgumentChecks.
 */
package app.reflect;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import arrays.BuiltinSerializersKt;
import builders.ArgumentListBuilder;
import lists.ClickHandler;

public abstract class CallableMember implements MemberCaller {
    public final Member member;
    public final Type returnType;
    public final Class<?> ownerClass;
    public final List parameterTypes;

    public CallableMember(Member member, Type returnType, Class ownerClass, Type[] types) {
        this.member = member;
        this.returnType = returnType;
        this.ownerClass = ownerClass;
        List types1;
        if(ownerClass != null) {
            // The owner class comes first, followed by the declared parameter types
            ArgumentListBuilder builder = new ArgumentListBuilder(2);
            builder.add(ownerClass);
            builder.addAll(types);
            ArrayList typeList = builder.list;
            // The builder's list is copied to a Type array for listOf. For owner Foo and types
            // [int, String], the result is [Foo, int, String].
            types1 = BuiltinSerializersKt.listOf(typeList.toArray(new Type[typeList.size()]));
        } else {
            // Without an owner class, the list holds only the declared types.
            types1 = ClickHandler.toList(types);
        }
        this.parameterTypes = types1;
    }

    @Override
    public final List getParameterTypes() {
        return parameterTypes;
    }

    @Override
    public final Member getMember() {
        return member;
    }

    @Override
    public final Type getReturnType() {
        return returnType;
    }

    public void callWithArgs(Object[] args) {
        ArgumentChecks.checkArguments(this, args);
    }

    public final void requireInstance(Object instance) {
        // Null or an object of an unrelated class is rejected, while a subclass instance passes
        // because isInstance accepts subtypes.
        if(instance == null || !this.member.getDeclaringClass().isInstance(instance)) {
            throw new IllegalArgumentException("An object member requires the object instance passed as the first argument.");
        }
    }
}
