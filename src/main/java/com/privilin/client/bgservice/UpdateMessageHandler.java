/*
 * Handles the update service's status codes on the handler's thread, turning each code into UI or
 * service actions. 0 installs the downloaded APK and stops the service. 122 reports a failed
 * download. 333 stops the service. 111 announces a new version. 200, 201, 400, 404 and 500 show or
 * close dialogs and toasts, but only when the service's isManual flag is set. Codes not listed
 * here are ignored.
 */
package com.privilin.client.bgservice;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.privilin.client.activity.subActivity.AlertActivity;
import com.privilin.client.view.ToastUtils;

import java.io.File;

class UpdateMessageHandler extends Handler {

    final NewVersionUpdateService service;

    UpdateMessageHandler(NewVersionUpdateService service) {
        this.service = service;
    }

    public void handleMessage(Message message) {
        int what = message.what;
        if(what == 0) {
            Intent installIntent = new Intent("android.intent.action.VIEW");
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is required to start an activity from the
            // application context. 67108864 is FLAG_ACTIVITY_CLEAR_TOP.
            installIntent.addFlags(268435456);
            installIntent.addFlags(67108864);
            // The APK is read from the app's external files directory under the fixed name
            // "carlink.apk", so the download step must save it there.
            File apkFile = new File(this.service.getExternalFilesDir(null), "carlink.apk");
            // The authority "<package>.fileprovider" must match a FileProvider declared in the
            // manifest, or getUriForFile throws.
            Uri apkUri = FileProvider.getUriForFile(this.service, this.service.getPackageName() + ".fileprovider", apkFile);
            // The read grant lets the package installer open the content URI.
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            this.service.getApplicationContext().startActivity(installIntent);
            this.service.stopSelfService();
        } else if(what == 122) {
            this.service.onDownloadFailed();
        } else if(what == 200) {
            // Automatic checks never open AlertActivity; progress dialogs are driven only for
            // manual checks.
            if(this.service.isManual) {
                NewVersionUpdateService updateService = this.service;
                Object[] logArgs = new Object[1];
                logArgs[0] = "HANLDER_CLOSE_PROGRESS_DIALOG跳转";
                updateService.log(logArgs);
                Intent intent = new Intent(this.service.getBaseContext(), AlertActivity.class);
                intent.addFlags(268435456);
                intent.putExtra("INTENT_CLOSE_PROGRESS_DIALOG", true);
                this.service.startActivity(intent);
            }
        } else if(what == 201) {
            if(this.service.isManual) {
                NewVersionUpdateService updateService = this.service;
                Object[] logArgs = new Object[1];
                logArgs[0] = "HANLDER_SHOW_PROGRESS_DIALOG跳转";
                updateService.log(logArgs);
                Intent intent = new Intent(this.service.getBaseContext(), AlertActivity.class);
                intent.addFlags(268435456);
                intent.putExtra("INTENT_SHOW_PROGRESS_DIALOG", true);
                this.service.startActivity(intent);
            }
        } else if(what == 333) {
            this.service.stopSelfService();
        } else if(what == 400) {
            // 400 means no network was available: it shows a short connection-error toast and then
            // the stop dialog.
            if(this.service.isManual) {
                ToastUtils.showShort(this.service, "网络连接异常，请稍后重试");
                this.service.showStopDialog();
            }
        } else if(what != 404) {
            if(what == 500) {
                // 500 means no version information was obtained: it shows a toast and then the
                // stop dialog.
                if(this.service.isManual) {
                    ToastUtils.showShort(this.service, "未获取到程序更新信息，请稍后重试");
                    this.service.showStopDialog();
                }
            } else if(what == 111) {
                NewVersionUpdateService updateService = this.service;
                Object[] logArgs = new Object[1];
                logArgs[0] = "检测到新版本";
                updateService.log(logArgs);
                if(this.service.isManual) {
                    NewVersionUpdateService jumpService = this.service;
                    Object[] jumpLogArgs = new Object[1];
                    jumpLogArgs[0] = "检测到新版本跳转";
                    jumpService.log(jumpLogArgs);
                    Intent intent = new Intent(this.service.getBaseContext(), AlertActivity.class);
                    intent.addFlags(268435456);
                    // Passes the service's dialogMessage as the extra value, so that field must be
                    // set before code 111 is sent.
                    intent.putExtra("INTENT_SHOW_NEW_NEWDIALOG", this.service.dialogMessage);
                    this.service.startActivity(intent);
                } else {
                    // For an automatic check, a new version is announced through a notification
                    // instead of a dialog.
                    this.service.showUpdateNotification();
                }
            }
        } else if(this.service.isManual) {
            NewVersionUpdateService updateService = this.service;
            Object[] logArgs = new Object[1];
            logArgs[0] = "没有新版本跳转";
            updateService.log(logArgs);
            Intent intent = new Intent(this.service.getBaseContext(), AlertActivity.class);
            intent.addFlags(268435456);
            intent.putExtra("INTENT_SHOW_NO_NEWDIALOG", true);
            this.service.startActivity(intent);
        }
    }
}
