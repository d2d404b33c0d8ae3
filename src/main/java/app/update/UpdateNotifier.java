/*
 * Posts or clears a single notification whose tap opens the APK installer. notifyDownloaded builds
 * the install intent through ApkInstaller and wraps it in an immutable PendingIntent. On Android 8
 * and later it first creates channel "1" through createChannel and posts on it. Notification id 1
 * is used for both notify and cancel, so every call replaces or removes that same entry.
 */
package app.update;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.File;

import androidx.core.app.NotificationCompat;

public class UpdateNotifier {

    public NotificationManager notificationManager;
    public Context context;

    public UpdateNotifier(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Creating a channel with an id that already exists does not add a second one, so calling this
     * before each notification keeps a single channel.
     */
    @TargetApi(26)
    public void createChannel() {

        NotificationChannel channel = new NotificationChannel("1", "channel_update_appm", NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);
    }

    public void notifyDownloaded(File file) {
        if (file == null) {
            notificationManager.cancel(1);
            return;
        }

        Intent installIntent = ApkInstaller.buildInstallIntent(context, file);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, updating it with the
        // newest install intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // App name is resolved from the label resource id in the application info.
        String appName = context.getString(context.getApplicationInfo().labelRes);
        int appIcon = context.getApplicationInfo().icon;

        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
            notification = new Notification.Builder(context, "1")
                    .setContentTitle(appName)
                    .setContentText("更新文件下载成功")
                    .setSmallIcon(android.R.drawable.stat_notify_more)
                    .setAutoCancel(true)
                    .setProgress(0, 0, false)
                    .setContentIntent(contentIntent)
                    .build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle(appName);
            builder.setContentText("更新文件下载成功");
            builder.setSmallIcon(android.R.drawable.stat_notify_more);
            builder.setAutoCancel(true);
            // A zero maximum with indeterminate set to false shows no progress bar.
            builder.setProgress(0, 0, false);
            builder.setContentIntent(contentIntent);

            notification = builder.build();
        }

        // Replaces every flag the builder set with auto-cancel alone, so tapping the notification
        // dismisses it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(1, notification);
    }

}
