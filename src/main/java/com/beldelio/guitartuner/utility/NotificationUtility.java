/*
 * Posts a notification announcing a new release; tapping it opens the app's store details page
 * through an ACTION_VIEW intent.
 */
package com.beldelio.guitartuner.utility;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.screen.SplashActivity;

public class NotificationUtility {
    public static void fireNewReleaseNotification(Context context, String title, String text) {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_stat_notification);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setColor(context.getResources().getColor(R.color.primary_color));
        Intent playIntent = new Intent(Intent.ACTION_VIEW);
        playIntent.setData(Uri.parse("market://details?id=com.beldelio.guitartuner"));
        // The back stack comes from SplashActivity's declared parents, with the store intent on
        // top.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SplashActivity.class);
        stackBuilder.addNextIntent(playIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes it on
        // each call.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed notification id means a later call replaces an earlier notification still shown
        // instead of adding a second one.
        mNotificationManager.notify(321, builder.build());
    }
}
