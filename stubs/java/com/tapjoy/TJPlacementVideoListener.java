// Stand-in for Tapjoy's TJPlacementVideoListener: video start, error and completion of a placement's content.
package com.tapjoy;

public interface TJPlacementVideoListener {
    void onVideoStart(TJPlacement placement);

    void onVideoError(TJPlacement placement, String message);

    void onVideoComplete(TJPlacement placement);
}
