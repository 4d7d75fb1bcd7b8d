// Stand-in for android-youtubeExtractor's VideoMeta (the video's title, author...): nothing of it is read.
package at.huber.youtubeExtractor;

public class VideoMeta {
}
