// Stand-in for ObjectBox's EntityInfo: the generated description of an entity class (its Property list and cursor).
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public interface EntityInfo<T> {
    Property<T>[] getAllProperties();

    Property<T> getIdProperty();

    String getDbName();

    int getEntityId();

    String getEntityName();

    Class<T> getEntityClass();

    CursorFactory<T> getCursorFactory();

    IdGetter<T> getIdGetter();
}
