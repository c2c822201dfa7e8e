package com.lidroid.xutils.bitmap.callback;

/** Stand-in for xUtils 2's BitmapLoadFrom: where a picture came from. */
public enum BitmapLoadFrom {
	URI
}
