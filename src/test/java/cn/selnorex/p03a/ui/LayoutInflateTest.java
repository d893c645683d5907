/*
 * Inflates every XML file under src/main/res/layout, in name order, through a themed activity with
 * Fresco initialised. For each layout, the classes that the layout-binding-targets.txt resource
 * lists for it are created without constructors and bound to the inflated view with ButterKnife,
 * so a missing or wrongly typed view fails the test. Layouts whose tags name a class that can't be
 * loaded, and binding classes that can't be loaded, go into a waiting set that is printed instead
 * of failing. The test fails only if no layout got checked.
 */
package cn.selnorex.p03a.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.selnorex.p03a.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import sun.misc.Unsafe;

/**
 * Every screen, dialog, row and custom view layout inflates, and each ButterKnife binding of the
 * classes that inflate it finds every required view with the class it casts to. Layouts that name
 * a view class not in the build yet (its section is still missing) are listed and left out.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflateTest {
    /**
     * Captures a dotted tag name: "<androidx.cardview.widget.CardView>" yields
     * androidx.cardview.widget.CardView, while "<TextView" has no dot and does not match, so
     * framework short names are never looked up.
     */
    private static final Pattern VIEW_TAG = Pattern.compile("<([a-z]+(?:\\.[A-Za-z0-9_$]+)+)[\\s>/]");

    @Test
    public void everyLayoutInflatesAndBindsItsViews() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // Fresco must be initialised before any Fresco view in a layout can inflate.
        Fresco.initialize(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        Map<String, List<String>> targets = readTargets();
        // allocateInstance makes objects without running constructors, so activities, fragments
        // and adapters can be bound without their lifecycle setup.
        Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Unsafe unsafe = (Unsafe) unsafeField.get(null);

        File[] files = new File("src/main/res/layout").listFiles();
        // Sorting fixes the order, so the failing layout and the printed list are the same on each
        // run.
        Arrays.sort(files);
        List<String> checked = new ArrayList<>();
        TreeSet<String> waiting = new TreeSet<>();
        for (File file : files) {
            String name = file.getName().replace(".xml", "");
            String missing = missingViewClass(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            if (missing != null) {
                waiting.add(name + " (" + missing + ")");
                continue;
            }
            // A file with no matching R.layout field throws here and fails the test.
            int id = R.layout.class.getField(name).getInt(null);
            View view;
            try {
                // The FrameLayout parent lets root layout params resolve; false keeps the view
                // unattached.
                view = inflater.inflate(id, new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + name + " does not inflate", e);
            }
            // Layouts with no line in the targets file are only inflated, not bound.
            for (String targetName : targets.getOrDefault(name, new ArrayList<>())) {
                Class<?> target;
                try {
                    target = Class.forName(targetName);
                } catch (ClassNotFoundException e) {
                    waiting.add(name + " (binding of " + targetName + ")");
                    continue;
                }
                if (Modifier.isAbstract(target.getModifiers())) {
                    continue; // bound by the subclasses that the app makes, when it makes them
                }
                try {
                    // ButterKnife returns Unbinder.EMPTY when a class has no generated binding; a
                    // required view that is absent or of the wrong class throws, which is reported
                    // below with the layout name.
                    Unbinder unbinder = ButterKnife.bind(unsafe.allocateInstance(target), view);
                    assertNotSame("no binding for " + targetName, Unbinder.EMPTY, unbinder);
                } catch (RuntimeException e) {
                    fail("layout " + name + " lacks a view that " + targetName + " binds: " + e.getMessage());
                }
            }
            checked.add(name);
        }
        System.out.println("layouts inflated and bound: " + checked.size() + "; waiting for classes of other sections: " + waiting);
        assertFalse(checked.isEmpty());
    }

    /**
     * Returns the first dotted tag class that fails to load, or null when all of them load.
     */
    private static String missingViewClass(String xml) {
        Matcher m = VIEW_TAG.matcher(xml);
        while (m.find()) {
            try {
                Class.forName(m.group(1));
            } catch (ClassNotFoundException e) {
                return m.group(1);
            }
        }
        return null;
    }

    /**
     * Each line is a layout name followed by class names, split on single spaces: "row_item a.B
     * c.D" maps row_item to [a.B, c.D].
     */
    private static Map<String, List<String>> readTargets() throws Exception {
        Map<String, List<String>> targets = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                LayoutInflateTest.class.getResourceAsStream("layout-binding-targets.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split(" ");
                targets.put(parts[0], new ArrayList<>(Arrays.asList(parts).subList(1, parts.length)));
            }
        }
        return targets;
    }
}
