// Stand-in for android-youtubeExtractor's YouTubeExtractor. The library reads YouTube's pages, which can't be
// reached here, so extraction finds no stream: onExtractionComplete gets null on the main thread, as the library
// reports a failed extraction, and the app takes its own fallback path.
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

public abstract class YouTubeExtractor {

    protected YouTubeExtractor(Context context) {
    }

    public void extract(String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        new Handler(Looper.getMainLooper()).post(() -> onExtractionComplete(null, null));
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);
}
