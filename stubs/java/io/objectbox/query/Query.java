// Stand-in for ObjectBox's Query: runs its conditions on the Box's current entities.
package io.objectbox.query;

import io.objectbox.Box;

import java.util.List;
import java.util.Map;

public class Query<T> {

    private final Box<T> box;
    private final Map<Integer, Object> conditions;

    Query(Box<T> box, Map<Integer, Object> conditions) {
        this.box = box;
        this.conditions = conditions;
    }

    /** The matching entity with the lowest id, or null. */
    public T findFirst() {
        List<T> found = box.find(conditions);
        return found.isEmpty() ? null : found.get(0);
    }
}
