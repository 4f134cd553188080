package com.brabevik.imanga;

import android.text.TextUtils;
import android.view.View;

import org.apache.http.Header;

import com.brabevik.model.ChapterInfo;
import com.brabevik.helper.AndroidUtils;
import com.brabevik.sync.FileUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

// response handler set by the manga detail activity
class DetailResponseHandler extends AsyncHttpResponseHandler {
    final ManhuaDetailAC detail;
    final String expectedName;

    DetailResponseHandler(ManhuaDetailAC detail, String expectedName){
        this.detail = detail;
        this.expectedName = expectedName;
    }

    @Override
    public void onSuccess(int statusCode,
                  Header[] headers, byte[] responseBody) {
        // The unpacked text is used for parsing, but the raw response bytes are what get saved to
        // savePath.
        final String content = AndroidUtils.gunzipBytes(responseBody);

        if (!TextUtils.isEmpty(content) && detail != null) {
            FileUtils.saveFile(detail,
                    detail.savePath, responseBody);

            ChapterInfo info = new ChapterInfo(content);
            // This reads mangaInfo before it is replaced below, so it scrolls only when the
            // previously loaded info was empty.
            if (ManhuaDetailAC.mangaInfo != null && ManhuaDetailAC.mangaInfo.isEmpty()){
                detail.scrollToSavedPosition();
            }

            if (!info.isEmpty()) {
                ManhuaDetailAC.mangaInfo = info;
                detail.shownInfo = info;
                String firstChapterName = ManhuaDetailAC.mangaInfo.getChapterName(0);
                // A refresh is flagged if the first chapter differs from expectedName (case
                // ignored) or if the record reports a change. An empty or null expectedName skips
                // the name check.
                if ((expectedName != null && expectedName.length() > 0
                        && !expectedName.equalsIgnoreCase(firstChapterName)) ||
                        (ManhuaDetailAC.mangaRecord != null && ManhuaDetailAC.mangaRecord.isChanged())){
                    detail.needsRefresh = true;
                }
                detail.chapterAdapter.notifyDataSetChanged();
                detail.progressBar.setVisibility(View.GONE);
                detail.loadChapterIndexes();
            }
        }
    }

    /**
     * On failure the progress bar is hidden only when no info was ever loaded (none, or an empty
     * list).
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if ((ManhuaDetailAC.mangaInfo == null || ManhuaDetailAC.mangaInfo.isEmpty()) && detail != null){
            detail.progressBar.setVisibility(View.GONE);
        }
    }
}
