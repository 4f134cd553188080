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
    final ManhuaDetailAC activity;
    final String expectedName;

    DetailResponseHandler(ManhuaDetailAC activity, String expectedName){
        this.activity = activity;
        this.expectedName = expectedName;
    }

    @Override
    public void onSuccess(int statusCode,
                  Header[] headers, byte[] responseBody) {
        // The unpacked text is used for parsing, but the raw response bytes are what get saved to
        // savePath.
        final String content = AndroidUtils.gunzipBytes(responseBody);

        if (!TextUtils.isEmpty(content) && activity != null) {
            FileUtils.saveFile(activity,
                    activity.savePath, responseBody);

            ChapterInfo info = new ChapterInfo(content);
            // This reads mangaInfo before it is replaced below, so the guide is offered only when
            // the previously loaded info was empty.
            if (ManhuaDetailAC.mangaInfo != null && ManhuaDetailAC.mangaInfo.isEmpty()){
                activity.showGuide();
            }

            if (!info.isEmpty()) {
                ManhuaDetailAC.mangaInfo = info;
                activity.shownInfo = info;
                String firstChapterName = ManhuaDetailAC.mangaInfo.getChapterName(0);
                // A refresh is flagged if the first chapter differs from expectedName (case
                // ignored) or if the record reports a change. An empty or null expectedName skips
                // the name check.
                if ((expectedName != null && expectedName.length() > 0
                        && !expectedName.equalsIgnoreCase(firstChapterName)) ||
                        (ManhuaDetailAC.mangaRecord != null && ManhuaDetailAC.mangaRecord.isChanged())){
                    activity.needsRefresh = true;
                }
                activity.chapterAdapter.notifyDataSetChanged();
                activity.progressBar.setVisibility(View.GONE);
                activity.loadChapterIndexes();
            }
        }
    }

    /**
     * On failure the progress bar is hidden only when no info was ever loaded (none, or an empty
     * list).
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if ((ManhuaDetailAC.mangaInfo == null || ManhuaDetailAC.mangaInfo.isEmpty()) && activity != null){
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
