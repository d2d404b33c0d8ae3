/*
 * Lets the signed-in user change their own display name. onCreate fills the input from the cached
 * user data and wires the save button to saveNickname, which sends a non-empty name to the user
 * API. Only a true reply leads to loadUserInfo, which refreshes the profile, broadcasts
 * UserInfoChangedEvent, shows the new name and closes the screen.
 */
package com.brimevex.gps.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.teredy.whereis.R;

import com.brimevex.common.bus.EventBus;
import app.util.RxUtil;
import app.api.UserApi;
import com.brimevex.gps.api.util.ErrorHandler;
import app.user.session.MemCacheInfo;
import user.session.UserRepository;
import app.ui.databinding.NicknameEditBinding;
import com.app.core.event.UserInfoChangedEvent;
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
        getAppComponent().inject(this);

        ARouter.getInstance().inject(this);
        setTitleText("");

        // Prefilled from the in-memory user cache, not from launch extras.
        binding.getViewModel().nickname.set(userStore.getDisplayName());
        binding.saveButton.setOnClickListener(v -> {
            saveNickname();
        });
    }

    /**
     * Shows a loading dialog that doFinally hides after success or failure; only success finishes
     * the activity, so an error leaves the user on this screen.
     */
    public final void  loadUserInfo() {
        getDialogHelper().showLoading();
        addDisposable(userRepository.refreshUserInfo()
                .compose(RxUtil.applySchedulers())
                .doFinally(() -> getDialogHelper().dismissProgressHud())
                .subscribe(
                        result -> {
                            // Posted before finish so other screens can reload the changed user
                            // data.
                            EventBus.getDefault().post(new UserInfoChangedEvent());//更新用户信息
                            binding.getViewModel().nickname.set(userStore.getDisplayName());
                            finish();
                        },
                        ErrorHandler::handle));
    }

    public final void saveNickname() {
        // The text is read from the input view; isEmpty rejects only zero length, so "  " is sent
        // as a nickname.
        String nickname = binding.nicknameInput.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // A false reply shows nothing and keeps the screen open; errors go to ErrorHandler.
        addDisposable(nicknameRepository.editNickname(nickname)
                .compose(RxUtil.applySchedulers())
                .doFinally(() -> getDialogHelper().dismissProgressHud())
                .subscribe(
                        success -> {
                            if (success) {
                                Toast.makeText(this, "昵称修改成功", Toast.LENGTH_SHORT).show();
                                loadUserInfo();
                            }
                        }, ErrorHandler::handle));
    }
}
