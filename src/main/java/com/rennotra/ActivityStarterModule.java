/*
 * React Native module "ActivityStarter" that gives JavaScript assorted native helpers, each
 * settling a Promise. It reports device facts (Google Play services state, the Kindle check, base
 * props from AppUtils). It stores and reads the bundle name and version in "sp_main" preferences,
 * turns drawable resources into Base64 PNG and copies assets to storage. Reload and action mode
 * queries go to a listener set by the host.
 */
package com.rennotra;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.CustomNativeProps;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.UIManagerModule;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.library.utilities.AppUtils;
import com.library.utilities.AssetsUtils;
import com.library.utilities.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

@ReactModule(name = ActivityStarterModule.NAME)
public class ActivityStarterModule extends ReactContextBaseJavaModule {
  /**
   * Null until the host calls setListener; while null, restartReactContext rejects and
   * isActionModeVisible answers false.
   */
  private ActivityStarterModuleListener listener;


  public ActivityStarterModule(ReactApplicationContext context) {
    super(context);
  }

  public void setListener(ActivityStarterModuleListener listener){
    this.listener=listener;
  }

  @ReactMethod
  public void startNewsmemory(final ReadableMap config,final Promise promise){
    // Rejects every call; config is not read.
    promise.reject(new NullPointerException("NewsMemory not found"));
  }

  @ReactMethod
  public void closeNativeNewsMemory(final Promise promise){
    promise.reject(new NullPointerException("NewsMemory not found"));
  }

  @ReactMethod
  public void isGooglePlayServiceAvailable(Promise promise){
    // SUCCESS and SERVICE_UPDATING resolve; missing, disabled or invalid services reject with one
    // message, and a required update rejects with another.
    int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getReactApplicationContext());
    switch (result){
      case ConnectionResult.SUCCESS:
        promise.resolve("google play service available");
        return;
      case ConnectionResult.SERVICE_MISSING:
      case ConnectionResult.SERVICE_DISABLED:
      case ConnectionResult.SERVICE_INVALID:
          promise.reject(new Exception("Missing google play service"));
          return;
      case ConnectionResult.SERVICE_UPDATING:
        promise.resolve("google play service available");
        return;
      case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
        promise.reject(new Exception("Must update google play service"));
        return;
      default:
        return;
    }
  }

  @ReactMethod
  public void initializeGlobals(Promise promise){
    // Same base props as the launch options, converted from Bundle to a JavaScript map.
    promise.resolve(Arguments.fromBundle(AppUtils.initBaseAppProps(getReactApplicationContext())));
  }

  @ReactMethod
  public void isKindle(Promise promise){
    if (AppUtils.isKindle()) {
      promise.resolve("Is kindle");
    } else {
      // The module name serves as the rejection code.
      promise.reject(getName(),"Is not kindle");
    }
  }
  @ReactMethod
  public void setCustomNativeProps(ReadableMap props,Promise promise){
    // CustomNativeProps runs as a UI block on the UI manager's queue and receives the promise to
    // settle.
    getReactApplicationContext().getNativeModule(UIManagerModule.class).addUIBlock(new CustomNativeProps(props,promise));
  }
  @ReactMethod
  public void saveBundleName(String bundleName,String bundleAppVersion, Promise promise){
    try{
      // Both keys are written in one editor and saved with apply, which writes to disk
      // asynchronously; getBundleName reads the same keys back.
      SharedPreferences.Editor editor=getReactApplicationContext().getSharedPreferences("sp_main", Context.MODE_PRIVATE).edit();
      editor.putString("bundle_name",bundleName);
      editor.putString("bundle_app_version",bundleAppVersion);
      editor.apply();
      promise.resolve(Arguments.createMap());
    }catch (Exception e){
      promise.reject(e);
    }

  }
  @ReactMethod
  public void getBundleName(Promise promise){
    try{
      SharedPreferences prefs=getReactApplicationContext().getSharedPreferences("sp_main",Context.MODE_PRIVATE);
      String bundleName=prefs.getString("bundle_name","");
      String bundleAppVersion=prefs.getString("bundle_app_version","");
      // Resolves only when the stored name is an existing path; otherwise execution falls through
      // to the "no bundle available" rejection.
      if(FileUtils.exists(bundleName)){
        WritableMap map = Arguments.createMap();
        map.putString("bundleName",bundleName);
        map.putString("bundleAppVersion",bundleAppVersion);
        promise.resolve(map);
        return;
      }

    }catch (Exception e){
      promise.reject(e);
      return;
    }
    promise.reject(new Exception("no bundle available"));
  }

  @ReactMethod
  public void restartReactContext(Promise promise){
    try{
      // Resolves only after onReload returns; an exception from the listener rejects instead.
      if(listener!=null){
        listener.onReload();
        promise.resolve(Arguments.createMap());
      }else{
        promise.reject(new NullPointerException());
      }
    }catch (Exception e){
      promise.reject(e);
    }

  }
  @ReactMethod
  public void isActionModeVisible(Promise promise){
    try{
      WritableMap map=Arguments.createMap();
      if(listener!=null){
        map.putBoolean("result",listener.isActionModeVisible());
      }else{
        map.putBoolean("result",false);
      }
      promise.resolve(map);
    }catch (Exception e){
      promise.reject(e);
    }
  }
  @ReactMethod
  public void getBase64FromRes(String resIcon,Promise promise){
    try{
      // An unknown drawable name leads to an exception in the steps below, so the promise is
      // rejected.
      int resId=getReactApplicationContext().getResources().getIdentifier(resIcon,"drawable",getReactApplicationContext().getPackageName());
      Bitmap btm=BitmapFactory.decodeResource(getReactApplicationContext().getResources(),resId);
      ByteArrayOutputStream stream=new ByteArrayOutputStream();
      // PNG is lossless, so the quality argument has no effect; NO_WRAP keeps the Base64 output on
      // one line.
      btm.compress(Bitmap.CompressFormat.PNG,100,stream);
      String base64=Base64.encodeToString(stream.toByteArray(),Base64.NO_WRAP);
      Log.d("BASE64",base64);
      promise.resolve(base64);
    }catch (Exception e){
      e.printStackTrace();
      promise.reject(e);
    }

  }

  @ReactMethod
  public void assetsCopy(String fileOrDir,String destination,Promise promise){
    try{
      // Copies only when the target is absent, so an existing copy stays even if the asset
      // changed. After a failure, the partial target is removed before rejecting.
      if(!FileUtils.exists(destination+File.separator+fileOrDir)){
        AssetsUtils.copyFileOrDir(getReactApplicationContext(),fileOrDir,destination);
      }
      promise.resolve("done");
    }catch (Exception e){
      FileUtils.deleteFolder(destination+File.separator+fileOrDir);
      e.printStackTrace();
      promise.reject(e);
    }
  }
  public static final String NAME = "ActivityStarter";

  @Override
  public String getName() {
    return NAME;
  }

}
