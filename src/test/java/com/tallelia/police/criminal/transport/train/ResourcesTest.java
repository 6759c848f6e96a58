/*
 * Checks a built Android resource package against the R constants by running aapt and matching its
 * text output. One test requires the manifest's theme, label, icon and banner attributes to
 * reference the expected ids. The other requires every R field to appear in the resource table
 * under its package, type and name. Both need target/resources.ap_ built and aapt on the path.
 */
package com.tallelia.police.criminal.transport.train;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.regex.Pattern;
import org.junit.Test;

public class ResourcesTest {
    private static String dump(String what) throws Exception {
        // Splitting on single spaces means no argument may itself contain a space.
        Process aapt = new ProcessBuilder(("aapt dump " + what).split(" ")).start();
        return new String(aapt.getInputStream().readAllBytes());
    }

    @Test
    public void manifestPointsAtTheAppsResources() throws Exception {
        String tree = dump("xmltree target/resources.ap_ AndroidManifest.xml");
        Object[][] expected = {{"theme", R.style.UnityThemeSelector}, {"label", R.string.app_name},
                {"icon", R.drawable.app_icon}, {"banner", R.drawable.app_banner}};
        for (Object[] attribute : expected) {
            // Each pair fills the two placeholders, and %08x zero-pads the id to eight hex digits
            // so it matches the hex id aapt prints.
            String line = String.format("(?m)android:%s\\(0x\\w+\\)=@0x%08x$", attribute);
            assertTrue(line, Pattern.compile(line).matcher(tree).find());
        }
    }

    @Test
    public void everyIdNamesItsResource() throws Exception {
        String table = dump("resources target/resources.ap_");
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                String line = String.format("resource 0x%08x %s:%s/%s:", field.getInt(null),
                        R.class.getPackageName(), type.getSimpleName(), field.getName());
                assertTrue(line, table.contains(line));
            }
        }
    }
}
