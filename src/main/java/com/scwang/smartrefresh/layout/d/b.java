/*
 * Single-method callback interface whose method c receives a non-null refreshLayout argument.
 */
package com.scwang.smartrefresh.layout.d;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.b.j_2;

public interface b {
	void c(@NonNull j_2 refreshLayout);
}
