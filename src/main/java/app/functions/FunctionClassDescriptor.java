/*
 * Type constructor for a synthetic function class, answering declaration, class descriptor and
 * parameter queries straight from the wrapped FunctionClass. Supertypes are built on request: the
 * class kind picks a list of supertype class ids, each id is resolved through the module's class
 * data provider, and each resolved class is applied to the trailing type parameters of this class.
 * A built-in that cannot be resolved stops the computation with an IllegalStateException.
 */
package app.functions;

import collections.ListUtils;
import collections.ListMapper;

import builtins.BuiltInPackage;

import names.ClassId;

import descriptors.ClassDataProvider;
import descriptors.ClassDescriptorFactory;
import descriptors.ClassOwner;
import descriptors.DeclarationDescriptor;
import descriptors.ModuleCapability;
import descriptors.TypeParameter;

import serializers.BuiltinSerializersKt;

import impl.ModuleHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import types.TypeArgument;
import types.TypeAttributes;
import types.TypeFactory;

import runtime.NullValueException;

public final class FunctionClassDescriptor extends types.TypeConstructorBase {

    /**
     * Source of the storage manager, kind, arity, module and type parameters used below.
     */
    public final FunctionClass functionClass;

    public FunctionClassDescriptor(FunctionClass functionClass) {
        // The storage manager is read from functionClass before the field is set, so a null
        // argument fails here with a NullPointerException.
        super(functionClass.storageManager);
        this.functionClass = functionClass;
    }

    @Override
    public final DeclarationDescriptor getDeclarationDescriptor() {
        return this.functionClass;
    }

    @Override
    public final boolean isDenotable() {
        return true;
    }

    @Override
    public final Collection computeSupertypes() {
        Iterable supertypeIds;
        FunctionClass functionClass = this.functionClass;
        int arity = functionClass.arity;

        switch (functionClass.kind) {
            case Function:
                supertypeIds = BuiltinSerializersKt.listOfOne(FunctionClass.BASE_ID);
                break;
            case SuspendFunction:
                supertypeIds = BuiltinSerializersKt.listOfOne(FunctionClass.BASE_ID);
                break;
            case KFunction:
                supertypeIds = BuiltinSerializersKt.listOf(new ClassId[]{
                        FunctionClass.ANY_ID,
                        new ClassId(
                                BuiltInPackage.FUNCTION,
                                FunctionClassKind.Function.nameWithArity(arity)
                        )
                });
                break;
            case KSuspendFunction:
                supertypeIds = BuiltinSerializersKt.listOf(new ClassId[]{
                        FunctionClass.ANY_ID,
                        new ClassId(
                                BuiltInPackage.SUSPEND,
                                FunctionClassKind.SuspendFunction.nameWithArity(arity)
                        )
                });
                break;
            default:
                // Reached only for a kind other than the four handled above.
                throw new NullValueException(0);
        }

        // Throws ClassCastException unless the module is a ModuleHolder.
        ClassDataProvider classData = ((ModuleHolder) functionClass.module).getProvider();
        ArrayList result = new ArrayList(ListMapper.sizeOrDefault(supertypeIds, 10));

        for (Object supertypeId : supertypeIds) {
            ClassId classId = (ClassId) supertypeId;

            ClassOwner descriptor = ClassDescriptorFactory.findClass(classData, classId);

            if (descriptor == null) {
                throw new IllegalStateException(("Built-in class " + classId + " not found").toString());
            }

            int classParameterCount = descriptor.getTypeConstructor().getParameters().size();

            // Each supertype takes the last N of this class's type parameters, where N is that
            // supertype's own parameter count. For example, with 1 supertype parameter and 4 class
            // parameters, only the last is used.
            List classParameters = functionClass.typeParameters;
            // Math.max keeps the start index at zero or above when a supertype declares more
            // parameters than this class, so the whole list is used. A supertype with zero
            // parameters gets the empty range (size, size) and no arguments.
            Iterable args = classParameters.subList(
                    Math.max(0, classParameters.size() - classParameterCount), classParameters.size());
            ArrayList typeArguments = new ArrayList(ListMapper.sizeOrDefault(args, 10));

            for (Object typeParameter : args) {
                // Each argument is the parameter's default type, so the supertype is parameterized
                // by this class's own type variables.
                typeArguments.add(
                        new TypeArgument(((TypeParameter) typeParameter).getDefaultType())
                );
            }

            TypeAttributes.COMPANION.getClass();
            result.add(TypeFactory.create(TypeAttributes.EMPTY, descriptor, typeArguments));
        }

        // Holds one entry per supertype id, in the order the switch produced them.
        return ListUtils.toList(result);
    }

    @Override
    public final ModuleCapability getSource() {
        return ModuleCapability.DEFAULT;
    }

    @Override
    public final List getParameters() {
        // Returns the function class's own list, not a copy.
        return functionClass.typeParameters;
    }

    @Override
    public final ClassOwner getClassDescriptor() {
        return functionClass;
    }

    @Override
    public final String toString() {
        return functionClass.toString();
    }
}
