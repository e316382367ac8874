/*
 * Checks that every generated view binding can inflate its layout. It lists the binding sources in
 * the databinding source directory, loads each class by its file name, calls its static
 * inflate(LayoutInflater) by reflection and asserts that a root view came back. It uses
 * RobolectricTestRunner directly, without AppTestBase, because no login or server is needed.
 */
package com.evtenex.client;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.robolectric.RuntimeEnvironment;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;

import static org.junit.Assert.assertNotNull;

/** Job 25: each binding inflates its layout and finds every view it names. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The application is wrapped in the app theme so that layouts which use theme attributes
        // can inflate.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_EvteNexClient);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The path is relative, so it resolves against the working directory that the tests run
        // in.
        File[] sources = new File("src/main/java/com/evtenex/client/databinding").listFiles();
        for (File source : sources) {
            String name = source.getName().replace(".java", "");
            Method inflate = Class.forName("com.evtenex.client.databinding." + name).getMethod("inflate", LayoutInflater.class);
            // inflate is static, so the target is null; any exception thrown inside it reaches the
            // test and fails it.
            ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater);
            assertNotNull(name, binding.getRoot());
        }
    }
}
