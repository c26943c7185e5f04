/*
 * Checks a server-provided version record against the installed version code and, when the
 * server's is higher, offers an upgrade dialog whose confirm action downloads the package into the
 * cache directory and launches the system installer. checkForDialog starts the request, its
 * callback leads to loadApp, and loadApp's success callback leads to installAPk. The isShowDialog
 * flag decides whether the loading spinner and the up-to-date or error toasts appear. A false
 * value gives a silent check that still shows the upgrade dialog when a newer version exists.
 */
package com.tv.video.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.velnemex.httplibrary.HttpMethods;
import com.velnemex.httplibrary.progress.HttpCallBack;
import com.velnemex.httplibrary.progress.UploadFileCallback;
import com.velnemex.httplibrary.toast.T;
import com.tv.video.MyApplication;
import com.tv.video.utils.RequestUtil;
import com.tv.video.widget.dialog.DialogBuilder;
import com.tv.video.widget.dialog.DialogPositiveClickListener;
import com.tv.video.widget.dialog.LoadingDialog;
import com.tv.video.widget.dialog.ProgressDialog;

import java.io.File;
import java.io.IOException;

public class UpdateChecker {


    public static void checkForDialog(final Context context, boolean isShowDialog) {
        // loading stays null for silent checks, so every callback below tests it before
        // dismissing.
        LoadingDialog loading = isShowDialog ? DialogBuilder.showLoadingDialog(context, "正在检查版本") : null;
        RequestUtil.getAppNewVersion(new HttpCallBack<AppMessage>() {
            @Override
            public void onNext(final AppMessage pdaAppMessage) {
                if (loading != null) {
                    loading.dismiss();
                }
                // A null record is treated as a failure, but the toast appears only for a visible
                // check.
                if (pdaAppMessage == null) {
                    if (isShowDialog) {
                        T.s("获取信息出错，请联系开发人员");
                    }
                    return;
                }

                // An equal version counts as current. Installed 12 against server 12 gives the
                // up-to-date toast, while server 13 opens the upgrade dialog.
                if (AppUtils.getVersionCode(MyApplication.context) >= pdaAppMessage.getVersionCode()) {
                    if (isShowDialog) {
                        T.s("已经是最新版本");
                    }
                } else {
                    DialogBuilder.showMessageDialogWithTitle(context,
                            "发现新版本,点击进行升级",
                            pdaAppMessage.getUpdateMessage(),
                            "暂不更新", "立即更新", new DialogPositiveClickListener<Object>() {
                                @Override
                                public void onPositiveButtonClick(Object value) {
                                    loadApp(pdaAppMessage.getDownLoadUrl(), context);
                                }
                            });
                }
            }

            @Override
            public boolean error(Throwable e) {
                if (loading != null) {
                    loading.dismiss();
                }
                if (isShowDialog) {
                    // The generic toast is shown only when the inherited handling returns false.
                    // This method returns true in every case, silent checks included.
                    if (!super.error(e)) {
                        T.s("获取信息出错，请联系开发人员");
                    }
                }
                return true;
            }

            @Override
            public void onComplete() {
                // onComplete dismisses the spinner again, so it closes whichever of onNext or
                // error ran.
                super.onComplete();
                if (loading != null) {
                    loading.dismiss();
                }
            }
        });
    }

    private static void loadApp(final String url, final Context context) {
        // The package always goes to the same file name in the cache directory, so each download
        // reuses that file. A failed createNewFile is only printed, and the download still starts.
        File cacheDir = StorageUtils.getCacheDirectory(context);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        final File apkfile = new File(cacheDir, "pda.apk");
        if (!apkfile.exists()) {
            try {
                apkfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        final ProgressDialog progressdialog = DialogBuilder.showProgressDialog(context, "准备下载");
        HttpMethods.getInstance().loadFile(url, null, apkfile, new UploadFileCallback() {

            @Override
            public void onProgress(long bytesRead, long value, long max) {
                ((Activity) context).runOnUiThread(() -> {
                    progressdialog.setMax((int) max);
                    progressdialog.setProgress((int) value);
                    progressdialog.setLoadingText(String.format("已下载%.2f%%", value * 100d / max));
                });
            }

            @Override
            public void onNext(Object bean) {
                progressdialog.dismiss();
                // The installer is launched only after a successful download, once the progress
                // dialog is gone.
                installAPk(apkfile);
            }

            @Override
            public boolean error(Throwable e) {
                progressdialog.dismiss();
                // A failure closes the dialog and leaves both reporting and the return value to
                // the inherited handler.
                return super.error(e);
            }
        });
    }


    //安装App(原生)
    private static void installAPk(File file) {
        Intent intentInstall = new Intent(Intent.ACTION_VIEW);
        // The installer is started from the application context, which is why
        // FLAG_ACTIVITY_NEW_TASK is set.
        intentInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //判读版本是否在7.0以上
        Uri uri;
        // From Android 7.0, file URIs can't be handed to other apps, so a FileProvider content URI
        // with a read grant is used instead. Its authority, the package name plus .fileprovider,
        // must match the provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //provider authorities
            //第二个参数为（"应用包名.fileprovider"）
            intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(MyApplication.context, AppUtils.getPackageName(MyApplication.context) + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intentInstall.setDataAndType(uri, "application/vnd.android.package-archive");
        MyApplication.context.startActivity(intentInstall);
    }

}
