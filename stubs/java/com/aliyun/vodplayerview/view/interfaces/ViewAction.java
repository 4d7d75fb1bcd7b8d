// Stand-in for the Aliyun player UI kit's ViewAction: why a control view hides.
package com.aliyun.vodplayerview.view.interfaces;

public interface ViewAction {
    enum HideType {Normal, End}
}
