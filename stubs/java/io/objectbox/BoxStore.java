// Stand-in for ObjectBox's BoxStore: keeps the entities in memory (ObjectBox's native library doesn't load on this
// JVM), one Box per entity class registered with the builder, each checked against the model.
package io.objectbox;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxStore {

    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(byte[] model, List<EntityInfo<?>> entities) {
        List<String> lines = Arrays.asList(new String(model, StandardCharsets.UTF_8).split("\n"));
        for (EntityInfo<?> info : entities) {
            if (!lines.contains("E " + info.getEntityName())) {
                throw new IllegalArgumentException("Entity " + info.getEntityName() + " is not in the model");
            }
            for (Property<?> p : info.getAllProperties()) {
                if (!lines.contains("P " + p.name + " " + p.c)) {
                    throw new IllegalArgumentException("Property " + info.getEntityName() + "." + p.name
                            + " (id " + p.c + ") is not in the model");
                }
            }
            boxes.put(info.getEntityClass(), new Box<>(this, info));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) throw new IllegalArgumentException(entityClass + " is not a known entity");
        return box;
    }
}
