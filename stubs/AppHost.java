// Stands in for Android's part in starting the app (README's start command); not a test, and its name keeps it
// out of surefire's default *Test run. With the stand-in servers of Stubs.java up, it starts the manifest's
// launcher activity in Robolectric, runs the main looper in step with real time, follows each activity the
// app starts, keeping them in order as a back stack, and prints what each screen shows: its activity and the
// visible texts of its views. When the shown activity finishes, it is destroyed and the one behind it resumes.
// When the launcher closes itself (the app's integrity check refuses Robolectric's unsigned install), the run
// begins behind it, at LoginActivity.
// -Dlogin=user:pass types these into the login screen and taps its button; -Ddown=host,... leaves those
// hosts (names of stubs/hosts) down; -Dtap=a,b,... then taps, one per settled screen, a popup item, a view by id
// name or shown text, types "id=text" into a field, or presses "back"; -Dquiet=ms ends the run after that long without anything new (6000).
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import com.zeus.iptv.ui.login.LoginActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        Stubs.log = true;
        Stubs.start();
        String down = System.getProperty("down", "").trim();
        if (!down.isEmpty()) Stubs.stop(down.split("\\s*,\\s*"));
        System.out.println("stubs up: " + String.join(", ", Stubs.hosts().keySet().stream().filter(Stubs::isUp).toList()));
        try {
            host();
        } finally {
            Stubs.stop();
        }
    }

    private void host() throws Exception {
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (next == null) throw new IllegalStateException("the manifest has no launcher activity");
        String login = System.getProperty("login", "");
        List<String> taps = new ArrayList<>(List.of(System.getProperty("tap", "").split("\\s*,\\s*")));
        taps.remove("");
        long quiet = Long.getLong("quiet", 6000), last = System.currentTimeMillis();
        List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        boolean resumed = false, launcher = true;
        String shown = "", toast = null;
        while (System.currentTimeMillis() - last < quiet) {
            if (next != null) {
                if (next.getComponent() == null) {
                    System.out.println("-- started (no activity here): " + next);
                } else {
                    if (!stack.isEmpty()) {
                        launcher = false;
                        if (resumed) stack.get(stack.size() - 1).pause().stop();
                        if (stack.get(stack.size() - 1).get().isFinishing()) stack.remove(stack.size() - 1).destroy();
                    }
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, next).create();
                    stack.add(started);
                    // An activity that finishes in onCreate goes no further, as on a device.
                    resumed = !started.get().isFinishing();
                    if (resumed) started.start().postCreate(null).resume().visible();
                    shown = "";
                }
                last = System.currentTimeMillis();
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Activity current = stack.get(stack.size() - 1).get();
            String screen = describe(current);
            if (!screen.equals(shown)) {
                System.out.print(shown = screen);
                last = System.currentTimeMillis();
            }
            CharSequence t = ShadowToast.getTextOfLatestToast();
            if (t != null && !t.toString().equals(toast)) {
                System.out.println("-- toast: " + (toast = t.toString()));
                last = System.currentTimeMillis();
            }
            if (!login.isEmpty() && resumed && type(current, login)) {
                System.out.println("-- typed the login " + login.replaceAll(":.*", ":***") + " and tapped btnLogin");
                login = "";
                last = System.currentTimeMillis();
            }
            if (login.isEmpty() && !taps.isEmpty() && resumed && System.currentTimeMillis() - last > 1500) {
                String tap = taps.remove(0);
                System.out.println("-- tap " + tap + (tap(current, tap) ? "" : ": not found"));
                last = System.currentTimeMillis();
            }
            next = shadowOf(app).getNextStartedActivity();
            if (next == null && current.isFinishing()) {
                // The shown activity closed and started nothing: it is destroyed and the one behind it resumes.
                if (resumed) stack.get(stack.size() - 1).pause().stop();
                stack.remove(stack.size() - 1).destroy();
                resumed = !stack.isEmpty();
                if (resumed) {
                    stack.get(stack.size() - 1).restart().resume();
                    shown = "";
                } else if (launcher) {
                    // The launcher closed itself: the app's integrity check refuses this install
                    // (Robolectric's has no signing certificate). The run begins behind it, at the login screen.
                    System.out.println("== " + current.getClass().getName() + " closed itself");
                    next = new Intent(app, LoginActivity.class);
                } else {
                    System.out.println("== no screen left");
                    break;
                }
                launcher = false;
                last = System.currentTimeMillis();
            }
        }
    }

    /** Types user:pass into inputUsername/inputPassword and clicks btnLogin, if this screen has them. */
    private boolean type(Activity a, String login) {
        View user = find(a, "inputUsername"), pass = find(a, "inputPassword"), button = find(a, "btnLogin");
        if (user == null || pass == null || button == null || !button.isShown()) return false;
        int i = login.indexOf(':');
        ((TextView) user).setText(login.substring(0, i));
        ((TextView) pass).setText(login.substring(i + 1));
        button.performClick();
        return true;
    }

    /** Taps a popup menu item, or a view by id name or shown text (a dialog's first); "id=text" types into a field; "back" presses Back. */
    private boolean tap(Activity a, String what) {
        if (what.equals("back") && a instanceof ComponentActivity c) {
            c.getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; p != null && i < p.getMenu().size(); i++) {
            if (p.getMenu().getItem(i).getTitle().toString().equals(what)) return shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().getItem(i));
        }
        int eq = what.indexOf('=');
        if (eq > 0 && find(a, what.substring(0, eq)) instanceof TextView field) {
            field.setText(what.substring(eq + 1));
            return true;
        }
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? shown(d.getWindow().getDecorView(), what) : null;
        if (v == null) v = find(a, what);
        if (v == null) v = shown(a.getWindow().getDecorView(), what);
        while (v != null && !v.isClickable()) v = v.getParent() instanceof View parent ? parent : null;
        if (v != null) v.performClick();
        return v != null;
    }

    private View shown(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView tv && tv.getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup g && i < g.getChildCount(); i++) {
            View found = shown(g.getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private View find(Activity a, String id) {
        int res = a.getResources().getIdentifier(id, "id", a.getPackageName());
        return res == 0 ? null : a.findViewById(res);
    }

    private String describe(Activity a) {
        StringBuilder sb = new StringBuilder("== " + a.getClass().getName() + "\n");
        walk(a.getWindow().getDecorView(), sb);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            sb.append("   -- dialog:\n");
            walk(d.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    /** Lines "id: text" of the visible TextViews (hints in [ ], passwords as dots), in tree order. */
    private void walk(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        CharSequence text = null;
        if (v instanceof TextView tv) {
            text = tv.getText();
            if (text.length() > 0 && tv.getTransformationMethod() instanceof PasswordTransformationMethod) text = "•".repeat(text.length());
            if (text.length() == 0 && tv.getHint() != null) text = "[" + tv.getHint() + "]";
        }
        if (text != null && text.length() > 0) {
            String id = "";
            try {
                if (v.getId() != View.NO_ID) id = v.getResources().getResourceEntryName(v.getId()) + ": ";
            } catch (RuntimeException ignored) {
                // an id without a resource name
            }
            sb.append("   ").append(id).append(text.toString().replace("\n", " / "))
                    .append(v instanceof Checkable c && c.isChecked() ? " [on]" : "").append('\n');
        }
        if (v instanceof PlayerView pv && pv.getPlayer() != null && pv.getPlayer().getCurrentMediaItem() != null) {
            Player player = pv.getPlayer();
            sb.append("   player: ").append(player.getCurrentMediaItem().localConfiguration.uri)
                    .append(" state ").append(player.getPlaybackState()).append(player.isPlaying() ? " playing" : "").append('\n');
        }
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), sb);
    }
}
