// Stand-in for ObjectBox's Box: the entities of one class, held in memory by id. put runs the entity's generated
// Cursor, which hands its values to Cursor.collect313311; queries match on those values.
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Box<T> {

    private static final AtomicLong HANDLES = new AtomicLong();
    static final Map<Long, Box<?>> OPEN = new ConcurrentHashMap<>();

    private final BoxStore store;
    private final EntityInfo<T> info;
    private final long handle = HANDLES.incrementAndGet();
    private final TreeMap<Long, T> entities = new TreeMap<>();
    private final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
    private long lastId;
    private Map<Integer, Object> pendingRow;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
        OPEN.put(handle, this);
    }

    /** Stores the entity (a new one, id 0, gets the next id) and returns its id. */
    public synchronized long put(T entity) {
        Cursor<T> cursor = info.getCursorFactory().createCursor(new Transaction(store), handle, store);
        long id = cursor.put(entity);
        entities.put(id, entity);
        rows.put(id, pendingRow);
        return id;
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** Called by Cursor.collect313311 with the values of the entity being put. */
    synchronized long collect(long id, Map<Integer, Object> values) {
        if (id == 0) id = ++lastId;
        else lastId = Math.max(lastId, id);
        pendingRow = values;
        return id;
    }

    /** The stored entities whose values hold every given property id → value, in id order. */
    public synchronized List<T> find(Map<Integer, Object> conditions) {
        List<T> found = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> row : rows.entrySet()) {
            boolean match = true;
            for (Map.Entry<Integer, Object> c : conditions.entrySet()) {
                Object value = row.getValue().get(c.getKey());
                if (value instanceof Number && c.getValue() instanceof Long) {
                    match &= ((Number) value).longValue() == (Long) c.getValue();
                } else {
                    match &= c.getValue().equals(value);
                }
            }
            if (match) found.add(entities.get(row.getKey()));
        }
        return found;
    }
}
