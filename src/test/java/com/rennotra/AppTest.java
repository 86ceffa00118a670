/*
 * Robolectric tests that launch MainActivity with its React context and call ActivityStarterModule
 * and AmazonMessagingModule directly, keeping each promise's outcome in one field. Calls into
 * JavaScript are checked through ReactNativeJS log lines, which js() searches. Work queued on the
 * main looper or handed to services is pushed forward with await and runStartedService.
 * AppLauncher reuses the static launch, rootView and context helpers.
 */
package com.rennotra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.device.messaging.ADM;
import com.amazon.library.AmazonMessagingModule;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.library.utilities.AppUtils;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private MainActivity activity;
  private ActivityStarterModule starter;
  private Object got; // the promise's value or rejection message
  /**
   * Keeps only the latest outcome: resolve stores the value, and either reject stores the message,
   * so each check reads got right after its call.
   */
  private final Promise promise = new Promise() {
    public void resolve(Object value) { got = value; }
    public void reject(Throwable error) { got = error.getMessage(); }
    public void reject(String code, String message) { got = message; }
  };

  @Before
  public void launch() {
    // Runs before every test, so each test starts with a freshly launched activity from an empty
    // intent and the starter module of the current context.
    activity = launch(new Intent());
    starter = context().getNativeModule(ActivityStarterModule.class);
  }

  static MainActivity launch(Intent intent) {
    // setup() runs create, start, resume and visible, so the root view has started the React app
    // by the time it returns.
    return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
  }

  static ReactRootView rootView(MainActivity activity) {
    // setContentView puts the root view as the first child of the content frame.
    return (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
  }

  static ReactApplicationContext context() {
    // Reads the host's current context on each call, so after a restart it gives the new one.
    return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
  }

  Object baseProps() {
    // Turned into a plain map so assertEquals compares contents.
    return Arguments.fromBundle(AppUtils.initBaseAppProps(activity)).toHashMap();
  }

  static boolean js(String... parts) {
    // True only when a single log line holds every part, for example emit, ADM_MESSAGE and
    // issue=42 together.
    return ShadowLog.getLogsForTag("ReactNativeJS").stream().anyMatch(log -> Arrays.stream(parts).allMatch(log.msg::contains));
  }

  /** Idles the main looper until probe gives neither null nor false. */
  static <T> T await(Supplier<T> probe) throws InterruptedException {
    // Up to 500 rounds 10 ms apart, about five seconds, before failing.
    for (int i = 0; i < 500; i++, Thread.sleep(10)) {
      // Each round first runs whatever is queued on the main looper, so posted work can produce
      // the probed value.
      shadowOf(Looper.getMainLooper()).idle();
      T value = probe.get();
      // A Boolean probe passes only on true; any other non-null value is returned as it is.
      if (value != null && !Boolean.FALSE.equals(value)) return value;
    }
    throw new AssertionError("waited in vain");
  }

  void runStartedService() throws Exception {
    // Robolectric only records startService calls, so the next requested service is built and
    // started here by hand.
    Intent intent = await(() -> shadowOf(activity.getApplication()).getNextStartedService());
    Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
    // Calls onStartCommand with flags 0 and start id 1.
    Robolectric.buildService(service, intent).create().startCommand(0, 1);
  }

  @Test
  public void startWithExtrasAddsTheirUrlToTheBaseProps() {
    activity = launch(new Intent().putExtra("path", "read").putExtra("machine", "m1").putExtra("pSetup", "p1"));
    assertTrue(rootView(activity) instanceof RNGestureHandlerEnabledRootView);
    Bundle options = rootView(activity).getAppProperties();
    String url = options.getString("url");
    // Checks only the prefix and one query pair, so the order of the other pairs may vary.
    assertTrue(url, url.startsWith("com.newsmemory://read/?") && url.contains("machine=m1&"));
    // Once url is removed, the remaining launch options must equal the base props exactly.
    options.remove("url");
    assertEquals(baseProps(), Arguments.fromBundle(options).toHashMap());
  }

  @Test
  public void startWithDeepLinkOrNothing() {
    String link = "https://news-deeplink.example/a";
    // An intent with only a data URI passes the URI through as url; the empty intent and one
    // holding machine without path give none.
    assertEquals(link, rootView(launch(new Intent(null, Uri.parse(link)))).getAppProperties().getString("url"));
    assertNull(rootView(activity).getAppProperties().getString("url"));
    assertNull(rootView(launch(new Intent().putExtra("machine", "m1"))).getAppProperties().getString("url"));
  }

  @Test
  public void newIntentBroadcastsItsPropsUnlessEmpty() {
    // An intent without extras must broadcast nothing, so the single expected broadcast comes from
    // the path extra.
    activity.onNewIntent(new Intent());
    activity.onNewIntent(new Intent().putExtra("path", "archive"));
    List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
    assertEquals(1, sent.size());
    assertEquals("com.rennotra.newsmemory.onnewintent", sent.get(0).getAction());
    assertEquals("com.rennotra", sent.get(0).getPackage());
    assertTrue(sent.get(0).getBundleExtra("data").getString("url").startsWith("com.newsmemory://archive/?"));
  }

  @Test
  public void callsThatSettleAsWritten() {
    // Each of these settles synchronously with a fixed outcome, so got can be read right after the
    // call.
    starter.startNewsmemory(new WritableMap(), promise);
    assertEquals("NewsMemory not found", got);
    starter.closeNativeNewsMemory(promise);
    assertEquals("NewsMemory not found", got);
    starter.isKindle(promise);
    assertEquals("Is kindle", got);
    starter.isGooglePlayServiceAvailable(promise);
    assertEquals("Missing google play service", got);
  }

  @Test
  public void initializeGlobalsResolvesTheBaseProps() {
    starter.initializeGlobals(promise);
    assertEquals(baseProps(), ((WritableMap) got).toHashMap());
  }

  private void setProps(WritableMap props) {
    // got is marked first so an unsettled call is not mistaken for an earlier outcome; the looper
    // is then idled so the queued UI work runs.
    got = "unsettled";
    starter.setCustomNativeProps(props, promise);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void customNativePropsSetOnTheTaggedView() {
    View view = new View(activity);
    view.setId(42);
    rootView(activity).addView(view);
    WritableMap props = new WritableMap();
    // Numbers are stored as doubles, as they arrive from JS.
    props.putDouble("tag", 42);
    props.putDouble("alpha", 0.5);
    props.putBoolean("keepScreenOn", true);
    setProps(props);
    // null means the call resolved with no value.
    assertNull(got);
    assertTrue(view.getAlpha() == 0.5f && view.getKeepScreenOn());
    // The earlier keys stay in the map, and the unknown key rejects with its setter name.
    props.putString("noSuchProp", "x");
    setProps(props);
    assertEquals("setNoSuchProp", got);
    // An unknown tag rejects before any setter runs, with a message naming the tag.
    props.putDouble("tag", 7);
    setProps(props);
    assertTrue(((String) got).contains("tag 7"));
  }

  @Test
  public void bundleNameComesBackWhileItsFileExists() throws Exception {
    // The code cache folder is used only because it is a path that exists.
    String bundle = activity.getCodeCacheDir().getPath();
    starter.saveBundleName(bundle, "3.3.15", promise);
    starter.getBundleName(promise);
    assertEquals(bundle, ((WritableMap) got).getString("bundleName"));
    assertEquals("3.3.15", ((WritableMap) got).getString("bundleAppVersion"));
    // This name replaces the earlier one, and because its file is absent, getBundleName rejects.
    starter.saveBundleName(bundle + "/gone", "3.3.16", promise);
    starter.getBundleName(promise);
    assertEquals("no bundle available", got);
  }

  @Test
  public void restartReactContextMakesANewContextThatStillReachesTheActivity() {
    ReactApplicationContext first = context();
    starter.restartReactContext(promise);
    // A restart must resolve with a map, install a new current context and deactivate the old one.
    assertTrue(got instanceof WritableMap && context() != first && !first.hasActiveCatalystInstance());
    got = null;
    // Going through the new context's module checks that MainActivity registered itself again as
    // listener, as onReactContextInitialized does.
    context().getNativeModule(ActivityStarterModule.class).restartReactContext(promise);
    assertTrue(got instanceof WritableMap);
  }

  private boolean actionModeVisible() {
    starter.isActionModeVisible(promise);
    // Reads the result flag from the map that isActionModeVisible resolves with.
    return ((WritableMap) got).getBoolean("result");
  }

  @Test
  public void actionModeVisibility() {
    assertFalse(actionModeVisible());
    // Only MainActivity's flag depends on these callbacks, so null stands in for a mode.
    activity.onActionModeStarted(null);
    assertTrue(actionModeVisible());
    activity.onActionModeFinished(null);
    assertFalse(actionModeVisible());
  }

  @Test
  public void base64FromResGivesAPngOrRejects() {
    starter.getBase64FromRes("icon", promise);
    // Bytes 1 to 3 of a PNG signature spell PNG, so this shows that the decoded data is a PNG
    // image.
    assertEquals("PNG", new String(Base64.decode((String) got, 0), 1, 3));
    starter.getBase64FromRes("no_such_icon", promise);
    assertTrue(((String) got).contains("null"));
  }

  @Test
  public void assetsCopyCopiesAFolderOnceAndCleansUpAFailure() throws Exception {
    String destination = activity.getCacheDir().getPath();
    starter.assetsCopy("www", destination, promise);
    // A second copy into the same destination must leave it unchanged, so the deleted site.css
    // stays absent.
    assertEquals("done", got);
    File css = new File(destination, "www/css/site.css");
    assertEquals("p { color: black; }\n", Files.readString(css.toPath()));
    css.delete();
    starter.assetsCopy("www", destination, promise);
    assertFalse(css.exists());
    while (destination.length() < 3900) destination += "/" + "d".repeat(99);
    // Segments of 99 characters are appended until the path passes 3900 characters, then a last
    // one brings it to exactly 4078.
    destination += "/" + "d".repeat(4078 - destination.length()); // too long for www/css/site.css
    new File(destination).mkdirs();
    starter.assetsCopy("www", destination, promise);
    // A failed copy must not resolve done and must remove the partly copied www folder.
    assertTrue(!"done".equals(got) && !new File(destination, "www").exists());
  }

  private void pushMessage() throws Exception {
    // Broadcasts an ADM RECEIVE intent for this package, with the message fields as extras, then
    // runs the service started in response.
    activity.sendBroadcast(new Intent("com.amazon.device.messaging.intent.RECEIVE").addCategory("com.rennotra")
        .putExtra("title", "Flood warning").putExtra("issue", "42"));
    runStartedService();
  }

  @Test
  public void registerSendsTheNewTokenToJavaScript() throws Exception {
    // register resolves with a map at once; the token reaches JS later, through the started
    // service.
    context().getNativeModule(AmazonMessagingModule.class).register(promise);
    assertTrue(got instanceof WritableMap);
    runStartedService();
    String id = new ADM(activity).getRegistrationId();
    // The id must be the last logged emit argument, hence the closing bracket.
    await(() -> js("emit", "ADM_TOKEN, " + id + "]"));
  }

  @Test
  public void getTokenRejectsUntilRegistered() {
    AmazonMessagingModule messaging = context().getNativeModule(AmazonMessagingModule.class);
    messaging.getToken(promise);
    // Before register there is no stored id, so getToken rejects.
    assertEquals("not registered", got);
    messaging.register(promise);
    messaging.getToken(promise);
    assertEquals(new ADM(activity).getRegistrationId(), ((WritableMap) got).getString("token"));
  }

  @Test
  public void messageInTheForegroundGoesToJavaScript() throws Exception {
    pushMessage();
    // Without a cached process set up, the message must reach JS as an ADM_MESSAGE event carrying
    // each field as key=value.
    await(() -> js("emit", "ADM_MESSAGE", "title=Flood warning", "issue=42"));
  }

  @Test
  public void messageInTheBackgroundStartsTheHeadlessTask() throws Exception {
    RunningAppProcessInfo process = new RunningAppProcessInfo("com.rennotra", 1, null);
    // A cached importance makes isAppInForeground in the ADM Utils return false for this package.
    process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
    shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
    pushMessage();
    // Waits until a wake lock is held, then runs the service started for the headless task.
    await(() -> getLatestWakeLock() != null && getLatestWakeLock().isHeld());
    runStartedService();
    // In the background the message must reach JS only as the ADMBackgroundMessage task, never as
    // an ADM_MESSAGE event.
    assertTrue(js("startHeadlessTask", "ADMBackgroundMessage", "title=Flood warning", "issue=42"));
    assertFalse(js("ADM_MESSAGE"));
  }
}
