package permission;

import android.content.Context;
import android.text.TextUtils;

import com.teredy.whereis.R;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import app.dialog.CommonDialog;
import app.dialog.DialogManager;

import java.util.List;

/**
 * Shows the rationale dialog. The positive button dismisses it and continues through executor.execute();
 * the negative button dismisses it and cancels.
 */
public final class RationaleHandler implements Rationale<List<String>> {

    @Override
    public void showRationale(final Context context, List<String> data, final RequestExecutor executor) {
        // The names from Permission.transformText are put one per line into the rationale message.
        String message = context.getString(R.string.message_permission_rationale,
                TextUtils.join("\n", Permission.transformText(context, data)));
        CommonDialog dialog = new DialogManager(context).showDialog();
        dialog.setTitleText("提示");
        dialog.setSubtitleText(message);
        dialog.setPositiveButtonRes(R.string.resume, (dialogInterface, which) -> {
            dialogInterface.dismiss();
            executor.execute();
        });
        dialog.setNegativeButtonRes(R.string.cancel, (dialogInterface, which) -> {
            dialogInterface.dismiss();
            executor.cancel();
        });
        dialog.show();
    }
}
