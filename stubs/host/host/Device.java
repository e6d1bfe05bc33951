// Stand-in for the device (a screen and a finger): starts the API stand-in server, points the app at
// it (api.url) and runs the app under Robolectric from its manifest's launcher. Commands on stdin:
// tap ID|TEXT, type ID TEXT, back, allow | deny | never (never: don't ask again), quit. After each,
// the looper runs with the clock and network, asked-for activities start, finished ones close with
// their results, and the screen's texts are printed.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ApiServer;

/**
 * Runs Session as a JUnit test so that Robolectric loads the app, then handles one stdin command
 * per line. Each command's target is looked up among the shown views by find, either by id name or
 * by text, and then applied. settle then runs the looper until things go quiet, and startAndFinish
 * keeps the screens list in step with the activities that were started or finished. Two pieces of
 * state are shared across commands: the screens list, whose last entry is the page shown, and
 * answered, the permission request already handled, which pendingPermission skips.
 */
public class Device {
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.out.println("API stand-in server: " + ApiServer.start(0).getUrl());
        Result result = new JUnitCore().run(Session.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Answers a permission request as the system does, granting every permission asked or none. */
    public static void answer(Activity activity, ShadowActivity.PermissionsRequest request, boolean grant) {
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, data));
    }

    /** An activity, or (controller null) a system page such as the app's settings. */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        Intent intent;
        boolean stopped;
    }

    /** A tall screen, so that a page shows whole without scrolling. */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h1600dp")
    public static class Session {
        private final List<Screen> screens = new ArrayList<>();
        private final Application app = RuntimeEnvironment.getApplication();
        private final Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        private final Canvas canvas = new Canvas(bitmap);
        private ShadowActivity.PermissionsRequest answered;

        @Test
        public void run() throws Exception {
            try (OutputStream photo = new FileOutputStream(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.png"))) {
                bitmap.eraseColor(0xFF3AA55D);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, photo); // a photo on the device, for the avatar picker
            }
            launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            for (String line = ""; line != null && !line.trim().equals("quit"); line = in.readLine()) {
                String[] words = (line.trim() + "  ").split("\\s+", 3);
                View view = find(words[1]);
                if (words[0].equals("tap") && view != null) {
                    tap(view, words[1]);
                } else if (words[0].equals("type") && view instanceof TextView) {
                    ((TextView) view).setText(words[2].trim());
                } else if (words[0].equals("back")) {
                    Dialog dialog = dialog();
                    if (dialog != null) {
                        dialog.onBackPressed();
                    } else if (activity() != null) {
                        activity().onBackPressed();
                    } else {
                        close(top());
                    }
                } else if (words[0].matches("allow|deny|never") && pendingPermission() != null) {
                    answered = pendingPermission();
                    for (String permission : answered.requestedPermissions) {
                        ((ShadowPackageManager) Shadow.extract(app.getPackageManager())).setShouldShowRequestPermissionRationale(permission, words[0].equals("deny"));
                    }
                    answer(activity(), answered, words[0].equals("allow"));
                } else if (!words[0].isEmpty()) {
                    System.out.println("cannot: " + line.trim());
                }
                settle();
                if (screens.isEmpty()) {
                    System.out.println("== app closed");
                    return;
                }
                show();
            }
        }

        private Screen top() {
            return screens.get(screens.size() - 1);
        }

        private Activity activity() {
            return screens.isEmpty() || top().controller == null ? null : top().controller.get();
        }

        private void launch(Intent intent) throws ClassNotFoundException {
            if (!screens.isEmpty() && !top().stopped) {
                if (top().controller != null) {
                    top().controller.pause().stop();
                }
                top().stopped = true;
            }
            Screen screen = new Screen();
            screen.intent = intent;
            screens.add(screen);
            // An intent that none of the app's activities resolves, such as the app's settings
            // page, gets a Screen with no controller, so nothing opens and back simply removes it.
            // On a real device the system would open that page.
            if (intent.getComponent() != null && app.getPackageManager().resolveActivity(intent, 0) != null) {
                screen.controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            }
        }

        private void close(Screen screen) {
            int below = screens.indexOf(screen) - 1;
            screens.remove(screen);
            if (screen.controller != null) {
                if (!screen.stopped) {
                    screen.controller.pause().stop();
                }
                Activity child = screen.controller.destroy().get();
                try {
                    shadowOf(screens.get(below).controller.get()).receiveResult(screen.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
                } catch (RuntimeException notStartedForResult) {
                    // nothing to pass back
                }
            }
        }

        /** True when anything started or closed. */
        private boolean startAndFinish() throws ClassNotFoundException {
            boolean changed = false;
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
                // the permission dialog is answered with allow, deny or never
                if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    launch(next);
                }
            }
            for (Screen screen : new ArrayList<>(screens)) {
                if (screen.controller != null && screen.controller.get().isFinishing()) {
                    close(screen);
                    changed = true;
                }
            }
            if (!screens.isEmpty() && top().stopped) {
                top().stopped = false;
                if (top().controller != null) {
                    top().controller.restart().resume();
                }
                changed = true;
            }
            return changed;
        }

        /** Runs the looper with the real clock until a second passes quietly. */
        private void settle() throws Exception {
            long quietSince = System.currentTimeMillis();
            for (long end = quietSince + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                ShadowLooper looper = shadowOf(Looper.getMainLooper());
                boolean busy = !looper.isIdle();
                looper.idleFor(Duration.ofMillis(50));
                if (activity() != null) {
                    activity().getWindow().getDecorView().draw(canvas); // runs scrolls and page changes
                }
                busy |= startAndFinish();
                long next = looper.getNextScheduledTaskTime().toMillis();
                if (busy || (next > 0 && next - SystemClock.uptimeMillis() < 4000)) {
                    quietSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - quietSince > 1000 || screens.isEmpty() || pendingPermission() != null) {
                    return;
                }
            }
        }

        private ShadowActivity.PermissionsRequest pendingPermission() {
            ShadowActivity.PermissionsRequest request = activity() == null ? null : shadowOf(activity()).getLastRequestedPermission();
            return request == answered ? null : request;
        }

        /** A link in a text is tapped by its text; anything else through its clickable parent. */
        private static void tap(View view, String target) {
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : "";
            if (text instanceof Spanned) {
                for (ClickableSpan span : ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class)) {
                    if (text.subSequence(((Spanned) text).getSpanStart(span), ((Spanned) text).getSpanEnd(span)).toString().equals(target)) {
                        span.onClick(view);
                        return;
                    }
                }
            }
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        }

        private Dialog dialog() {
            for (Fragment fragment : activity() instanceof FragmentActivity ? ((FragmentActivity) activity()).getSupportFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
                if (dialog != null && dialog.isShowing()) {
                    return dialog;
                }
            }
            return null;
        }


        private List<View> views() {
            List<View> views = new ArrayList<>();
            if (dialog() != null) {
                collect(dialog().getWindow().getDecorView(), views);
            }
            if (activity() != null) {
                collect(activity().getWindow().getDecorView(), views);
            }
            return views;
        }

        private static void collect(View view, List<View> views) {
            if (view instanceof WebView || view.isShown() && view.getGlobalVisibleRect(new Rect())) {
                views.add(view);
                for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), views);
                }
            }
        }

        /** The first view with that id name or text (or a link with that text). */
        private View find(String target) {
            int id = app.getResources().getIdentifier(target, "id", app.getPackageName());
            for (View view : target.isEmpty() ? new ArrayList<View>() : views()) {
                CharSequence text = view instanceof TextView ? ((TextView) view).getText() : "";
                if (id != 0 ? view.getId() == id : text.toString().equals(target) || text instanceof Spanned && text.toString().contains(target)) {
                    return view;
                }
            }
            return null;
        }

        private void show() {
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
            System.out.println(activity() == null ? "== system page " + top().intent.getAction() + " (back returns)" : "== " + activity().getClass().getSimpleName());
            for (View view : activity() == null ? new ArrayList<View>() : views()) {
                String id = view.getId() >>> 24 == 0x7f ? "[" + view.getResources().getResourceEntryName(view.getId()) + "] " : "";
                CharSequence text = view instanceof TextView ? ((TextView) view).getText() : "";
                if (view instanceof WebView) {
                    System.out.println("  " + id + "web page " + ((WebView) view).getUrl());
                } else if (text.length() > 0 || view instanceof EditText) {
                    System.out.println("  " + id + (text.length() > 0 ? text.toString().replace("\n", " / ") : "(" + ((EditText) view).getHint() + ")"));
                }
            }
            if (pendingPermission() != null) {
                System.out.println("permission request: " + String.join(", ", pendingPermission().requestedPermissions) + " -> allow | deny | never");
            }
        }
    }
}
