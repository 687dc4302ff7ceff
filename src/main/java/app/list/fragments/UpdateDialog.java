/*
 * Offers a new release and handles its download and install. onCreate reads the release and
 * decides whether the dialog may be closed. onCreateView builds the header, title, scrolling notes
 * and buttons from the arguments. A tap on the update button starts one download into a cache
 * directory and shows its progress. On success the button switches to installing and the installer
 * opens at once; on failure the button is restored for another try. The downloading flag is the
 * only guard against starting a second download.
 */
package app.list.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.privinor.staff.R;
import com.privinor.staff.bean.UpdateEntity;
import com.privinor.staff.util.UpdateAppHttpUtil;
import com.vector.update_app.HttpManager;

import app.base.AppApplication;
import app.util.UpdateChecker;

import java.io.File;

/**
 * Shows a new release (version and notes) with an update button that downloads the apk and opens
 * the installer. Arguments: the release under UpdateChecker.DIALOG_VALUES_KEY, the button colour
 * under "color" and the header drawable under "topic". A release with enforce 1 cannot be
 * closed: there is no close button and back does nothing.
 */
public class UpdateDialog extends DialogFragment {

    /**
     * Every download is saved under this one name in the chosen cache directory.
     */
    private static final String APK_NAME = "update.apk";

    private UpdateEntity.Update update;
    private ProgressBar progressBar;
    private Button updateButton;
    /**
     * True from the start of a download until its onError or onResponse.
     */
    private boolean downloading;

    public static UpdateDialog newInstance(Bundle args) {
        UpdateDialog dialog = new UpdateDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            update = (UpdateEntity.Update) args.getSerializable(UpdateChecker.DIALOG_VALUES_KEY);
        }
        // Runs before onCreateView, so isCancelable there already reflects the enforce value; a
        // missing release leaves the dialog closable.
        setCancelable(update == null || update.getEnforce() != 1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // requestWindowFeature only works before the dialog gets its content, so it runs here.
            // The transparent window lets the layout's own background show.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        ImageView topView = view.findViewById(R.id.iv_update_top);
        TextView titleView = view.findViewById(R.id.tv_update_title);
        TextView contentView = view.findViewById(R.id.tv_update_content);
        progressBar = view.findViewById(R.id.pb_update);
        updateButton = view.findViewById(R.id.btn_update_ok);
        View closeView = view.findViewById(R.id.iv_update_close);

        // Without arguments an empty bundle is used, so both lookups below return their default 0.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        int topic = args.getInt("topic", 0);
        // 0 means not given and keeps the layout's own image; the colour works the same way.
        if (topic != 0) topView.setImageResource(topic);
        int color = args.getInt("color", 0);
        if (color != 0) updateButton.setBackgroundColor(color);
        if (update != null) {
            // A release without a version name shows the title text alone.
            titleView.setText("发现新版本 " + (update.getAversion() == null ? "" : update.getAversion()));
            contentView.setText(update.getAndroid_desc());
            // Lets long notes scroll inside the text view.
            contentView.setMovementMethod(new ScrollingMovementMethod());
        }
        // The close button is shown only when the dialog is cancelable.
        closeView.setVisibility(isCancelable() ? View.VISIBLE : View.GONE);
        closeView.setOnClickListener(v -> dismiss());
        updateButton.setOnClickListener(v -> startDownload());
        return view;
    }

    /** The dialog inflates its content with no parent, so the root's width is given to the window. */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.utils_update_dialog_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void startDownload() {
        // A second tap while downloading, a missing release or an empty URL starts nothing.
        if (downloading || update == null || TextUtils.isEmpty(update.getAndroid_url())) return;
        File dir = requireContext().getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is not available, so the app's
        // internal cache is used instead.
        if (dir == null) dir = requireContext().getCacheDir();
        downloading = true;
        updateButton.setEnabled(false);
        updateButton.setText("正在下载...");
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        new UpdateAppHttpUtil().download(update.getAndroid_url(), dir.getAbsolutePath(), APK_NAME,
                new HttpManager.FileCallback() {
                    @Override
                    public void onBefore() {
                    }

                    // The cast below truncates, so a progress of 0.375 gives 37.
                    @Override
                    public void onProgress(float progress, long total) {
                        // progress runs from 0 to 1.
                        progressBar.setProgress((int) (progress * 100));
                    }

                    @Override
                    public void onError(String error) {
                        // Resets the button and hides the bar so the user can tap again for a new
                        // download.
                        downloading = false;
                        progressBar.setVisibility(View.GONE);
                        updateButton.setEnabled(true);
                        updateButton.setText(R.string.utils_update_now);
                        AppApplication.showToastCenter("下载失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(File file) {
                        downloading = false;
                        updateButton.setEnabled(true);
                        updateButton.setText("立即安装");
                        // From now on the button installs the downloaded file, so closing the
                        // installer and tapping again needs no second download.
                        updateButton.setOnClickListener(v -> install(file));
                        install(file);
                    }
                });
    }

    private void install(File apk) {
        // The download may end after the fragment has left its activity; with no context there is
        // nothing to start the installer from.
        if (getContext() == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getContext(), "com.privinor.staff.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // If no app can handle the package, the failure is logged and a toast is shown instead
            // of a crash.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            AppApplication.showToastCenter("无法打开安装程序");
        }
    }
}
