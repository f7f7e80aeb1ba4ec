/*
 * Shows download progress in a non-cancelable dialog that switches between a preparing section and
 * a download section. Callers call showPreparingSection or showDownloadSection to choose what is
 * visible, updateProgress to refresh the size, percent and bar, and setOnCancelClickListener to
 * react to the cancel view.
 */
package com.obdevex.whisper.ui.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdevex.whisper.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class DownloadProgressDialog extends BaseDialog {

    /**
     * US symbols keep the decimal separator a dot in every locale; the pattern always prints two
     * decimals and at least one integer digit, so 0.5 becomes "0.50".
     */
    private static final NumberFormat numberFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
    private TextView percentText;
    private TextView sizeText;
    private ProgressBar progressBar;
    private View cancelButton;
    private View downloadSection;
    private View prepareSection;

    public DownloadProgressDialog(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.layout_download_progress, null);
        bindViews();

        // setCancelable(false) means only code, such as the cancel listener, can close it.
        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(false)
                .create();
    }

    private void bindViews() {
        percentText = view.findViewById(R.id.done);
        sizeText = view.findViewById(R.id.size);
        progressBar = view.findViewById(R.id.progress);
        cancelButton = view.findViewById(R.id.cancel);
        downloadSection = view.findViewById(R.id.download_section);
        prepareSection = view.findViewById(R.id.prepare_section);
    }

    /**
     * Both sizes are printed with an MB suffix. Example: totalSize 12.5 and downloaded 5 give
     * percent 40.0, "5.00 MB / 12.50 MB", "40.00%" and bar progress 40.
     */
    public void updateProgress(double totalSize, double downloaded) {
        double percent = 100 * downloaded / totalSize;

        sizeText.setText(numberFormat.format(downloaded) + " MB / " + numberFormat.format(totalSize) + " MB");
        percentText.setText(numberFormat.format(percent) + "%");

        // The cast truncates, so 33.99 percent shows as 33 on the bar while the text reads 33.99%.
        progressBar.setProgress((int) percent);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void showDownloadSection() {
        downloadSection.setVisibility(View.VISIBLE);
        prepareSection.setVisibility(View.GONE);
    }

    public void showPreparingSection() {
        downloadSection.setVisibility(View.GONE);
        prepareSection.setVisibility(View.VISIBLE);
    }
}
