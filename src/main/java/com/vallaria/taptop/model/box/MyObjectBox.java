/*
 * Builds the ObjectBox store builder for a model with a single WatchVideo entity. builder calls
 * getModel, which fills a ModelBuilder, adds the entity through buildEntityWatchVideo and returns
 * the model as a byte array. That array seeds the BoxStoreBuilder, and the WatchVideo_ descriptor
 * instance is then handed to the builder before it is returned.
 */
package com.vallaria.taptop.model.box;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.m(WatchVideo_.__INSTANCE);

        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.d(1, 2012772058008405038L);
        modelBuilder.e(0, 0);
        modelBuilder.f(0, 0);


        buildEntityWatchVideo(modelBuilder);
        return modelBuilder.a();
    }

    private static void buildEntityWatchVideo(ModelBuilder modelBuilder) {
        // The entity and property names here must stay equal to those in WatchVideo_: WatchVideo,
        // id, videoId, watchTime, videoTime and userId.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("WatchVideo");
        entityBuilder.e(1, 2012772058008405038L).f(5, 6900277607231202286L);
        entityBuilder.g("id", 6).d(1, 9119106877846727567L).c(1);
        entityBuilder.g("videoId", 6).d(2, 7221069633043118116L).c(4);
        entityBuilder.g("watchTime", 6).d(3, 7800584050573253460L).c(4);
        entityBuilder.g("videoTime", 6).d(4, 5544474287561537237L).c(4);
        entityBuilder.g("userId", 9).d(5, 6900277607231202286L);
        entityBuilder.c();
    }
}
