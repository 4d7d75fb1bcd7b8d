// Stand-in for ObjectBox's ModelBuilder (obfuscated members: c = entity, a = build; d/e/f = last entity/index/relation
// id). It writes the model as text, one line per entity ("E name") and per property ("P name id"); BoxStore checks
// the registered entity classes against it.
package io.objectbox;

import java.nio.charset.StandardCharsets;

public class ModelBuilder {

    private final StringBuilder model = new StringBuilder();

    /** lastEntityId(id, uid). */
    public ModelBuilder d(int id, long uid) {
        return this;
    }

    /** lastIndexId(id, uid). */
    public ModelBuilder e(int id, long uid) {
        return this;
    }

    /** lastRelationId(id, uid). */
    public ModelBuilder f(int id, long uid) {
        return this;
    }

    /** entity(name). */
    public EntityBuilder c(String name) {
        model.append("E ").append(name).append('\n');
        return new EntityBuilder();
    }

    /** build(). */
    public byte[] a() {
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {

        /** id(id, uid). */
        public EntityBuilder e(int id, long uid) {
            return this;
        }

        /** lastPropertyId(id, uid). */
        public EntityBuilder f(int id, long uid) {
            return this;
        }

        /** property(name, type). */
        public PropertyBuilder g(String name, int type) {
            return new PropertyBuilder(name);
        }

        /** entityDone(). */
        public ModelBuilder c() {
            return ModelBuilder.this;
        }
    }

    public class PropertyBuilder {

        private final String name;

        PropertyBuilder(String name) {
            this.name = name;
        }

        /** id(id, uid). */
        public PropertyBuilder d(int id, long uid) {
            model.append("P ").append(name).append(' ').append(id).append('\n');
            return this;
        }

        /** flags(flags). */
        public PropertyBuilder c(int flags) {
            return this;
        }
    }
}
