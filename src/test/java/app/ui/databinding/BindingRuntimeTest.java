/*
 * Drives two binding classes over real inflated layouts under Robolectric. Bound values are
 * applied through work posted to the main looper, so every step that sets a variable, an item or
 * an observable drains the looper before the views are read. One test binds a text state and then
 * changes it. The other checks view lookup by id and that a binding follows only the item it
 * currently holds.
 */
package app.ui.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.teredy.whereis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.mine.viewmodel.ProfileMenu;
import app.mine.viewmodel.TextState;

/** The data-binding runtime replacement driving the app's binding classes over their layouts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindingRuntimeTest {

    private static View inflate(int layoutId) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layoutId, null);
    }

    /**
     * Runs everything posted to the main looper. Without it, the views would still show their
     * layout values.
     */
    private static void runPosted() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void boundValuesReachTheViewsAndAChangedObservableRebinds() {
        // The binding is built on a freshly inflated root with no parent, since inflate passes
        // null for it.
        ItemStatusBinding binding = new ItemStatusBinding(null, inflate(R.layout.item_my_layout));
        TextState state = new TextState(0, "Orders", "none yet");
        binding.setVariable(7, state);
        runPosted();
        assertEquals("Orders", binding.titleText.getText().toString());
        assertEquals("none yet", binding.subtitleText.getText().toString());
        // With the count at 0 the icon is visible; setting the count to 3 below makes it
        // invisible.
        assertEquals(View.VISIBLE, binding.iconView.getVisibility());

        // Both a method call and a direct set on an observable field must trigger a rebind.
        state.updateDescription("3 pending");
        state.count.set(3);
        runPosted();
        assertEquals("3 pending", binding.subtitleText.getText().toString());
        assertEquals(View.INVISIBLE, binding.iconView.getVisibility());
    }

    @Test
    public void viewsAreFoundByTagAndByIdAndAReplacedItemIsFollowed() {
        View root = inflate(R.layout.left_drawer_content);
        LeftDrawerContentBinding binding = new LeftDrawerContentBinding(null, root);
        // The fields are the very view objects the layout holds under these ids, even where the
        // field and id names differ.
        assertSame(root.findViewById(R.id.userView), binding.txtName);
        assertSame(root.findViewById(R.id.shareLayout), binding.btnShare);
        assertNull(root.findViewWithTag("binding_3"));

        ProfileMenu first = new ProfileMenu(null, true);
        binding.setItem(first);
        runPosted();
        assertEquals(View.VISIBLE, binding.memberLayout.getVisibility());

        ProfileMenu second = new ProfileMenu(null, false);
        binding.setItem(second);
        runPosted();
        assertEquals(View.GONE, binding.memberLayout.getVisibility());
        // The first item has been replaced, so its change must not reach the view, while the
        // second item's change below must.
        first.isMember.set(true);
        runPosted();
        assertEquals(View.GONE, binding.memberLayout.getVisibility());
        second.isMember.set(true);
        runPosted();
        assertEquals(View.VISIBLE, binding.memberLayout.getVisibility());
    }
}
