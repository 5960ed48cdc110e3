/*
 * Reads the server url from the app's manifest meta-data under belsatro_server_url when
 * constructed.
 */
package com.belsatro.sdk.service.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class BelsatroConfigSettings {

    private final String serverUrl;

    public BelsatroConfigSettings(Context context){
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing meta-data bundle or a missing key gives a null url.
            serverUrl = metaData == null ? null : metaData.getString("belsatro_server_url");
        }catch (PackageManager.NameNotFoundException e){
            // NameNotFoundException is checked, so it is rethrown unchecked to callers of the
            // constructor.
            throw new IllegalStateException(e);
        }
    }

    public String getServerUrl(){ return serverUrl; }
}
