/*
 * Turns an intent carrying a message Bundle into the ADMBackgroundMessage headless task, with the
 * Bundle as a map, a 60-second timeout and no running while the app is in the foreground.
 */
package com.amazon.library.adm;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.HeadlessJsTaskService;
import com.facebook.react.jstasks.HeadlessJsTaskConfig;

public class ADMBackgroundMessagingService extends HeadlessJsTaskService {
    @Override
    protected HeadlessJsTaskConfig getTaskConfig(Intent intent) {
        Bundle message = intent.getBundleExtra(ADMMessageHandler.MESSAGE);
        // When there is no message, returning null means no task is started.
        return message == null ? null : new HeadlessJsTaskConfig("ADMBackgroundMessage", Utils.parseMessage(message), 60000, false);
    }
}
