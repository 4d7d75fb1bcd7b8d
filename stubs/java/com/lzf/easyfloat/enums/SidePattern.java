// Stand-in for EasyFloat 1.x's side pattern (com.lzf.easyfloat.enums.SidePattern): where a dragged float settles
// (RESULT_HORIZONTAL: the nearer left/right edge; TOP: the top edge).
package com.lzf.easyfloat.enums;

public enum SidePattern {
    RESULT_HORIZONTAL,
    TOP
}
