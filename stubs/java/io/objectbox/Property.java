// Stand-in for ObjectBox's Property: one stored field of an entity; c is its model property id (obfuscated name).
package io.objectbox;

public class Property<ENTITY> {

    /** The model property id. */
    public final int c;
    final String name;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId,
                    String dbName) {
        this.c = id;
        this.name = name;
    }
}
