// Stand-in for android-youtubeExtractor's YtFile: one stream of a video (its url).
package at.huber.youtubeExtractor;

public class YtFile {

    private final String url;

    YtFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
