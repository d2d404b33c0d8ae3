/*
 * Renames a device identified by the routed imei. onCreate prefills the input from the routed
 * nickName and wires the save button; saveNickname sends a non-empty name with the imei to the
 * device API and, on success, shows a toast, posts DeviceListChangedEvent and finishes.
 */
package com.brimevex.gps.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.teredy.whereis.R;

import com.brimevex.common.bus.EventBus;
import app.util.RxUtil;
import app.api.DeviceApi;
import com.brimevex.gps.api.util.ErrorHandler;
import app.user.session.MemCacheInfo;
import app.ui.databinding.ModifyNicknameBinding;
import com.app.core.event.DeviceListChangedEvent;
import app.ui.base.ToolbarActivity;

import javax.inject.Inject;

@Route(path = "/modify/nickname")
public class ModifyNicknameActivity extends ToolbarActivity {
    public ModifyNicknameBinding binding;

    @Autowired
    public String nickName;

    @Autowired
    public String imei;

    @Inject
    public DeviceApi nicknameRepository;

    @Inject
    public MemCacheInfo userStore;

    public class ModifyNicknameViewModel {
        public ObservableField<String> nickname = new ObservableField<>();
    }

    @Override
    public boolean showsBackNavigation() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_modify_nickname);
        binding.setViewModel(new ModifyNicknameViewModel());
        getAppComponent().inject(this);

        // Must run before the nickName check below, otherwise the field is still null and the
        // input stays empty.
        ARouter.getInstance().inject(this);
        setTitleText("修改名称");

        if (!TextUtils.isEmpty(nickName)) {
            binding.getViewModel().nickname.set(nickName);
        }
        binding.saveButton.setOnClickListener(v -> {
            saveNickname();
        });
    }

    public final void saveNickname() {
        // Only zero-length input is rejected; whitespace such as "  " is sent as the new name.
        String nickname = binding.nicknameInput.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // imei goes out exactly as received, null when the extra was missing.
        addDisposable(nicknameRepository.updateDeviceName(imei, nickname)
                .compose(RxUtil.applySchedulers())
                .doFinally(() -> getDialogHelper().dismissProgressHud())
                .subscribe(
                        result -> {
                            // Any emitted result counts as success here; unlike the own-nickname
                            // screen, no boolean is checked.
                            Toast.makeText(this, "昵称修改成功", Toast.LENGTH_SHORT).show();
                            // 发送事件，通知更新昵称
                            EventBus.getDefault().post(new DeviceListChangedEvent());
                            finish();
                        }, ErrorHandler::handle));
    }
}
