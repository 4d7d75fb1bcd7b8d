// Stand-in for ObjectBox's BoxStoreBuilder (obfuscated members: m = entity, a = androidContext, d = build).
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {

    private final byte[] model;
    private final List<EntityInfo<?>> entities = new ArrayList<>();

    public BoxStoreBuilder(byte[] model) {
        this.model = model;
    }

    /** entity(info). */
    public BoxStoreBuilder m(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
        return this;
    }

    /** androidContext(context): the store lives in memory, so it needs no directory from the context. */
    public BoxStoreBuilder a(Object context) {
        return this;
    }

    /** build(). */
    public BoxStore d() {
        return new BoxStore(model, entities);
    }
}
