/*
 * Downloads one audio record in three chained requests that share the progress dialog, the
 * database helper and the record. start requests the URL for 601 plus the record id and reads a
 * token URL from the reply. fetchDownloadAddress combines that token with a processed record
 * string in buildSignedUrl, requests 602 with the result and stores the returned address.
 * downloadFile then streams 603 plus the same string to disk through PRDownloader. Each stage
 * rebinds the dialog's cancel button to undo only that stage, and from the second stage on every
 * ending sends a DELETE to 604 through reportStatus.
 */
package com.obdevex.whisper.api;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Priority;
import com.downloader.Progress;
import com.obdevex.whisper.R;
import com.obdevex.whisper.model.Record;
import com.obdevex.whisper.storage.RecordDbHelper;
import com.obdevex.whisper.ui.dialogs.DialogFactory;
import com.obdevex.whisper.ui.dialogs.DownloadProgressDialog;

import org.json.JSONObject;

import java.io.File;

/**
 * Downloads Audio Records, saves file, and marks it as downloaded.
 */
public final class RecordDownloader {

    /**
     * Returns an absolute path. When external storage is mounted it uses the first entry of the
     * array from ContextCompat.getExternalFilesDirs; otherwise it uses the app's internal files
     * directory.
     */
    public static String getStorageDirectory(Context context) {
        File[] files;
        String folder;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            files = android.support.v4.content.ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null);
            folder = files[0].getAbsolutePath();
        } else {
            folder = context.getApplicationContext().getFilesDir().getAbsolutePath();
        }
        return folder;
    }

    private Context context;
    private Record record;
    /**
     * fileName, folderName and sectionName are only stored in the database entry; the downloaded
     * file itself is named after the record id.
     */
    private String fileName;
    private String folderName;
    private String sectionName;
    private DownloadProgressDialog progressDialog;
    private RecordDbHelper downloadDatabase;

    public RecordDownloader(Context context, Record record, String fileName, String folderName, String sectionName) {
        this.context = context;
        this.record = record;
        this.fileName = fileName;
        this.folderName = folderName;
        this.sectionName = sectionName;
        // One database helper per downloader. An entry is inserted once the address arrives and is
        // deleted on each error and cancel path below; a finished download keeps it for offline play.
        downloadDatabase = new RecordDbHelper(context);
    }

    public void start() {
        progressDialog = DialogFactory.createDownloadProgressDialog(context);
        progressDialog.showPreparingSection();
        progressDialog.show();

        String url = URLs.getUrl(601) + record.getRecordId();
        final Request<?> apiRequest = RequestFactory.newRequest(context, url, Request.Method.GET, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    String fileUrl = new JSONObject(response).getString("url");
                    // Pauses three seconds before the second request. A reply without a url
                    // string, or an interrupted sleep, goes to handleDownloadError instead.
                    Thread.sleep(3000);
                    fetchDownloadAddress(fileUrl);
                } catch (Exception e) {
                    handleDownloadError(e);
                }
            }

            @Override
            public void onError(VolleyError error) {
                handleDownloadError(error);
            }
        });

        // At this stage cancel only stops the request and closes the dialog: no signed URL exists
        // yet to report, and no database entry has been written.
        progressDialog.setOnCancelClickListener((View v) -> cancelRequest(apiRequest, v));
    }

    private void cancelRequest(Request<?> apiRequest, View v) {
        apiRequest.cancel();
        progressDialog.dismiss();
    }

    /**
     * Shared failure path: it logs the error if there is one, removes the record's database entry,
     * closes the dialog if it is open and shows the download_fail toast. It accepts null, which
     * the PRDownloader error path passes.
     */
    private void handleDownloadError(Exception error) {
        if (error != null) {
            error.printStackTrace();
        }
        deleteRecordEntry();
        if (progressDialog != null && progressDialog.getDialog().isShowing()) {
            progressDialog.dismiss();
        }
        Toast.makeText(context, context.getString(R.string.download_fail), Toast.LENGTH_LONG).show();
    }

    private void fetchDownloadAddress(String fileUrl) {
        // Computed once and captured by every callback of this stage and the next, so the report
        // and the file download use the same string that was sent to 602.
        final String finalUrl = buildSignedUrl(fileUrl);
        String url = URLs.getUrl(602) + finalUrl;

        final Request<?> apiRequest = RequestFactory.newRequest(context, url, Request.Method.GET, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String address = json.getString("address");

                    // The entry is written before the file exists and is keyed by the record id as
                    // a string.
                    downloadDatabase.insertRecord(String.valueOf(record.getRecordId()), address, fileName, folderName, sectionName);

                    progressDialog.showDownloadSection();
                    Thread.sleep(3000);

                    downloadFile(finalUrl);
                } catch (Exception e) {
                    handleDownloadError(e);
                    // An exception after insertRecord, such as an interrupted sleep, leaves an
                    // entry behind; handleDownloadError removes it before the status report is
                    // sent.
                    reportStatus(finalUrl);
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error) {
                reportStatus(finalUrl);
                handleDownloadError(error);
            }
        });

        // From this stage on, cancelling also sends the report and deletes any entry, because the
        // signed URL now exists.
        progressDialog.setOnCancelClickListener((View v) -> cancelRequestAndReport(apiRequest, finalUrl, v));
    }

    private void cancelRequestAndReport(Request<?> request, String finalUrl, View v) {
        request.cancel();
        reportStatus(finalUrl);
        deleteRecordEntry();
        progressDialog.dismiss();
    }

    /**
     * Either way only the dialog is dismissed: the report ends the download token, and a failed one
     * neither deletes the entry of a finished download nor tells of a failure.
     */
    private void reportStatus(String finalUrl) {
        String reportUrl = URLs.getUrl(604) + finalUrl;
        RequestFactory.newRequest(context, reportUrl, Request.Method.DELETE, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                if (progressDialog.getDialog().isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(VolleyError error) {
                onSuccess(null);
            }
        });
    }

    /**
     * The parity of the record length sets the order of the parts: length 7 gives token then
     * processed string, and length 8 gives processed string then token. A negative odd length
     * yields -1 from %, which is not 0, so it takes the odd order.
     */
    private String buildSignedUrl(String downloadTokenUrl) {
        String finalUrl;
        if (record.getLength() % 2 != 0) {
            finalUrl = downloadTokenUrl + URLs.getProcessedUrl(String.valueOf(record.getRecordId()), record.getLength());
        } else {
            finalUrl = URLs.getProcessedUrl(String.valueOf(record.getRecordId()), record.getLength()) + downloadTokenUrl;
        }
        return finalUrl;
    }

    private void downloadFile(final String finalUrl) {
        String url = URLs.getUrl(603) + finalUrl;
        getStorageDirectory(context);
        // Saves into the app's internal files directory with the record id as the file name, using
        // 60-second connect and read timeouts. The returned id is kept for cancelling.
        final int downloadId = PRDownloader.download(url, context.getFilesDir().toString() + "/", record.getRecordId() + "")
                .setReadTimeout(60_000)
                .setConnectTimeout(60_000)
                .setPriority(Priority.IMMEDIATE)
                .build()
                .setOnProgressListener(progress -> updateProgress(progress))
                .setOnCancelListener(() -> onDownloadCancelled(finalUrl))
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        reportStatus(finalUrl);

                        Toast.makeText(context, R.string.download_done, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        reportStatus(finalUrl);
                        // The library's Error is not an Exception, so null is passed and
                        // handleDownloadError skips the stack trace.
                        handleDownloadError(null);
                    }
                });
        // Cancel now stops the transfer by the id PRDownloader returned, then deletes the entry,
        // reports and closes the dialog.
        progressDialog.setOnCancelClickListener(view -> cancelDownloadById(downloadId, finalUrl, view));
    }

    /**
     * Runs when the download is cancelled: clears the database entry and reports finalUrl.
     */
    private void onDownloadCancelled(String finalUrl) {
        deleteRecordEntry();
        reportStatus(finalUrl);
    }

    private void deleteRecordEntry() {
        downloadDatabase.deleteRecord(String.valueOf(record.getRecordId()));
    }

    private void cancelDownloadById(int downloadId, String finalUrl, View v) {
        PRDownloader.cancel(downloadId);
        deleteRecordEntry();
        reportStatus(finalUrl);
        progressDialog.dismiss();
    }

    private void updateProgress(Progress progress) {
        Log.e("AAA", "progress = " + progress.totalBytes + " " + progress.currentBytes + " " + progress);
        // Converts byte counts to decimal megabytes, total first and current second: 2,500,000 of
        // 10,000,000 bytes gives 10.0 and 2.5.
        progressDialog.updateProgress(((double) progress.totalBytes) / 1_000_000D, ((double) progress.currentBytes) / 1_000_000D);
    }

}
