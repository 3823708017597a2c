/*
 * Names the four kinds of function class, each tied to a built-in package and a class-name prefix.
 */
package app.functions;

import builtins.BuiltInPackage;

import names.PackageName;
import names.FqName;

import io.sentry.hints.j_2;

public enum FunctionClassKind {
    Function(BuiltInPackage.FUNCTION, "Function"),
    SuspendFunction(BuiltInPackage.SUSPEND, "SuspendFunction"),
    KFunction(BuiltInPackage.REFLECT, "KFunction"),
    KSuspendFunction(BuiltInPackage.REFLECT, "KSuspendFunction");

    public static final j_2 NAME_LOOKUP;

    public final PackageName packageFqName;

    public final String classNamePrefix;

    /**
     * Appends the arity to the prefix, so SuspendFunction with arity 3 gives "SuspendFunction3".
     */
    public final FqName nameWithArity(int arity) {
        return FqName.fromString(classNamePrefix + arity);
    }

    FunctionClassKind(PackageName packageFqName, String classNamePrefix) {
        this.packageFqName = packageFqName;
        this.classNamePrefix = classNamePrefix;
    }

    static {
        NAME_LOOKUP = new j_2(4);
    }

}
