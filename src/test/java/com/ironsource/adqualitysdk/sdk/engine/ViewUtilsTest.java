/*
 * Exercises ViewUtils under Robolectric on a small laid-out view tree. It covers walking up to the
 * decor view, content view and activity, on-screen visibility, finding and collecting views by
 * type with first-match and nesting options, and the id, class and name-prefix filter.
 */
package com.ironsource.adqualitysdk.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {
    private Activity activity;
    private LinearLayout root;
    private TextView label;
    private Button button;
    private FrameLayout box;
    private TextView inner;
    private FrameLayout nestedBox;

    /**
     * Builds root with label (id 1), button (2) and box (3), and puts inner (4) and nestedBox (5)
     * inside box. Every view is 50x50, and root is measured and laid out at 400x400 so the views
     * have real bounds.
     */
    @Before
    public void setUp() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        controller.get().setTheme(android.R.style.Theme_Material_NoActionBar);
        activity = controller.setup().get();
        root = new LinearLayout(activity);
        label = add(root, new TextView(activity), 1);
        button = add(root, new Button(activity), 2);
        box = add(root, new FrameLayout(activity), 3);
        inner = add(box, new TextView(activity), 4);
        nestedBox = add(box, new FrameLayout(activity), 5);
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 400);
    }

    /**
     * Gives the child its id and a fixed 50x50 size, adds it to the parent, and returns it typed
     * for field assignment.
     */
    private static <V extends View> V add(ViewGroup parent, V child, int id) {
        child.setId(id);
        parent.addView(child, new ViewGroup.LayoutParams(50, 50));
        return child;
    }

    @Test
    public void walksUpToTheRootTheContentViewAndTheActivity() {
        assertSame(activity.getWindow().getDecorView(), ViewUtils.getRootView(inner));
        View content = ViewUtils.getContentView(activity);
        assertEquals(android.R.id.content, content.getId());
        // The content view returned is the frame that setContentView placed root into.
        assertSame(content, root.getParent());
        assertSame(activity, ViewUtils.getActivity(inner));
        assertNull(ViewUtils.getActivity(null));
    }

    @Test
    public void isVisibleOnScreenOnlyWithinTheScreen() {
        assertTrue(ViewUtils.isVisibleOnScreen(label));
        // Moving label 1000 pixels to the right takes it off screen, so it no longer counts as
        // visible.
        label.offsetLeftAndRight(1000);
        assertFalse(ViewUtils.isVisibleOnScreen(label));
    }

    @Test
    public void findsTheFirstMatchFromAViewOrAResourceId() {
        // label is the first TextView found under root, and box holds no Button, so the second
        // search gives null.
        assertSame(label, ViewUtils.findFirst(root, TextView.class, false));
        assertNull(ViewUtils.findFirst(box, Button.class, false));
        // Searching from resource id 3, which is box, finds inner, the TextView inside it.
        assertSame(inner, ViewUtils.findView(activity, TextView.class, 3, null, null));
    }

    @Test
    public void collectsEveryMatchOrTheFirstAndSearchesInsideMatchesOnlyWhenAsked() {
        List<TextView> all = new ArrayList<>();
        ViewUtils.collectViewsFromActivity(activity, TextView.class, false, null, null, all);
        // Button subclasses TextView, so button is collected too, and the list follows tree order.
        assertEquals(Arrays.asList(label, button, inner), all);

        List<TextView> first = new ArrayList<>();
        // With these options only the first match, label, is collected.
        ViewUtils.collectViews(activity, TextView.class, -1, null, true, false, null, null, first);
        assertEquals(Collections.singletonList(label), first);

        List<FrameLayout> boxes = new ArrayList<>();
        // box matches, but nestedBox is left out because the search does not enter matched views.
        ViewUtils.collectChildren(root, FrameLayout.class, null, false, false, null, null, boxes);
        assertEquals(Collections.singletonList(box), boxes);

        boxes.clear();
        // With the flag for searching inside matches set, nestedBox inside box is collected as
        // well.
        ViewUtils.collectChildren(root, FrameLayout.class, null, false, true, null, null, boxes);
        assertEquals(Arrays.asList(box, nestedBox), boxes);
    }

    @Test
    public void matchesFilterKeepsListedIdsDropsListedClassesAndKeepsThePackagePrefix() {
        assertFalse(ViewUtils.matchesFilter(box, TextView.class, null, null, null));
        // An id list keeps only listed ids: label has id 1, so it passes with 1 and fails with 2.
        assertTrue(ViewUtils.matchesFilter(label, TextView.class, null, Collections.singletonList(1), null));
        assertFalse(ViewUtils.matchesFilter(label, TextView.class, null, Collections.singletonList(2), null));
        List<String> excludedClasses = Collections.singletonList(Button.class.getName());
        // Listing Button's class name rejects button even though it is a TextView, while label
        // still passes.
        assertFalse(ViewUtils.matchesFilter(button, TextView.class, null, null, excludedClasses));
        assertTrue(ViewUtils.matchesFilter(label, TextView.class, null, null, excludedClasses));
        // A name prefix keeps only views whose class name starts with it, so Button's name keeps
        // button and rejects label.
        assertTrue(ViewUtils.matchesFilter(button, TextView.class, Button.class.getName(), null, null));
        assertFalse(ViewUtils.matchesFilter(label, TextView.class, Button.class.getName(), null, null));
    }
}
