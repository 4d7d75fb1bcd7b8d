// Stand-in for ObjectBox's QueryBuilder: "equal" conditions on an entity's properties, all of which must hold.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.HashMap;
import java.util.Map;

public class QueryBuilder<T> {

    private final Box<T> box;
    private final Map<Integer, Object> conditions = new HashMap<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        conditions.put(property.c, value);
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        conditions.put(property.c, value);
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, new HashMap<>(conditions));
    }
}
