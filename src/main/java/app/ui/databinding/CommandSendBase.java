/*
 * Abstract binding shape for a command-sending screen. It holds five views passed in by a subclass
 * constructor and the CommandViewModel variable, which getCommandSend returns and setCommandSend
 * sets.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.actmap.CommandSendActivity;

public abstract class CommandSendBase extends ViewDataBinding {

    public final View mRoot;
    public final LinearLayout mContentLayout;
    public final TextView mTitleText;
    public final TextView mBodyText;
    public final Button mSubmitButton;
    public CommandSendActivity.CommandViewModel commandSend;
    public CommandSendBase(Object bindingComponent, View root, int localFieldCount
        , View mRoot, LinearLayout mContentLayout, TextView mTitleText, TextView mBodyText
        , Button mSubmitButton) {
        // localFieldCount is passed to ViewDataBinding as the number of observable slots a
        // subclass may register. CommandSendBinding passes 2.
        super(bindingComponent, root, localFieldCount);
        this.mRoot = mRoot;
        this.mContentLayout = mContentLayout;
        this.mTitleText = mTitleText;
        this.mBodyText = mBodyText;
        this.mSubmitButton = mSubmitButton;
    }
    /**
     * In CommandSendBinding this also sets a dirty bit and requests a rebind.
     */
    public abstract void setCommandSend(CommandSendActivity.CommandViewModel CommandSend);
    public CommandSendActivity.CommandViewModel getCommandSend() {
        return commandSend;
    }
}
