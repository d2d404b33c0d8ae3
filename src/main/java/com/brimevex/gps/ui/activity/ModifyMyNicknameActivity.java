package com.brimevex.gps.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.teredy.whereis.R;

import com.app.common.bus.EventBus;
import app.util.RxUtil;
import app.api.UserApi;
import com.app.gps.api.error.ErrorProcessor;
import com.app.gps.cache.MemCacheInfo;
import user.session.UserRepository;
import app.ui.databinding.NicknameEditBinding;
import com.app.gps.event.UserInfoUpdatedEvent;
import app.ui.base.ToolbarActivity;

import javax.inject.Inject;

@Route(path = "/modify/myNickname")
public class ModifyMyNicknameActivity extends ToolbarActivity {
    public NicknameEditBinding binding;

    @Inject
    public UserApi nicknameRepository;

    @Inject
    public MemCacheInfo userStore;

    @Inject
    public UserRepository userRepository;

    public class ModifyMyNicknameViewModel {
        public ObservableField<String> nickname = new ObservableField<>();
    }

    @Override
    public boolean showsBackNavigation() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_modify_my_nickname);
        binding.setViewModel(new ModifyMyNicknameViewModel());
        getAppComponent().injectModifyMyNicknameActivity(this);

        ARouter.getInstance().inject(this);
        setTitleText("");

        binding.getViewModel().nickname.set(userStore.getNickname());
        binding.saveButton.setOnClickListener(v -> {
            saveNickname();
        });
    }

    public final void  loadUserInfo() {
        getDialogHelper().showLoading();
        addDisposable(userRepository.refreshUserInfo()
                .g(RxUtil.applySchedulers())
                .k(() -> getDialogHelper().dismissLoading())
                .D(
                        result -> {
                            EventBus.getInstance().post(new UserInfoUpdatedEvent());//更新用户信息
                            binding.getViewModel().nickname.set(userStore.getNickname());
                            finish();
                        },
                        ErrorProcessor::handleError));
    }

    public final void saveNickname() {
        String nickname = binding.nicknameInput.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        addDisposable(nicknameRepository.editNickname(nickname)
                .g(RxUtil.applySchedulers())
                .k(() -> getDialogHelper().dismissLoading())
                .D(
                        success -> {
                            if (success) {
                                Toast.makeText(this, "昵称修改成功", Toast.LENGTH_SHORT).show();
                                loadUserInfo();
                            }
                        }, ErrorProcessor::handleError));
    }
}
