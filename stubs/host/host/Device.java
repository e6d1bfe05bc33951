/*
 * Stand-in for the device (a screen and a finger), not app code. It starts the API stand-in server
 * on 127.0.0.1, points the app at it (system property api.url) and runs the app under Robolectric:
 * the application from the manifest, then its launcher activity. It reads one command a line from
 * standard input: tap ID|TEXT, type ID TEXT, back, allow | deny | never (answers a permission
 * request; never = deny, don't ask again), quit. After each it runs the main looper in step with
 * the clock and the network, starts the activities the app asked for, closes those that finished
 * (passing results back), and prints the screen's texts.
 */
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

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ApiServer;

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
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode), ReflectionHelpers.ClassParameter.from(Intent.class, data));
    }

    /** An activity of the app, or (controller null) a system page such as the app's settings. */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        Intent intent;
        boolean forResult;
        boolean stopped;
    }

    /** A tall screen, so that a page shows whole without scrolling. */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h1600dp")
    public static class Session {
        private final List<Screen> screens = new ArrayList<>();
        private final Application app = RuntimeEnvironment.getApplication();
        private ShadowActivity.PermissionsRequest answered;
        private final Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

        @Test
        public void run() throws Exception {
            launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), false);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line = ""; line != null && !line.trim().equals("quit"); line = in.readLine()) {
                String[] words = (line.trim() + "  ").split("\\s+", 3);
                View view = words[1].isEmpty() ? null : find(words[1]);
                if (words[0].equals("tap") && view != null) {
                    tap(view, words[1]);
                } else if (words[0].equals("type") && view instanceof TextView) {
                    ((TextView) view).setText(words[2].trim());
                } else if (words[0].equals("back")) {
                    back();
                } else if (words[0].matches("allow|deny|never") && pendingPermission() != null) {
                    answer(words[0]);
                } else if (!words[0].isEmpty()) {
                    System.out.println("cannot: " + line.trim() + " (tap ID|TEXT, type ID TEXT, back, allow, deny, never, quit)");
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
            return screens.isEmpty() ? null : screens.get(screens.size() - 1);
        }

        private Activity activity() {
            return top() == null || top().controller == null ? null : top().controller.get();
        }

        private void launch(Intent intent, boolean forResult) throws ClassNotFoundException {
            if (top() != null && !top().stopped) {
                if (top().controller != null) {
                    top().controller.pause().stop();
                }
                top().stopped = true;
            }
            Screen screen = new Screen();
            screen.intent = intent;
            screen.forResult = forResult;
            screens.add(screen);
            if (intent.getComponent() != null && app.getPackageManager().resolveActivity(intent, 0) != null) {
                screen.controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            }
        }

        /** Starts what the app asked to start and closes what finished; true when anything changed. */
        private boolean startAndFinish() throws ClassNotFoundException {
            boolean changed = false;
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    continue; // the permission dialog: answered with allow, deny or never
                }
                ShadowActivity.IntentForResult forResult = activity() == null ? null : shadowOf(activity()).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent.filterEquals(next)) {
                    shadowOf(activity()).getNextStartedActivityForResult();
                }
                launch(next, forResult != null && forResult.intent.filterEquals(next));
            }
            for (Screen screen : new ArrayList<>(screens)) {
                if (screen.controller != null && screen.controller.get().isFinishing()) {
                    close(screen);
                    changed = true;
                }
            }
            if (top() != null && top().stopped) {
                top().stopped = false;
                if (top().controller != null) {
                    top().controller.restart().resume();
                }
                changed = true;
            }
            return changed;
        }

        private void close(Screen screen) {
            int at = screens.indexOf(screen);
            screens.remove(screen);
            if (screen.controller == null) {
                return;
            }
            if (!screen.stopped) {
                screen.controller.pause().stop();
            }
            screen.controller.destroy();
            Activity child = screen.controller.get();
            if (screen.forResult && at > 0 && screens.get(at - 1).controller != null) {
                shadowOf(screens.get(at - 1).controller.get()).receiveResult(screen.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
            }
        }

        /** Runs the looper in step with the real clock until nothing has happened for a second. */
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

        private void answer(String word) {
            answered = pendingPermission();
            for (String permission : answered.requestedPermissions) {
                ((ShadowPackageManager) Shadow.extract(app.getPackageManager())).setShouldShowRequestPermissionRationale(permission, word.equals("deny"));
            }
            Device.answer(activity(), answered, word.equals("allow"));
        }

        private void back() {
            if (dialog() != null) {
                dialog().onBackPressed();
            } else if (activity() != null) {
                activity().onBackPressed();
            } else if (top() != null) {
                close(top());
            }
        }

        /** A link inside a text is tapped by its text; anything else through its clickable parent. */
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
            if (activity() instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) activity()).getSupportFragmentManager().getFragments()) {
                    Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
                    if (dialog != null && dialog.isShowing()) {
                        return dialog;
                    }
                }
            }
            return null;
        }

        private List<View> roots() {
            List<View> roots = new ArrayList<>();
            if (dialog() != null) {
                roots.add(dialog().getWindow().getDecorView());
            }
            if (activity() != null) {
                roots.add(activity().getWindow().getDecorView());
            }
            return roots;
        }

        /** The first shown view with that id name, or whose text is that text or holds it as a link. */
        private View find(String target) {
            for (View root : roots()) {
                View view = find(root, target, root.getResources().getIdentifier(target, "id", app.getPackageName()));
                if (view != null) {
                    return view;
                }
            }
            return null;
        }

        private static View find(View view, String target, int id) {
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : "";
            if (!onScreen(view)) {
                return null;
            } else if (id != 0 ? view.getId() == id : text.toString().equals(target) || text instanceof Spanned && text.toString().contains(target)) {
                return view;
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), target, id);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }

        private void show() {
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
            if (activity() == null) {
                System.out.println("== system page " + top().intent.getAction() + " (back returns)");
                return;
            }
            System.out.println("== " + activity().getClass().getSimpleName());
            roots().forEach(Session::print);
            if (pendingPermission() != null) {
                System.out.println("permission request: " + String.join(", ", pendingPermission().requestedPermissions) + " -> allow | deny | never");
            }
        }

        /** Shown and not scrolled or paged out of its window. */
        private static boolean onScreen(View view) {
            return view.isShown() && view.getGlobalVisibleRect(new Rect());
        }

        private static void print(View view) {
            String id = view.getId() >>> 24 == 0x7f ? "[" + view.getResources().getResourceEntryName(view.getId()) + "] " : "";
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : "";
            if (view instanceof WebView) {
                System.out.println("  " + id + "web page " + ((WebView) view).getUrl());
            } else if (!onScreen(view)) {
                return;
            } else if (text.length() > 0 || view instanceof EditText) {
                System.out.println("  " + id + (text.length() > 0 ? text.toString().replace("\n", " / ") : "(" + ((EditText) view).getHint() + ")"));
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
