package com.liu.app.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The launcher: the drawer activity itself, plus the connection checks the screens run before
 * posting to the backend.
 */
public class MainActivity extends LoginMainActivity {

   public static boolean isNetworkConnected(Context context) {
      ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = manager.getActiveNetworkInfo();
      return info != null && info.isConnected();
   }

   public static boolean isConnectingToInternet(Context context) {
      ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = manager.getActiveNetworkInfo();
      return info != null && info.isConnectedOrConnecting();
   }
}
