/*
 * Checks whether the device is on a Wi-Fi network whose SSID contains "kazu", and shows or removes
 * a single notification about it. showNotification and cancelNotification share notification id
 * 7536, so a new notification replaces the one shown and cancel removes whichever is present.
 */
package com.selritra.kazuwifi2.Model.net;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.NotificationCompat;

import com.selritra.kazuwifi2.R;

public class WifiNotifier {

    private static long lastTimestamp = -1;

    public static boolean isConnectedToKazuWifi(final Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager, or when Wi-Fi is not connected, the answer is false.
        if (connectivityManager == null) return false;

        final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnected()) {
            final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // This is a case-insensitive substring test, so quotes around the SSID do not matter.
            // For example, "Kazu-Hall" reported with its surrounding quotes still matches.
            return wifiInfo != null && wifiInfo.getSSID() != null && wifiInfo.getSSID().toLowerCase().contains("kazu");
        }
        return false;
    }

    public static void showNotification(Context context, boolean isConnected) {
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The request code comes from the current time, so calls made in different milliseconds
        // usually get distinct PendingIntents. If none is returned, no notification is shown.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, ((int) System.currentTimeMillis()) % Integer.MAX_VALUE, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        if (pendingIntent != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_circle);
            // setOngoing(false) overrides the earlier true. Together with setAutoCancel, this lets
            // the notification be swiped away, and it closes when tapped.
            notificationManager.notify(7536, new NotificationCompat.Builder(context)
                    .setLargeIcon(bitmap)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setColor(Color.BLACK)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText("Connected to KazuWiFi")
                    .setOngoing(true)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .build());

        }
    }

    /**
     * Cancelling id 7536 when nothing is shown has no effect.
     */
    public static void cancelNotification(Context context) {
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(7536);
    }

}
