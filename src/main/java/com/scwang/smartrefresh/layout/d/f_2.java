/*
 * Single-method callback interface that receives the layout together with an old and a new value
 * of the state type com.scwang.smartrefresh.layout.c.b.
 */
package com.scwang.smartrefresh.layout.d;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smartrefresh.layout.b.j_2;

public interface f_2 {

    /**
     * RestrictTo limits the method to library, library-group and subclass use, so lint flags calls
     * from other code.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull j_2 refreshLayout, @NonNull com.scwang.smartrefresh.layout.c.b oldState, @NonNull com.scwang.smartrefresh.layout.c.b newState);
}
