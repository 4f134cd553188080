package com.brabevik.imanga;

/**
 * State of one download in the download list.
 */
enum DownloadStatus {
	LOADING, WAITING, PAUSED, DONE
}
