/*
 * Value object pairing a field name with a map of properties keyed by class. equals and hashCode
 * both use name and properties, so two descriptors match only when both agree. name must be
 * non-null for either method to work.
 */
package app.encoding;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String str, Map<Class<?>, Object> map) {
        this.name = str;
        this.properties = map;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("FieldDescriptor{name=");
        builder.append(this.name);
        builder.append(", properties=");
        // Only the map's values are printed, so name "id" with no properties prints
        // FieldDescriptor{name=id, properties=[]}.
        builder.append(this.properties.values());
        builder.append("}");
        return builder.toString();
    }

    public static FieldDescriptor of(String str) {
        return new FieldDescriptor(str, Collections.emptyMap());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        return this.name.equals(fieldDescriptor.name) && this.properties.equals(fieldDescriptor.properties);
    }

    @Override
    public final int hashCode() {
        // Combines 31 times the name hash with the properties hash, covering the same two fields
        // that equals compares.
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }
}
