package com.lidroid.xutils.bitmap;

/** Stand-in for xUtils 2's BitmapDisplayConfig: this stand-in has no display options. */
public class BitmapDisplayConfig {
}
