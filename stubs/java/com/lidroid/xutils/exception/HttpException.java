package com.lidroid.xutils.exception;

/** Stand-in for xUtils 2's HttpException: an HTTP error status or an I/O failure. */
public class HttpException extends Exception {

	public HttpException(String message) {
		super(message);
	}
}
