/*
 * Lists the command types a device supports and opens the send screen for the one tapped. onCreate
 * injects dependencies and route extras, sets the title and list divider, then calls loadCommands.
 * That fetches the types through DeviceApi and fills ListViewModel.items with CommandItem
 * wrappers. Each item's click listener navigates to /command/send with the device values and the
 * chosen CommandType.
 */
package com.brimevex.gps.ui.actmap;

import android.os.Bundle;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brimevex.gps.api.entity.CommandType;
import com.brimevex.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.teredy.whereis.R;

import decoration.DividerDecoration;

import app.api.DeviceApi;
import app.user.session.MemCacheInfo;
import app.util.RxUtil;
import app.ui.databinding.CommandBase;
import app.ui.base.ToolbarActivity;
import app.mine.viewmodel.ListViewModel.ItemClickListener;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@Route(path = "/command/list")
public class CommandActivity extends ToolbarActivity {

    public CommandBase binding;
    @Inject
    public DeviceApi deviceApi;
    @Inject
    public MemCacheInfo memCacheInfo;
    @Autowired
    public String deviceName;
    @Autowired
    public String deviceImei;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_command);
        getAppComponent().inject(this);
        // Must come before setTitleText and loadCommands, which read deviceName and deviceImei.
        ARouter.getInstance().inject(this);
        binding.setViewModel(new ListViewModel());
        setTitleText(deviceName + "发送命令");
        FlexibleDividerDecoration.Builder<DividerDecoration.Builder> builder =
                new DividerDecoration.Builder(this);
        builder.colorResId(R.color.ccw_text_color_black_12);
        builder.sizeResId(R.dimen.divider_08);
        ((DividerDecoration.Builder) builder).setMarginsRes(R.dimen.ccw_xwidth_large_padding, R.dimen.ccw_xwidth_large_padding);
        DividerDecoration divider = ((DividerDecoration.Builder) builder).build();
        binding.recyclerView.addItemDecoration(divider);
        loadCommands();
    }


    @Override
    public boolean showsBackNavigation() {
        return true;
    }

    public final void loadCommands() {
        getDialogHelper().showLoading();
        // Success and error both dismiss the progress HUD; after an error, the list keeps what it
        // already held.
        addDisposable(deviceApi.listCommandTypes(deviceImei).compose(RxUtil.applySchedulers())
        .subscribe(v->{
            getDialogHelper().dismissProgressHud();
            // The list is emptied, then refilled with a single addAll, and null entries in the
            // response are skipped.
            binding.getViewModel().items.clear();
            List<CommandItem> items = new ArrayList<>();
            for (CommandType item : v) {
                if(item==null){
                    continue;
                }
                items.add(new CommandItem(item));
            }
            binding.getViewModel().items.addAll(items);
        },error->{
            getDialogHelper().dismissProgressHud();
        }));
    }

    public class ListViewModel {
        public final ObservableList<CommandItem> items = new ObservableArrayList<>();
        public final ItemBinding<CommandItem> itemBinding;

        public ListViewModel() {
            // ItemBinding.of binds each CommandItem to item_command under binding variable id 1,
            // and bindExtra supplies the click listener under id 2.
            itemBinding = ItemBinding.of(1, R.layout.item_command);
            itemBinding.bindExtra(2, new ItemClickListener<CommandItem>() {
                @Override
                public void onClick(CommandItem item) {
                    // Passes the chosen CommandType as a Serializable extra alongside the device
                    // values held by this activity.
                    ARouter.getInstance()
                            .build("/command/send")
                            .withString("deviceName", deviceName)
                            .withString("deviceImei", deviceImei)
                            .withSerializable("commandType", item.commandType)
                            .navigation();
                }
            });
        }
    }

    public class CommandItem extends BaseObservable {
        public CommandType commandType;
        public ObservableField<String> nameField;

        /**
         * Expects a non-null item, which loadCommands guarantees by skipping nulls. The name is
         * copied into nameField once and is not kept in sync with commandType afterwards.
         */
        public CommandItem(CommandType item) {
            nameField = new ObservableField<>();
            commandType = item;
            nameField.set(commandType.getName());
        }
    }
}
