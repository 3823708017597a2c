/*
 * Supplies one shared instance of an ElementBase subclass that adds no members of its own.
 */
package app.json;

import models.ElementBase;

public final class EmptyJsonBuilder extends ElementBase {

    public static final EmptyJsonBuilder INSTANCE = new EmptyJsonBuilder();
}
