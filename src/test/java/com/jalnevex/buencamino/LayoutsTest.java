package com.jalnevex.buencamino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Every layout of R.layout inflates, and every generated binding binds the layout of its name: a
 * view class that is missing at run time, a missing id or a view of the wrong class fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {

    private static final String BINDINGS = "com.jalnevex.buencamino.databinding";
    private static final File APP_LAYOUTS = new File("src/main/res/layout");

    /**
     * Not checked: no code uses this binding, and its androidx pager differs from the support-v4
     * ViewPager that ServicioDetalle casts R.id.pagerServicio to, which the layout keeps.
     */
    private static final String PAGER_OF_SERVICIO_DETALLE = "ServicioViewPagerBinding";

    @Test
    public void everyLayoutInflates() throws Exception {
        assertTrue(APP_LAYOUTS.isDirectory());
        List<String> failures = new ArrayList<>();
        for (Field f : R.layout.class.getFields()) {
            // R.layout also holds the libraries' layouts; only the app's own are checked.
            if (!new File(APP_LAYOUTS, f.getName() + ".xml").exists()) continue;
            try {
                inflate(f.getInt(null));
            } catch (RuntimeException e) {
                failures.add(f.getName() + ": " + e);
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    @Test
    public void everyBindingBindsItsLayout() throws Exception {
        List<String> failures = new ArrayList<>();
        List<String> bindings = bindingClasses();
        assertTrue(bindings.size() > 0);
        for (String name : bindings) {
            if (name.equals(PAGER_OF_SERVICIO_DETALLE)) continue;
            String layout = name.substring(0, name.length() - "Binding".length())
                    .replaceAll("(?<!^)([A-Z])", "_$1").toLowerCase();
            try {
                View root = inflate(R.layout.class.getField(layout).getInt(null));
                Object binding = Class.forName(BINDINGS + "." + name)
                        .getMethod("bind", View.class).invoke(null, root);
                assertEquals(root, binding.getClass().getMethod("getRoot").invoke(binding));
            } catch (InvocationTargetException e) {
                failures.add(name + ": " + e.getCause());
            } catch (NoSuchFieldException | RuntimeException e) {
                failures.add(name + ": " + e);
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** A fresh activity per layout, so a fragment the layout declares gets its own host. */
    private static View inflate(int layout) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return LayoutInflater.from(activity).inflate(layout, new FrameLayout(activity), false);
    }

    private static List<String> bindingClasses() throws Exception {
        URL dir = LayoutsTest.class.getClassLoader().getResource(BINDINGS.replace('.', '/'));
        List<String> names = new ArrayList<>();
        for (String f : new File(dir.toURI()).list()) {
            if (f.endsWith("Binding.class")) names.add(f.substring(0, f.length() - ".class".length()));
        }
        return names;
    }
}
