// Stand-in for OkGo's CacheMode under its obfuscated name e.c.a.e.b: the app asks for no caching, the only mode kept.
package e.c.a.e;

public enum b {
    NO_CACHE
}
