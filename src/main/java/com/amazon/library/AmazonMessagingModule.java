/*
 * Bridges Amazon Device Messaging (ADM) into the React Native JavaScript layer. The constructor
 * probes for the ADM class, creates the client and registers two local broadcast receivers for the
 * message and token actions that ADMMessageHandler sends. If the class cannot be loaded, adm stays
 * null and neither receiver exists. JavaScript calls register to start registration and getToken
 * to read the current id. Incoming broadcasts are forwarded as ADM_MESSAGE and ADM_TOKEN events
 * through Utils.sendEvent, and only while a JavaScript runtime is active.
 */
package com.amazon.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.device.messaging.ADM;
import com.amazon.library.adm.ADMException;
import com.amazon.library.adm.ADMMessageHandler;
import com.amazon.library.adm.Utils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

public class AmazonMessagingModule extends ReactContextBaseJavaModule {

    private final static String TAG = "RNAmazonDeviceMessaging";
    /**
     * Null when the class probe in the constructor fails; getRegId checks for that, and register
     * relies on its catch block instead.
     */
    private ADM adm;

    public AmazonMessagingModule(final ReactApplicationContext context) {
        super(context);

        try {
            // Loading the class by name throws before new ADM is reached on devices without the
            // library, so the receivers are registered only when the client was created.
            Class.forName("com.amazon.device.messaging.ADM");
            adm = new ADM(context);

            // Register and listen for new messages and refresh tokens
            LocalBroadcastManager.getInstance(context).registerReceiver(new MessageReceiver(),
                    new IntentFilter(ADMMessageHandler.ADM_MESSAGE_EVENT));
            LocalBroadcastManager.getInstance(context).registerReceiver(new RefreshTokenReceiver(),
                    new IntentFilter(ADMMessageHandler.ADM_NEW_TOKEN_EVENT));
        } catch (ClassNotFoundException | LinkageError e) {
            // Seems we're not actually on an Amazon device, so just do nothing
            e.printStackTrace();
        }

    }
    @ReactMethod
    public void register(final Promise promise) {
        try{
            // With adm null this call throws NullPointerException, which is caught below to
            // reject. Otherwise an empty map resolves whether or not registration was started; the
            // id itself comes later through the token broadcast.
            if (adm.isSupported()) {
                adm.startRegister();
            }
            promise.resolve(Arguments.createMap());
        }catch (NullPointerException e){
            promise.reject(e);
        }
    }
    @ReactMethod
    public void getToken(final Promise promise) {
        try {
            // Resolves { token: id }; either ADMException from getRegId (unsupported or not yet
            // registered) rejects instead.
            final String token = getRegId();
            final WritableMap tokenData = Arguments.createMap();
            tokenData.putString("token", token);
            promise.resolve(tokenData);

        } catch (ADMException err) {
            promise.reject(err);
            err.printStackTrace();
        }
    }
    /**
     * Checks run in order: the client must exist and report support, then a non-null id must be
     * present, and each failure throws with its own message.
     */
    public String getRegId() throws ADMException {
        String registrationId;

        if (adm == null || !adm.isSupported()) {
            throw new ADMException("ADM is not supported");
        }

        registrationId = adm.getRegistrationId();
        if (registrationId == null) {
            throw new ADMException("not registered");
        }

        Log.d(TAG, registrationId);

        return registrationId;
    }
    @NonNull
    @Override
    public String getName(){
        return "AmazonMessaging";
    }
    private class RefreshTokenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Drops the event when no JavaScript runtime can receive it. The id is read again from
            // ADM on a separate thread, not from the intent's token extra; an ADMException there
            // is only printed.
            if (getReactApplicationContext().hasActiveCatalystInstance()) {
                Log.d(TAG, "Received new messaging token.");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "Sending new messaging token event.");
                        try {
                            Utils.sendEvent(getReactApplicationContext(), "ADM_TOKEN", getRegId());
                        } catch (ADMException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }

    }

    private class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (getReactApplicationContext().hasActiveCatalystInstance()) {
                Log.d(TAG, "Received new message");
                // The bundle holds the original message extras, packed under MESSAGE by
                // ADMMessageHandler; Utils.parseMessage turns it into the event payload.
                final WritableMap data = Utils.parseMessage(intent.getBundleExtra(ADMMessageHandler.MESSAGE));
                Utils.sendEvent(getReactApplicationContext(), "ADM_MESSAGE", data);
            }
        }

    }
    
    
}
