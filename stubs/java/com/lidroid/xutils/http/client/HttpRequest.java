package com.lidroid.xutils.http.client;

/** Stand-in for xUtils 2's HttpRequest: the method that the app sends. */
public class HttpRequest {
	public enum HttpMethod {
		GET
	}
}
