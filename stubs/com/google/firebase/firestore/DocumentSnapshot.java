/*
 * Stand-in for Cloud Firestore's document snapshot: a path and its fields (none when the document
 * does not exist), read into a model by field name.
 */
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.Objects;

public class DocumentSnapshot {

    private final String path;
    private final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Throws for a missing document; the SDK returns null.
     */
    Object get(String field) {
        return data.get(field);
    }

    /**
     * A new model whose fields, up its class chain, take the document's values of the same name;
     * fields marked @Exclude and fields the document lacks stay as the model's constructor left
     * them.
     */
    public <T> T toObject(Class<T> valueType) {
        if (data == null) {
            return null;
        }
        try {
            T model = valueType.getConstructor().newInstance();
            for (Class<?> type = valueType; type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (data.containsKey(field.getName()) && !field.isAnnotationPresent(Exclude.class)
                            && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        // Fields, private ones too, get values set directly and unconverted; the
                        // SDK uses setters or public fields and converts numbers like Long to int.
                        field.set(model, data.get(field.getName()));
                    }
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of " + valueType, e);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentSnapshot && path.equals(((DocumentSnapshot) other).path)
                && Objects.equals(data, ((DocumentSnapshot) other).data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, data);
    }
}
