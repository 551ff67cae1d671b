/*
 * Searches the object's runtime class, then each superclass in turn, and reads the named field
 * from the first class that declares it.
 */
package com.brilerel.vrlib;

import java.lang.reflect.Field;

public class ReflectTool {

    /**
     * The value of the named field of obj, declared in its class or any superclass, whatever its
     * access; null when no class declares it.
     */
    public static Object getAllFields(Object obj, String fieldName) {
        // A null obj throws NullPointerException at getClass before any class is searched.
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
