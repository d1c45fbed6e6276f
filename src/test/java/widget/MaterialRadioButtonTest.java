/*
 * Checks when MaterialRadioButton carries a button tint. A button from the rules layout without
 * the flag has none. A button built with useMaterialThemeColors set to true gets one after it is
 * added to the container. setUseMaterialThemeColors switches the tint on and off at run time.
 */
package widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import com.liu.app.R;
import com.liu.app.Screens;
import com.liu.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialRadioButtonTest {
    private static final int[] CHECKED = {android.R.attr.state_enabled, android.R.attr.state_checked};
    /**
     * UNCHECKED holds the negated state_checked id, which matches no positive entry, so the lookup
     * gives the colour for an enabled button that is not checked.
     */
    private static final int[] UNCHECKED = {android.R.attr.state_enabled, -android.R.attr.state_checked};

    @Test
    public void themeColourTintOnlyWhereTheFlagIsSet() {
        MainActivity activity = Screens.start();
        ViewGroup container = activity.findViewById(R.id.container);
        // The rule picker's buttons: the layout leaves the flag unset, so they keep the platform look.
        View rules = activity.getLayoutInflater().inflate(R.layout.fragment_rules, container, true);
        MaterialRadioButton gpa = rules.findViewById(R.id.rule_gpa);
        Screens.idle();
        assertNull(gpa.getButtonTintList());

        // Set in XML, the tint comes when the button is attached: the accent colour when checked.
        MaterialRadioButton flagged = new MaterialRadioButton(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.useMaterialThemeColors, "true").build());
        container.addView(flagged);
        Screens.idle();
        ColorStateList tint = flagged.getButtonTintList();
        int accent = activity.getColor(R.color.colorAccent);
        // The 0 is only the fallback that getColorForState returns when no entry matches.
        assertEquals(accent, tint.getColorForState(CHECKED, 0));
        assertTrue(tint.getColorForState(UNCHECKED, 0) != accent);

        gpa.setUseMaterialThemeColors(true);
        assertEquals(accent, gpa.getButtonTintList().getColorForState(CHECKED, 0));
        gpa.setUseMaterialThemeColors(false);
        // Turning the flag off drops the tint list altogether, not just the accent colour.
        assertNull(gpa.getButtonTintList());
    }
}
