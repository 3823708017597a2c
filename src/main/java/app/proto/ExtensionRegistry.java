/*
 * Builds twelve extension definitions at class load and lets registerExtensions add all twelve to
 * a caller's ExtensionStore. intOption is a singular INT32 extension. oneofOption is a singular
 * message extension. The other ten are repeated extensions carrying OptionValue messages. Each
 * definition pairs a descriptor default instance with a field number, and the shared definitions
 * are created once and reused by every registration.
 */
package app.proto;

import extensions.ExtensionFactory;
import extensions.ExtensionStore;
import extensions.FieldType;
import extensions.GeneratedExtension;
import extensions.MessageFieldType;

import descriptors.ElementDescriptor;
import descriptors.EnumValueDescriptor;
import descriptors.ExtensionDescriptor;
import descriptors.FieldDescriptor;
import descriptors.FileDescriptor;
import descriptors.MessageDescriptor;
import descriptors.OneofDescriptor;
import descriptors.OptionValue;
import descriptors.PackageDescriptor;
import descriptors.StreamDescriptor;
import descriptors.TypeDescriptor;

public abstract class ExtensionRegistry {

    /**
     * Singular INT32 extension on TypeDescriptor with default value 0 and number 151. It is
     * initialized before the static block because Java runs static initializers in textual order.
     */
    public static final GeneratedExtension intOption = ExtensionFactory.newSingularExtension(TypeDescriptor.DEFAULT_INSTANCE, 0, null, 151, FieldType.INT32, Integer.class);

    static {
        // The finals declared below are blank finals assigned here. Java lets this block assign
        // them by simple name before their declarations, and each one must be assigned exactly
        // once.
        MessageDescriptor messageDescriptor = MessageDescriptor.DEFAULT_INSTANCE;
        OptionValue extendee = OptionValue.DEFAULT_INSTANCE;
        MessageFieldType messageType = FieldType.MESSAGE;
        messageOption = ExtensionFactory.newRepeatedExtension(messageDescriptor, extendee, 150, messageType, OptionValue.class);
        fileOption = ExtensionFactory.newRepeatedExtension(FileDescriptor.DEFAULT_INSTANCE, extendee, 150, messageType, OptionValue.class);
        fieldOption = ExtensionFactory.newRepeatedExtension(FieldDescriptor.DEFAULT_INSTANCE, extendee, 150, messageType, OptionValue.class);
        ElementDescriptor elementDescriptor = ElementDescriptor.DEFAULT_INSTANCE;
        enumOption = ExtensionFactory.newRepeatedExtension(elementDescriptor, extendee, 150, messageType, OptionValue.class);
        // The four extensions built on ElementDescriptor use the distinct numbers 150, 151, 152
        // and 153. The remaining repeated ones all use 150, each with a different descriptor as
        // first argument.
        serviceOption = ExtensionFactory.newRepeatedExtension(elementDescriptor, extendee, 152, messageType, OptionValue.class);
        methodOption = ExtensionFactory.newRepeatedExtension(elementDescriptor, extendee, 153, messageType, OptionValue.class);
        OneofDescriptor oneofDescriptor;
        // Unlike the repeated ones, this singular extension carries OneofDescriptor messages, and
        // OneofDescriptor.DEFAULT_INSTANCE serves as both the second and third argument.
        oneofOption = ExtensionFactory.newSingularExtension(elementDescriptor, oneofDescriptor = OneofDescriptor.DEFAULT_INSTANCE, oneofDescriptor, 151, messageType, OneofDescriptor.class);
        extensionOption = ExtensionFactory.newRepeatedExtension(ExtensionDescriptor.DEFAULT_INSTANCE, extendee, 150, messageType, OptionValue.class);
        enumValueOption = ExtensionFactory.newRepeatedExtension(EnumValueDescriptor.DEFAULT_INSTANCE, extendee, 150, messageType, OptionValue.class);
        packageOption = ExtensionFactory.newRepeatedExtension(PackageDescriptor.DEFAULT_INSTANCE, extendee, 150, messageType, OptionValue.class);
        streamOption = ExtensionFactory.newRepeatedExtension(StreamDescriptor.DEFAULT_INSTANCE, extendee, 150, messageType, OptionValue.class);
    }

    public static final GeneratedExtension messageOption;

    public static final GeneratedExtension fileOption;

    public static final GeneratedExtension fieldOption;

    public static final GeneratedExtension enumOption;

    public static final GeneratedExtension serviceOption;

    public static final GeneratedExtension methodOption;

    public static final GeneratedExtension oneofOption;

    public static final GeneratedExtension extensionOption;

    public static final GeneratedExtension enumValueOption;

    public static final GeneratedExtension packageOption;

    public static final GeneratedExtension streamOption;

    /**
     * Adds every definition built above, one call each. Calling this twice hands the same twelve
     * objects to the store again.
     */
    public static void registerExtensions(ExtensionStore registry) {
        registry.add(intOption);
        registry.add(messageOption);
        registry.add(fileOption);
        registry.add(fieldOption);
        registry.add(enumOption);
        registry.add(serviceOption);
        registry.add(methodOption);
        registry.add(oneofOption);
        registry.add(extensionOption);
        registry.add(enumValueOption);
        registry.add(packageOption);
        registry.add(streamOption);
    }
}
