package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.zenvovel.fkylc.GameApplication;
import com.zenvovel.fkylc.UnityPlayerActivity;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Stand-in for the host program that runs the game (a phone with the Unity engine and WeChat,
 * WeChatApp), not project code.
 * Robolectric plays the phone: it creates GameApplication and launches UnityPlayerActivity. Then this
 * does what the Unity game does: it calls the activity's Unity-facing methods by name, one per
 * argument written name or name:arg1,arg2 (e.g. getChannelId playVideoAd:1 uiEvent:shop,buy),
 * prints what each returns, and lets the main looper run for host.wait ms (default 3000) after
 * each, so that what UnitySendMessage receives is printed as it arrives; then it prints the
 * activities the app started (WeChat answers the requests sent to it, and the app runs on) and
 * the toast it showed meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class UnityHost {

    public static void main(String[] args) {
        System.setProperty("host.calls", String.join(" ", args));
        org.junit.runner.Result result = JUnitCore.runClasses(UnityHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        long wait = Long.getLong("host.wait", 3000);
        WeChatApp.install(RuntimeEnvironment.getApplication());
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        System.out.println("[host] launched " + activity.getClass().getName());
        runLooper(wait);
        Toast toast = ShadowToast.getLatestToast();
        for (String call : System.getProperty("host.calls", "").trim().split("\\s+")) {
            if (call.isEmpty()) {
                continue;
            }
            String[] parts = call.split(":", 2);
            String[] values = parts.length > 1 ? parts[1].split(",", -1) : new String[0];
            Object result = invoke(activity, parts[0], values);
            System.out.println("[host] " + call + " -> " + result);
            runLooper(wait);
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("[host] started " + started);
                if (WeChatApp.isRequest(started)) {
                    System.out.println("[host] WeChat approves and replies");
                    WeChatApp.reply(activity, WeChatApp.answer(started));
                    runLooper(wait);
                }
            }
            if (ShadowToast.getLatestToast() != toast) {
                toast = ShadowToast.getLatestToast();
                System.out.println("[host] toast " + ShadowToast.getTextOfLatestToast());
            }
        }
        controller.pause().stop().destroy();
    }

    static Object invoke(Object target, String name, String[] values) throws Exception {
        // Only methods declared on the activity's own class are searched, and the first with that
        // argument count wins; Unity's AndroidJavaObject.Call also finds inherited methods and
        // matches on argument types.
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != values.length) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            Object[] args = new Object[values.length];
            for (int i = 0; i < values.length; i++) {
                args[i] = types[i] == int.class ? Integer.valueOf(values[i])
                        : types[i] == float.class ? Float.valueOf(values[i])
                        : types[i] == boolean.class ? Boolean.valueOf(values[i]) : values[i];
            }
            m.setAccessible(true);
            return m.invoke(target, args);
        }
        throw new NoSuchMethodException(name + " with " + values.length + " arguments");
    }

    /** Runs the main looper while real time passes, its clock moving with it. */
    static void runLooper(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
