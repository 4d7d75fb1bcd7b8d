// Stand-in for the Aliyun player UI kit's ControlView: the play controls over the video, a plain View here (the
// player view it sits in toggles play / pause when it is clicked); hide() takes it off screen.
package com.aliyun.vodplayerview.view.control;

import android.content.Context;
import android.widget.FrameLayout;

import com.aliyun.vodplayerview.view.interfaces.ViewAction;

public class ControlView extends FrameLayout {
    public enum PlayState {NotPlaying, Playing}

    public ControlView(Context context) {
        super(context);
    }

    public void hide(ViewAction.HideType hideType) {
        setVisibility(GONE);
    }
}
