/*
 * Launches UnityPlayerActivity under Robolectric and checks what startup leaves behind: the plugin
 * maps the SDK managers filled, the Unity view and the hidden bottom banner in the content frame,
 * the values Unity can ask the activity for, permission requests, and lifecycle delivery to the
 * plugins ending in the double-Back exit. The static call and field helpers reach private members
 * by reflection, and the other tests in this package reuse them. launch keeps its controller in
 * the static launched so that closeGame can tear down whatever activity a test left alive.
 */
package com.zenvovel.fkylc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;
import com.zenvovel.asdk.ad.AdManager;
import com.zenvovel.asdk.analytics.TrackerManager;
import com.zenvovel.asdk.function.FunctionManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The app launched in its host: GameApplication, the SDK's plugins and UnityPlayerActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

    /**
     * Takes the first declared method with this name and argument count, in the order
     * getDeclaredMethods lists them, so overloads of equal arity are not told apart by type; only
     * the runtime class's own declarations are searched, not inherited ones. An exception thrown
     * by the method arrives wrapped in InvocationTargetException.
     */
    public static Object call(Object target, String name, Object... args) throws Exception {
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        // Also reached for a method that only a superclass declares.
        throw new NoSuchMethodException(name);
    }

    /**
     * Only the target's runtime class is searched, so a field declared on a superclass throws
     * NoSuchFieldException; GameBoxTest therefore looks up BoxBaseActivity's receiver field
     * itself.
     */
    public static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    static ActivityController<UnityPlayerActivity> launched;

    static ActivityController<UnityPlayerActivity> launch() {
        // setup drives the activity through create, start, resume and visible; idling the main
        // looper then runs the tasks posted during those callbacks before any state is inspected.
        launched = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return launched;
    }

    /** The game is closed after each test, as the phone closes it. */
    @After
    public void closeGame() {
        // Skips tests that never launched and tests that destroyed the activity themselves, so the
        // controller is not driven through destroy twice.
        if (launched != null && !launched.get().isDestroyed()) {
            launched.pause().stop().destroy();
        }
    }

    @Test
    public void launchLoadsEveryPluginAndShowsTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // instanceof also accepts a subclass such as FreshProcessApplication.
        assertTrue(app instanceof GameApplication);
        UnityPlayerActivity activity = launch().get();

        // A TreeSet equals any Set with the same members, so the order of the manager's key set
        // does not matter; the keys are plugin class names.
        assertEquals(new TreeSet<>(Arrays.asList(
                "com.zenvovel.asdk.trackersdk.appsflyer.AppsFlyerTracker",
                "com.zenvovel.asdk.trackersdk.zenvovel.ZenvovelDefaultTracker")),
                ((Map<?, ?>) field(TrackerManager.getInstance(), "trackerMap")).keySet());
        // The ad map has one entry, so its key set's toString has only one possible form.
        assertEquals("[com.zenvovel.asdk.adsdk.topon.TopOnAd]",
                ((Map<?, ?>) field(AdManager.getInstance(), "adMap")).keySet().toString());
        assertEquals(new TreeSet<>(Arrays.asList(
                "com.zenvovel.asdk.functionsdk.wechat.WeChatFunction",
                "com.zenvovel.asdk.functionsdk.archlybox.ZenvovelBoxFunction",
                "com.zenvovel.asdk.functionsdk.shumei.ShuMeiFunction",
                "com.zenvovel.asdk.functionsdk.digitalunion.DigitalUnionFunction",
                "com.zenvovel.asdk.functionsdk.yidun.NeteasyYiDunFunction")),
                ((Map<?, ?>) field(FunctionManager.getInstance(), "channelMap")).keySet());
        assertSame("the plugins got onCreate with the activity", activity, FunctionManager.getInstance().getActivity());

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The Unity view must be the first child of the content frame; the banner frame sits after
        // it.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(activity, UnityPlayer.currentActivity);
        FrameLayout banner = (FrameLayout) field(activity, "bannerView");
        assertSame(content, banner.getParent());
        // At launch the banner frame is attached but GONE, and its gravity pins it to the bottom
        // centre.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertNotNull(field(activity, "myNativeAdHelper"));
    }

    @Test
    public void unityGetsTheConfigAndDeviceValues() throws Exception {
        UnityPlayerActivity activity = launch().get();
        // These are private methods; call returns boxed results, so the int values compare equal
        // to the boxed literals 1 and 1001.
        assertEquals(1, call(activity, "getChannelId"));
        assertEquals("fkylc_001", call(activity, "getSubPackID"));
        assertEquals(1001, call(activity, "getAnalyticChannelId"));
        String udid = (String) call(activity, "getDeviceUDID");
        // Only the length and that two calls return the same string are checked, not the format.
        assertEquals(36, udid.length());
        assertEquals("stable for the device", udid, call(activity, "getDeviceUDID"));
    }

    @Test
    public void checkAddRequiredPermissionAsksOnlyForMissingOnes() throws Exception {
        UnityPlayerActivity activity = launch().get();
        // With READ_PHONE_STATE granted, the method must ask for exactly WRITE_EXTERNAL_STORAGE
        // and report false; once both are granted it reports true.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertFalse((Boolean) call(activity, "checkAddRequiredPermission"));
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue((Boolean) call(activity, "checkAddRequiredPermission"));
    }

    @Test
    public void lifecycleReachesThePluginsAndBackTwiceExits() throws Exception {
        ActivityController<UnityPlayerActivity> controller = launch();
        UnityPlayerActivity activity = controller.get();
        // The plugin instance is read from the manager's map so that its private receiver can be
        // checked after onCreate and again after onDestroy.
        Object weChat = ((Map<?, ?>) field(FunctionManager.getInstance(), "channelMap"))
                .get("com.zenvovel.asdk.functionsdk.wechat.WeChatFunction");
        assertNotNull("onCreate reached the WeChat plugin", field(weChat, "broadcastReceiver"));
        // Only that the pause, stop, restart, start and resume round trip completes is checked
        // here.
        controller.pause().stop();
        controller.restart().start().resume();

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back only shows a toast; the activity keeps running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The second Back finishes the activity and calls System.exit; this security manager
        // records the status in checkExit and throws, so the JVM keeps running. Its empty
        // checkPermission allows installing it and restoring the previous manager.
        SecurityManager previous = System.getSecurityManager();
        int[] exitStatus = { -1 };
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        // The SecurityException from checkExit leaves onKeyDown and is swallowed here; finally
        // restores the previous manager whether or not exit was reached.
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(activity.isFinishing());
        // A status still at -1 would mean System.exit was never called.
        assertEquals(0, exitStatus[0]);
        // Destroyed here, so closeGame skips this controller.
        controller.pause().stop().destroy();
        assertEquals("onDestroy reached it too", null, field(weChat, "broadcastReceiver"));
    }
}
