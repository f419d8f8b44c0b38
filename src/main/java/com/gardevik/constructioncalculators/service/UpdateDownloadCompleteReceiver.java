/*
 * Handles download-complete broadcasts for the app's update package. It ignores any broadcast
 * whose download id does not match the id stored under "updata_down_id", then asks DownloadManager
 * for that download's row. If the status is successful, it opens the package installer on the
 * downloaded file through a GFileProvider content URI. The context given to the constructor
 * supplies both the download service and the context used to start the installer.
 */
package com.gardevik.constructioncalculators.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.gardevik.constructioncalculators.utils.GFileProvider;
import com.gardevik.constructioncalculators.utils.SharedPrefsUtils;

import java.io.File;

public class UpdateDownloadCompleteReceiver extends BroadcastReceiver {
    private DownloadManager mDownloadMgr;
    private Context mContext;

    public UpdateDownloadCompleteReceiver(Context context) {
        mDownloadMgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        mContext=context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to 0 when the broadcast carries no id.
        long downloadCompletedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        long downloadId = SharedPrefsUtils.getLongPreference(context, "updata_down_id", -1);
        // -1 means no id was stored, so nothing is installed even if the ids happen to match.
        if (downloadId != downloadCompletedId || downloadId == -1)
            return;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = mDownloadMgr.query(query);
        // An empty cursor, such as a removed download, skips installation, but the cursor is still
        // closed below.
        if (c.moveToFirst()) {
            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
            if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                InstallCalAPK(uriString);
            }
        }
        c.close();
    }

    private void InstallCalAPK(String url) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required when starting an activity from a non-activity context such as the
        // one a receiver may hold.
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // The APK MIME type lets the system route the intent to the package installer.
        installIntent.setDataAndType(GFileProvider.getUriForFile(mContext, new File(url)),"application/vnd.android.package-archive");
        mContext.startActivity(installIntent);
    }
}
