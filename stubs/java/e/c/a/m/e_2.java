// Stand-in for OkGo's Progress under its obfuscated name e_2: how far a download is.
package e.c.a.m;

public class e_2 {
    /** fraction done, 0 to 1 */
    public float f;
    /** totalSize in bytes (-1 when the server gives none) */
    public long g;
    /** currentSize in bytes */
    public long h;
}
