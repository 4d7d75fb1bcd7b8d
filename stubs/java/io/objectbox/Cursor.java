// Stand-in for ObjectBox's Cursor, the base of the generated WatchVideoCursor: collect313311 takes the values of an
// entity being put (property id / value pairs; id 0 marks an unused slot) and returns the entity's id.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public abstract class Cursor<T> {

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    /**
     * Unlike ObjectBox, where this is a native call that writes the entity to the database, this
     * stub ignores flags and only passes the pairs with a non-zero id and a non-null value to the
     * Box the handle names.
     */
    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3,
                                        int idInt1, int valueInt1, int idInt2, int valueInt2,
                                        int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        Map<Integer, Object> row = new HashMap<>();
        Object[] pairs = {idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idBA1, valueBA1,
                idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3,
                idInt1, valueInt1, idInt2, valueInt2, idInt3, valueInt3, idFloat1, valueFloat1, idDouble1, valueDouble1};
        for (int i = 0; i < pairs.length; i += 2) {
            int id = (Integer) pairs[i];
            if (id != 0 && pairs[i + 1] != null) row.put(id, pairs[i + 1]);
        }
        return Box.OPEN.get(cursor).collect(keyIfComplete, row);
    }
}
