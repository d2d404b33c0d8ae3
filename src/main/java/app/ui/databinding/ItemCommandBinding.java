/*
 * Binds one command list row. The title text follows the command item's observable name field, and
 * a click on the row passes the command to the item click listener. Two observables are watched:
 * the name field (slot 0, bit 1) and the command itself (slot 1, bit 2); bit 4 marks a new
 * listener and bit 8 a full refresh. The click handler is created once and attached on a full
 * refresh, and it reads command and listener at click time rather than holding copies.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.mine.viewmodel.ListViewModel;
import com.brimevex.gps.ui.actmap.CommandActivity;
import com.teredy.whereis.R;
import ui.listener.ClickListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemCommandBinding extends CommandBaseBinding implements ClickListener.ClickCallback {

	public static final ViewDataBinding.IncludedLayouts sIncludes = null;
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		// The arrow is found by id into slot 2; slots 0 and 1 are the root and the title.
		sViewsWithIds.put(R.id.right_arrow, 2);
	}

	public long mDirtyFlags = -1L;
	public final RelativeLayout rootLayout;
	public final View.OnClickListener clickCallback;

	public ItemCommandBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	public ItemCommandBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 2, (TextView) bindings[1], (ImageView) bindings[2]);
		titleView.setTag(null);
		rootLayout = ((RelativeLayout) bindings[0]);
		rootLayout.setTag(null);
		setRootTag(root);
		// Built once with this binding as its callback. Because onItemClick reads the current
		// fields on each click, later setCommand or setListener calls take effect without
		// re-creating the handler.
		clickCallback = new ClickListener(this, (int) 1);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return mDirtyFlags != 0;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 8;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeTitle((ObservableField<String>) object, fieldId);
			case 1:
				return onChangeCommand((CommandActivity.CommandItem) object, fieldId);
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (1 == variableId) {
			setCommand((CommandActivity.CommandItem) variable);
		} else if (2 == variableId) {
			setListener((ListViewModel.ItemClickListener) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setCommand(CommandActivity.CommandItem Command) {
		// Registering the command as slot 1 before storing it means a later change on the command
		// sets bit 2 through onChangeCommand.
		ItemCommandBinding.this.updateRegistration(1, Command);
		ItemCommandBinding.this.command = Command;
		synchronized (this) {
			mDirtyFlags |= 2;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	public void setListener(ListViewModel.ItemClickListener Listener) {
		this.listener = Listener;
		synchronized (this) {
			// Bit 4 is outside mask 0xb and mask 8, so a new listener schedules a pass that
			// updates no view; clicks read the field directly.
			mDirtyFlags |= 4;
		}
		notifyPropertyChanged(2);
		super.requestRebind();
	}

	public final boolean onChangeCommand(CommandActivity.CommandItem command, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 2;
			}
			return true;
		}
		return false;
	}

	public final boolean onChangeTitle(ObservableField<String> title, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 1;
			}
			return true;
		}
		return false;
	}

	@Override
	public final void onItemClick(int position, View view) {
		ListViewModel.ItemClickListener listener = ItemCommandBinding.this.listener;
		CommandActivity.CommandItem command = ItemCommandBinding.this.command;
		// A click before any listener is set is dropped. The command passed on may still be null.
		boolean listenerJavaLangObjectNull = (listener) != (null);
		if (listenerJavaLangObjectNull) {
			listener.onClick(command);
		}
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		String titleGet = null;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		CommandActivity.CommandItem command = this.command;
		ObservableField<String> title = null;

		// 0xb joins a name change (1), a new or changed command (2) and a full refresh (8). For
		// example, setCommand sets 2, so the new command's name field is registered in slot 0 and
		// its text is shown.
		if ((dirtyFlags & 0xbL) != 0) {
			if (command != null) {
				title = command.nameField;
			}
			updateRegistration(0, title);
			if (title != null) {
				titleGet = title.get();
			}
		}
		if ((dirtyFlags & 0xbL) != 0) {
			TextViewBindingAdapter.setText(this.titleView, titleGet);
		}
		// Attached only when bit 8 is set, since the handler object never changes after
		// construction.
		if ((dirtyFlags & 8) != 0) {
			this.rootLayout.setOnClickListener(clickCallback);
		}
	}
}
