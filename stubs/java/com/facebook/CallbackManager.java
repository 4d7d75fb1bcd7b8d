// Stand-in for the Facebook SDK's CallbackManager: the handle a screen registers its login callback with
// (LoginManager.registerCallback). The LoginManager stand-in answers without opening a Facebook screen, so there is
// never an activity result for it to take: onActivityResult answers false.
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
