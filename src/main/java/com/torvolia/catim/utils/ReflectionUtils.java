/*
 * Reads a field by name through reflection, walking from the object's runtime class up through its
 * superclasses, so private fields declared in a parent class are found too.
 */
package com.torvolia.catim.utils;

import java.lang.reflect.Field;

public class ReflectionUtils {

    /**
     * The value of the named field, declared in the object's class or a superclass.
     */
    public static Object getFieldValue(Object object, String fieldName) throws ReflectiveOperationException {
        // getDeclaredField sees only one class's own fields, hence the walk; the first class that
        // declares the name wins, so a subclass field hides a parent field with the same name.
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException ignored) {
                // declared higher up
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(fieldName);
    }
}
