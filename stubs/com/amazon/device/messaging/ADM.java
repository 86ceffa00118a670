// Stand-in for Amazon's ADM SDK, this device's ADM (see README).
package com.amazon.device.messaging;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class ADM {
  static final String REGISTRATION = "com.amazon.device.messaging.intent.REGISTRATION";
  static final String ID = "registration_id";
  private final Context context;

  public ADM(Context context) { this.context = context; }

  public boolean isSupported() { return true; }

  public String getRegistrationId() { return context.getSharedPreferences("adm", 0).getString(ID, null); }

  public void startRegister() {
    // A local random UUID, issued at once; ADM obtains the id from its service.
    String id = UUID.randomUUID().toString();
    context.getSharedPreferences("adm", 0).edit().putString(ID, id).apply();
    String app = context.getPackageName();
    context.sendBroadcast(new Intent(REGISTRATION).setPackage(app).addCategory(app).putExtra(ID, id));
  }
}
