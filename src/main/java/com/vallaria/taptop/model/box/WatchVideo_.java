/*
 * Describes the WatchVideo entity to ObjectBox: its names, its entity id, its class and its five
 * properties, with id as the key. It also supplies the cursor factory and the id getter. Every
 * getter returns a static constant, so all callers share the same objects, including the single
 * properties array.
 */
package com.vallaria.taptop.model.box;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class WatchVideo_ implements EntityInfo<WatchVideo> {
    /**
     * 数据库名称
     */
    public static final String __DB_NAME = "WatchVideo";
    /**
     * 数据表id
     */
    public static final int __ENTITY_ID = 1;
    /**
     * 数据表名称
     */
    public static final String __ENTITY_NAME = "WatchVideo";
    /**
     * 模型实体类
     */
    public static final Class<WatchVideo> __ENTITY_CLASS = WatchVideo.class;
    /**
     * 实体Cursor类
     */
    public static final CursorFactory<WatchVideo> __CURSOR_FACTORY = new WatchVideoCursor.Factory();
    /**
     * Id获取
     */
    @Internal
    static final WatchVideoIdGetter __ID_GETTER = new WatchVideoIdGetter();
    /**
     * Declared before the Property fields because each of them receives __INSTANCE. Java runs
     * static initializers in textual order, so moving this line below them would pass null.
     */
    public final static WatchVideo_ __INSTANCE = new WatchVideo_();
    /**
     * The second argument runs 0 to 4 and the third 1 to 5 across the five properties. The third
     * matches the number used for the same name in MyObjectBox.
     */
    public final static Property<WatchVideo> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<WatchVideo> videoId = new Property<>(__INSTANCE, 1, 2, long.class, "videoId");
    public final static Property<WatchVideo> watchTime = new Property<>(__INSTANCE, 2, 3, long.class, "watchTime");
    public final static Property<WatchVideo> videoTime = new Property<>(__INSTANCE, 3, 4, long.class, "videoTime");
    public final static Property<WatchVideo> userId = new Property<>(__INSTANCE, 4, 5, String.class, "userId");
    /**
     * Array order follows the second constructor argument, 0 to 4.
     */
    @SuppressWarnings("unchecked")
    public final static Property<WatchVideo>[] __ALL_PROPERTIES = new Property[]{
            id,
            videoId,
            watchTime,
            videoTime,
            userId
    };
    public final static Property<WatchVideo> __ID_PROPERTY = id;

    @Override
    public Property<WatchVideo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<WatchVideo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<WatchVideo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<WatchVideo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<WatchVideo> getIdGetter() {
        return __ID_GETTER;
    }

    @Internal
    static final class WatchVideoIdGetter implements IdGetter<WatchVideo> {
        /**
         * Reads the id straight from the entity; WatchVideoCursor.getId goes through this same
         * getter.
         */
        @Override
        public long getId(WatchVideo object) {
            return object.getId();
        }
    }

}
