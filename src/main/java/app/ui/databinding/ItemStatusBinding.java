/*
 * Binds a TextState to a row that has a title, a subtitle and an icon. The title and description
 * ObservableFields fill two TextViews, and the ObservableInt count sets the icon's visibility. The
 * change callbacks, registered in slots 0 (count), 1 (title) and 2 (description), and setItemModel
 * OR bits 0 to 3 into mDirtyFlags. invalidateAll sets bit 4. executeBindings takes the bits,
 * recomputes only the values whose masks match, re-registers those observables and writes the
 * matching views. iconView and itemModel are fields of ItemStatusBase that these methods share.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.mine.viewmodel.TextState;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemStatusBinding extends ItemStatusBase {

    public static final ViewDataBinding.IncludedLayouts EMPTY_INCLUDES = null;
    /**
     * Null, so no view is looked up by id alone.
     */
    public static final SparseIntArray EMPTY_VIEW_IDS = null;
    public final ConstraintLayout mRoot;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * The constructor's invalidateAll replaces the starting -1 with 16, which is bit 4, the full
     * refresh bit.
     */
    public long mDirtyFlags = -1;

    public ItemStatusBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, EMPTY_INCLUDES, EMPTY_VIEW_IDS));
    }

    public ItemStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots. bindings[3] is the ImageView that the superclass keeps as
        // iconView.
        super(bindingComponent, root, 3
                , (ImageView) bindings[3]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with bit 4. All three masks, 0x19, 0x1a and 0x1c, include
            // bit 4.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Slot 0 holds the count, even though its handler is named for visibility.
                return onVisibilityChanged((ObservableInt) object, fieldId);
            }
            case 1: {
                return onTitleChanged((ObservableField<String>) object, fieldId);
            }
            case 2: {
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setItemModel((TextState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemModel(TextState itemModel) {
        this.itemModel = itemModel;
        synchronized (this) {
            // Bit 3 is part of all three masks, so a new model re-reads the count, title and
            // description.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final boolean onVisibilityChanged(ObservableInt ObservableVisibility, int fieldId) {
        // Only fieldId 0 marks bit 0 and returns true. Any other field id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSubtitleChanged(ObservableField<String> ObservableSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onTitleChanged(ObservableField<String> ObservableTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String subtitle = null;
        int visibilityVisibility = 0;
        String title = null;
        TextState itemModel = this.itemModel;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 covers bits 0, 3 and 4: the count changed, a new model, or a full refresh.
            if ((dirtyFlags & 0x19L) != 0) {

                    ObservableInt ObservableVisibility = null;
                    if (itemModel != null) {
                        ObservableVisibility = itemModel.count;
                    }
                    // Moves the slot 0 listener to the model's count field, or clears it when the
                    // model is null.
                    updateRegistration(0, ObservableVisibility);


                    boolean visibilityVisibilityJavaLangObjectNull = false;



                    // A null model or a null count field is treated as a count of 0. Example: a
                    // count of 0 gives true, and a count of 3 gives false.
                    visibilityVisibilityJavaLangObjectNull = (ObservableVisibility != null ? ObservableVisibility.get() : 0) == 0;
                if((dirtyFlags & 0x19L) != 0) {
                    if(visibilityVisibilityJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }


                    // Icon is visible only while the count is zero
                    visibilityVisibility = ((visibilityVisibilityJavaLangObjectNull) ? (0) : (4));
            }
            // 0x1a covers bits 1, 3 and 4: the title changed, a new model, or a full refresh.
            if ((dirtyFlags & 0x1aL) != 0) {

                    ObservableField<String> ObservableTitle = null;
                    if (itemModel != null) {
                        ObservableTitle = itemModel.title;
                    }
                    updateRegistration(1, ObservableTitle);

                if (ObservableTitle != null) {
                    title = ObservableTitle.get();
                }
            }
            // 0x1c covers bits 2, 3 and 4: the description changed, a new model, or a full
            // refresh.
            if ((dirtyFlags & 0x1cL) != 0) {

                    ObservableField<String> ObservableSubtitle = null;
                    if (itemModel != null) {
                        ObservableSubtitle = itemModel.description;
                    }
                    updateRegistration(2, ObservableSubtitle);

                if (ObservableSubtitle != null) {
                    subtitle = ObservableSubtitle.get();
                }
            }
        }

        // Each view write uses the same mask as the read that produced its value. A lone title
        // change (0x2) therefore leaves the subtitle and icon alone.
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // 0 is View.VISIBLE and 4 is View.INVISIBLE. A hidden icon keeps its layout space
            // instead of collapsing.
            this.iconView.setVisibility(visibilityVisibility);
        }
    }

}
