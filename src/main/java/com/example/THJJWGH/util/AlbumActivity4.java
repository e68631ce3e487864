package com.example.THJJWGH.util;

/**
 * The album picker as its own screen for its callers; works as AlbumActivity.
 */
public class AlbumActivity4 extends AlbumActivity {
}
