// Stand-in for the Facebook login SDK's CallbackManager: the screen forwards its activity results to it. The stand-in's
// sign-in (LoginManager) answers on the main looper, not through an activity result, so there is none to handle here.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
