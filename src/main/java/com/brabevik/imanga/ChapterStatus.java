package com.brabevik.imanga;

/**
 * State of one chapter in a download's chapter list.
 */
enum ChapterStatus {
	WAITING, FAILED, PAUSED, DONE, LOADING
}
