/*
 * Activity delegate that builds React launch options from the launching intent and passes later
 * intents on. onCreate computes the props before calling super.onCreate, so getLaunchOptions
 * already has them when the base class starts the React app. Props are the AppUtils base props
 * plus a "url" when the intent is a deep link to the checked host or carries enough extras. Later
 * intents with such content are rebroadcast inside the package under a fixed action, with the
 * props in the "data" extra.
 */
package com.rennotra;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.library.utilities.AppUtils;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import java.util.Set;

public class MainActivityDelegate extends ReactActivityDelegate {
    /**
     * Null until onCreate runs; getLaunchOptions returns it as is.
     */
    private Bundle mInitialProps = null;
    private static final String TAG = "MAIN_ACTIVITY";
    private Activity mActivity;

    public MainActivityDelegate(Activity activity, String mainComponentName) {
        super(activity, mainComponentName);
        this.mActivity = activity;
    }

    @Override
    protected ReactRootView createRootView() {
        // Root view with gesture handler support for the React tree.
        return new RNGestureHandlerEnabledRootView(mActivity);
    }



    @Override
    public boolean onNewIntent(Intent intent) {
        Log.d(TAG,"new intent received");
        // An empty intent is not rebroadcast, but super.onNewIntent runs either way.
        if (!intentIsEmpty(intent)) {
            Bundle intentProps = getPropsFromIntent(intent);
            Log.d(TAG,"new intent received props: "+intentProps.toString());
            Intent newIntent = new Intent();
            newIntent.setAction("com.rennotra.newsmemory.onnewintent");
            newIntent.putExtra("data", intentProps);
            // setPackage limits delivery to receivers in this app.
            newIntent.setPackage(mActivity.getPackageName());
            mActivity.sendBroadcast(newIntent);
        }
        return super.onNewIntent(intent);

    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        mInitialProps = getPropsFromIntent(mActivity.getIntent());
        Log.d(TAG,"on create props: "+mInitialProps.toString());
        super.onCreate(savedInstanceState);
    }

    /**
     * Not empty means one of three: a data URI with the checked host, a non-empty "path" extra, or
     * non-empty "machine" and "pSetup" extras together. The URI is checked first. For example,
     * extras {machine:"m"} count as empty; {machine:"m", pSetup:"p"} do not.
     */
    private boolean intentIsEmpty(Intent intent) {
        boolean isEmpty = true;
        if (intent != null) {
            Uri newsMemoryDeepLink = intent.getData();
            if(newsMemoryDeepLink!=null&&"news-deeplink.example".equals(newsMemoryDeepLink.getHost())){
                isEmpty = false;
            }else if (intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                if (
                    (bundle.containsKey("path")&&!bundle.getString("path", "").isEmpty()) || (
                    bundle.containsKey("machine") && !bundle.getString("machine", "").isEmpty() &&
                    bundle.containsKey("pSetup") && !bundle.getString("pSetup", "").isEmpty()
                )) isEmpty = false;
            }
        }
        Log.d(TAG,"intent is empty: "+isEmpty);
        return isEmpty;

    }

    private Bundle getPropsFromIntent(Intent intent) {
        Bundle appProps=AppUtils.initBaseAppProps(mActivity);
        // putAll overwrites any base key of the same name; getBundleFromIntent only adds "url".
        if (!intentIsEmpty(intent)) {
            appProps.putAll(getBundleFromIntent(intent));
        }
        return appProps;
    }

    private Bundle getBundleFromIntent(Intent intent) {
        Bundle props = new Bundle();
        if (intent != null) {
            Uri newsMemoryDeepLink = intent.getData();
            if(newsMemoryDeepLink!=null && "news-deeplink.example".equals(newsMemoryDeepLink.getHost())){
                // For a deep link, the whole URI string becomes the url.
                props.putString("url",newsMemoryDeepLink.toString());
            }
            else if (intent.getExtras() != null && intent.getExtras().size() > 0) {
                Bundle bundle = intent.getExtras();
                String path = bundle.getString("path", "load");
                // The URL host comes from the "path" extra, defaulting to "load", and then every
                // extra is appended as key=encoded value&. For example, {path:"open", id:"7"}
                // gives the prefix followed by "open/?path=open&id=7&", in keySet order with the
                // trailing & kept.
                StringBuilder url =new StringBuilder("com.newsmemory://" + path + "/?");
                Set<String> keys = bundle.keySet();
                for (String k : keys) {
                    url.append(k).append("=").append(Uri.encode(String.valueOf(bundle.get(k)))).append("&");
                }
                props.putString("url", url.toString());
                if("1".equals(bundle.getString("isStartedFromAnotherApp","0"))){
                }
            }
        }
        return props;
    }

    @Override
    protected Bundle getLaunchOptions() {
        return mInitialProps;
    }
}
