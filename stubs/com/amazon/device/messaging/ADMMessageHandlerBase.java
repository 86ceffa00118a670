// Stand-in for Amazon's ADM SDK, this device's ADM (see README).
package com.amazon.device.messaging;

import android.app.IntentService;
import android.content.Intent;

/** REGISTRATION has registration_id, error or unregistered. */
public abstract class ADMMessageHandlerBase extends IntentService {
  protected ADMMessageHandlerBase(String name) { super(name); }

  @Override
  protected final void onHandleIntent(Intent intent) {
    if (!ADM.REGISTRATION.equals(intent.getAction())) onMessage(intent);
    else if (intent.hasExtra("error")) onRegistrationError(intent.getStringExtra("error"));
    else if (intent.hasExtra("unregistered")) onUnregistered(intent.getStringExtra("unregistered"));
    else onRegistered(intent.getStringExtra(ADM.ID));
  }

  protected abstract void onMessage(Intent intent);
  protected abstract void onRegistered(String registrationId);
  protected abstract void onRegistrationError(String errorId);
  protected abstract void onUnregistered(String registrationId);
}
