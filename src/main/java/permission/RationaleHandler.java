package permission;

import android.content.Context;
import android.text.TextUtils;

import com.teredy.whereis.R;

import h.b0.a.g_2;
import h.b0.a.h_2;
import h.b0.a.m.f_2;

import app.dialog.CommonDialog;
import app.dialog.DialogManager;

import java.util.List;

/**
 * Shows the rationale dialog. The positive button dismisses it and continues through executor.o();
 * the negative button dismisses it and cancels.
 */
public final class RationaleHandler implements g_2<List<String>> {

    @Override
    public void a(final Context context, List<String> data, final h_2 executor) {
        // The names from f_2.a are put one per line into the rationale message.
        String message = context.getString(R.string.message_permission_rationale,
                TextUtils.join("\n", f_2.a(context, data)));
        CommonDialog dialog = new DialogManager(context).showDialog();
        dialog.setTitleText("提示");
        dialog.setMessage(message);
        dialog.setPositiveButtonRes(R.string.resume, (dialogInterface, which) -> {
            dialogInterface.dismiss();
            executor.o();
        });
        dialog.setNegativeButtonRes(R.string.cancel, (dialogInterface, which) -> {
            dialogInterface.dismiss();
            executor.cancel();
        });
        dialog.show();
    }
}
