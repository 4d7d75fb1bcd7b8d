/*
 * Writes WatchVideo entities through ObjectBox. put sends the userId string and the three long
 * fields in one collect call, then stores the returned id back into the entity. The nested Factory
 * creates a cursor for a given transaction. Property ids are read from WatchVideo_ once, when the
 * class loads, and reused on every put.
 */
package com.vallaria.taptop.model.box;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * WatchVideo实体-对应数据表Cursor
 *
 */
public final class WatchVideoCursor extends Cursor<WatchVideo> {
    private final static WatchVideo_.WatchVideoIdGetter ID_GETTER = WatchVideo_.__ID_GETTER;

    private final static int __ID_watchTime = WatchVideo_.watchTime.c;
    private final static int __ID_videoId = WatchVideo_.videoId.c;
    private final static int __ID_videoTime = WatchVideo_.videoTime.c;
    private final static int __ID_userId = WatchVideo_.userId.c;

    public WatchVideoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WatchVideo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(WatchVideo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(WatchVideo entity) {
        String userId = entity.getUserId();
        // A null userId is passed with property id 0 instead of the userId id, so the null value
        // is not tied to that property.
        int __id4 = userId != null ? __ID_userId : 0;
        long id = collect313311(cursor, entity.getId(), 3,
                __id4, userId, 0, null, 0, null, 0, null,
                __ID_videoId, entity.getVideoId(),
                __ID_watchTime, entity.getWatchTime(),
                __ID_videoTime, entity.getVideoTime(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // The id returned by the store is written back, so an entity saved with id 0 holds its
        // assigned id afterwards.
        entity.setId(id);
        return id;
    }

    /**
     * WatchVideoCursor Factory-获取数据库对象游标
     */
    @Internal
    static final class Factory implements CursorFactory<WatchVideo> {
        @Override
        public Cursor<WatchVideo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new WatchVideoCursor(tx, cursor, boxStore);
        }
    }

}
