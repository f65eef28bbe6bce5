package com.telvelix;


// SKELETON
public class PosException extends RuntimeException {
	public PosException(String message) {
	}
	public PosException() {
	}
}
