/*
 * Receives callbacks from the ADM library for messages and registration changes. Messages are
 * routed by app state. In the foreground they go out as a local broadcast, which the
 * AmazonMessagingModule receivers pick up. Otherwise the same extras start
 * ADMBackgroundMessagingService. New registration ids are broadcast locally, and errors and
 * unregistration are only logged.
 */
package com.amazon.library.adm;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.device.messaging.ADMMessageHandlerBase;
import com.amazon.device.messaging.ADMMessageReceiver;
import com.facebook.react.HeadlessJsTaskService;

public class ADMMessageHandler extends ADMMessageHandlerBase {

    private static final String TAG = "ADMMessageHandler";
    /**
     * These action strings must match the IntentFilters in AmazonMessagingModule, or broadcasts
     * reach no receiver.
     */
    static final public String ADM_NEW_TOKEN_EVENT = "adm-token";
    static final public String ADM_MESSAGE_EVENT = "adm-message";
    static final public String TOKEN = "token";
    static final public String MESSAGE = "message";

    public ADMMessageHandler() {
        super("AdmMessageHandler");
    }

    @Override
    protected void onMessage(Intent intent) {
        Log.d(TAG, "onMessageReceived event received");

        Bundle data = intent.getExtras();

        // A foreground app gets the message in process; any other state takes the background
        // service path.
        if (Utils.isAppInForeground(this.getApplicationContext())) {
            Intent localIntent = new Intent(ADM_MESSAGE_EVENT);
            localIntent.putExtra(MESSAGE, data);
            LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
        } else {
            try {
                Intent headlessIntent = new Intent(this.getApplicationContext(), ADMBackgroundMessagingService.class);
                headlessIntent.putExtra(MESSAGE, data);
                // startService returns null when the service cannot be found, so the wake lock is
                // taken only after a real start. An IllegalStateException, thrown when a
                // background start is refused, is caught and logged.
                ComponentName name = this.getApplicationContext().startService(headlessIntent);
                if (name != null) {
                    HeadlessJsTaskService.acquireWakeLockNow(this.getApplicationContext());
                }
            } catch (IllegalStateException ex) {
                Log.e(TAG, "Background messages will only work if the message priority is set to 'high'", ex);
            }
        }
    }

    @Override
    protected void onRegistered(final String newRegistrationId) {

        Intent intent = new Intent(ADM_NEW_TOKEN_EVENT);
        // The new id travels under TOKEN; the module's receiver reacts to the action and fetches
        // the id itself.
        intent.putExtra(TOKEN, newRegistrationId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void onRegistrationError(String errorId) {
        Log.d(TAG, "registration error -> " + errorId);
    }

    @Override
    protected void onUnregistered(String registrationId) {
        Log.d(TAG, "unregisterd -> " + registrationId);
    }

    /**
     * Passing ADMMessageHandler.class to the base receiver binds incoming ADM intents to this
     * handler.
     */
    public static class MessageAlertReceiver extends ADMMessageReceiver {
        public MessageAlertReceiver() {
            super(ADMMessageHandler.class);
        }
    }

}
