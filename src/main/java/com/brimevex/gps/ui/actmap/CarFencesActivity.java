/*
 * Lists the geofences that DeviceApi.listGeofences returns for the routed deviceImei, and lets the
 * user add, edit or delete them. onCreate injects the routed extras, builds the adapter and loads
 * the list. It then reloads the list whenever a DataChangedEvent, StateChangedEvent or
 * FenceChangedEvent arrives. Tapping an item opens an action sheet: its edit entry launches
 * CarFenceEditActivity, and its delete entry calls deleteFence after a car-count check and a
 * confirmation. Saves in the editor and deletes here both post FenceChangedEvent, which is what
 * refreshes the list.
 */
package com.brimevex.gps.ui.actmap;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.brimevex.gps.ui.actmap.model.Geofence;
import com.teredy.whereis.R;

import app.core.common.adapter.ActionSheetAdapter;
import com.brimevex.common.bus.EventBus;
import app.util.RxUtil;
import app.api.DeviceApi;
import app.api.model.NamedIcon;
import app.user.session.MemCacheInfo;
import app.ui.databinding.ActivityCarFencesBinding;
import app.core.gps.event.DataChangedEvent;
import app.core.gps.event.FenceChangedEvent;
import app.core.gps.event.StateChangedEvent;
import app.ui.base.ToolbarActivity;
import app.mine.viewmodel.ListViewModel;
import app.core.gps.ui.map.util.UnitConverter;
import app.dialog.CommonDialog;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import retrofit2.HttpException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/carfence/list")
public class CarFencesActivity extends ToolbarActivity {
    /**
     * Caller-chosen values of showType. Setting mode shows the add menu, while select mode hides
     * it and titles the screen with the device name.
     */
    public static int TYPE_FENCE_SETTING = 0x01;
    public static int TYPE_SELECT_FENCE = 0x02;
    public DeviceApi geofenceRepo;
    public MemCacheInfo memCacheInfo;

    public ActivityCarFencesBinding binding;

    /**
     * Filled from the intent by ARouter.getInstance().inject(this) in onCreate.
     */
    @Autowired
    public int showType;
    @Autowired
    public String deviceName;
    @Autowired
    public String deviceImei;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_car_fences);
        getAppComponent().inject(this);
        // Must run before the adapter is built and before showType is read, because FenceAdapter's
        // initializer captures showType.
        ARouter.getInstance().inject(this);
        binding.setAdapter(new FenceAdapter());

        // A showType other than 1 or 2 sets no title and waits for one of the events below to load.
        if (showType == TYPE_FENCE_SETTING) {
            setTitleText("围栏设置");
            loadFences();
        } else if (showType == TYPE_SELECT_FENCE) {
            // The title is only set when an IMEI came with the intent, but the list is loaded
            // either way.
            if (!TextUtils.isEmpty(deviceImei)) {
                setTitleText(deviceName + ":选择围栏");
            }
            loadFences();
        }

        // Each of these events triggers a full reload, including the FenceChangedEvent posted
        // after an edit or delete.
        addDisposable(EventBus.getDefault().toObservable(DataChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> loadFences()));
        addDisposable(EventBus.getDefault().toObservable(StateChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> loadFences()));
        addDisposable(EventBus.getDefault().toObservable(FenceChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> loadFences()));
    }

    /**
     * Shows the loading indicator, then on success replaces all items with one unselected
     * FenceItem per non-null fence. On error only the indicator is dismissed, and the previous
     * items stay.
     */
    public final void loadFences() {
        getDialogHelper().showLoading();
        addDisposable(geofenceRepo.listGeofences(deviceImei)
                .compose(RxUtil.applySchedulers())
                .subscribe(list -> {
                    getDialogHelper().dismissProgressHud();
                    // Clear all fences in adapter first
                    binding.getAdapter().items.clear();

                    List<FenceItem> fences = new ArrayList<>();
                    for (Geofence fence : list) {
                        if (fence != null) {
                            SelectableFence item = new SelectableFence(fence, false);
                            fences.add(new FenceItem(item));
                        }
                    }
                    binding.getAdapter().items.addAll(fences);
                }, e -> {
                    getDialogHelper().dismissProgressHud();
                }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Select mode returns without inflating, so the add action only exists outside it.
        if (showType == TYPE_SELECT_FENCE) return true;
        getMenuInflater().inflate(R.menu.car_maps_fence_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            // A null fence opens the editor in create mode.
            startActivity(CarFenceEditActivity.newIntent(activity, null));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean showsBackNavigation() {
        return true;
    }

    /**
     * Holds the observable item list and the ItemBinding for item_car_fence. Its initializer runs
     * when onCreate creates the adapter, so showType must already be injected by then. The value
     * bound is the one held at that moment.
     */
    public class FenceAdapter {
        public final ObservableList<FenceItem> items = new ObservableArrayList<>();
        public final ItemBinding<FenceItem> itemBinding;

        {
            final ItemBinding<FenceItem> p = ItemBinding.of(1, R.layout.item_car_fence);
            p.bindExtra(6, showType);

            p.bindExtra(2, new ListViewModel.ItemClickListener<FenceItem>() {
                @Override
                public void onClick(FenceItem item) {
                    // Tapping an item opens the action sheet for that item.
                    showItemMenu(item);
                }
            });

            p.bindExtra(3, new ListViewModel.SelectionListener<FenceItem>() {
                @Override
                public void onSelected(FenceItem item, boolean selected) {
                    Map<String, String> params = new LinkedHashMap<>();
                    params.put("deviceImei", deviceImei);
                }
            });
            p.bindExtra(4, new ListViewModel.ItemClickListener<FenceItem>() {
                @Override
                public void onClick(FenceItem item) {
                }
            });
            itemBinding = p;
        }
    }

    /**
     * Menu positions follow the order the entries are added: position 1 opens the editor for this
     * fence and position 3 starts deletion. The sheet is dismissed before any action runs.
     */
    public void showItemMenu(FenceItem item) {
        List<NamedIcon> menus = new ArrayList<>();
        menus.add(new NamedIcon("编辑关联车辆", R.drawable.ico_car_black));
        menus.add(new NamedIcon("编辑围栏", R.drawable.ico_fence_black));
        menus.add(new NamedIcon("超速报警设置", R.drawable.ico_accident_black));
        menus.add(new NamedIcon("删除", R.drawable.ico_delete_red));

        CommonDialog dlItems = getDialogHelper().showDialog(false, false);
        ActionSheetAdapter adapter = new ActionSheetAdapter(CarFencesActivity.this, menus);
        adapter.setShowIcons(true);
        dlItems.setTitleText(item.title);
        dlItems.setNegativeButtonRes(R.string.cancel, null);
        dlItems.setListContent(adapter, (AdapterView.OnItemClickListener) (parent, view, position, id) -> {
            dlItems.dismiss();
            switch (position) {
                case 0:
                    break;
                case 1:
                    startActivity(CarFenceEditActivity.newIntent(activity, item.item.fence));
                    break;

                case 2:
                    break;
                case 3:
                    CommonDialog dlDelete;

                    // A fence that still has cars only gets an information dialog. Deletion needs
                    // a car count of zero or below and an explicit confirmation.
                    if (item.item.fence.getCarCount() > 0) {
                        dlDelete = getDialogHelper().showDialog(false, false);
                        dlDelete.setTitleText("提示");
                        dlDelete.setSubtitleText("该围栏还有未移除的车辆。");
                        dlDelete.setPositiveButtonRes(R.string.ok, (dialog2, whichButton) -> dialog2.dismiss());
                    } else {
                        // 删除围栏
                        dlDelete = getDialogHelper().showDialog(false, false);
                        dlDelete.setTitleText("警告");
                        dlDelete.setSubtitleText("删除围栏");
                        dlDelete.setNegativeButtonRes(R.string.cancel, null);
                        dlDelete.setPositiveButtonRes(R.string.ok, (dialog2, whichButton) -> {
                            dialog2.dismiss();
                            deleteFence(item);
                        });
                    }
                    dlDelete.show();
                    break;
            }
        });
        dlItems.show();
    }

    /**
     * Deletes by the fence id behind the tapped item, and the HUD reports success or failure. The
     * list is not edited here; it is reloaded through this activity's own FenceChangedEvent
     * subscription.
     */
    public final void deleteFence(FenceItem item) {
        KProgressHUD progressHUD = getDialogHelper().createProgressHud("围栏删除中...");
        progressHUD.show();
        addDisposable(geofenceRepo.deleteGeofence(item.item.getFence().getId())
                .compose(RxUtil.applySchedulers())
                .map(result -> {
                    if (result.isSuccessful()) {
                        return "Ok";
                    }
                    // A refused delete takes the error path below.
                    throw new HttpException(result);
                })
                .subscribe((String response) -> {
                    EventBus.getDefault().post(new FenceChangedEvent());
                    progressHUD.showSuccess("围栏删除成功");
                }, (Throwable error) -> {
                    progressHUD.showError("围栏删除失败");

                }));


    }

    /**
     * Row model built once per fence by loadFences. title becomes the action sheet heading in
     * showItemMenu.
     */
    public class FenceItem extends BaseObservable {
        public ObservableField<String> nameText = new ObservableField<>();
        public ObservableField<String> infoText = new ObservableField<>();
        public ObservableBoolean checked = new ObservableBoolean();
        public ObservableField<String> typeText = new ObservableField<>();
        public SelectableFence item;
        public String title;

        public FenceItem(SelectableFence item) {
            this.item = item;
            this.title = item.getFence().getName();
            this.typeText.set(item.fence.getTypeName());
            this.nameText.set(item.fence.getName());
            // The speed limit is shown only when a speed config exists and the limit is above
            // zero. It is converted with UnitConverter.toKmh and floored, and String.valueOf keeps
            // the decimal. For example, three cars with a converted 60.7 give "关联车辆：3辆
            // 限速：60.0km/h".
            if (item.fence.getSpeedConfig() != null && !(item.fence.getSpeedLimit() <= 0.0)) {
                infoText.set("关联车辆：" + item.fence.getCarCount() + "辆" + "   " + "限速：" + String.valueOf(Math.floor(UnitConverter.toKmh(item.fence.getSpeedLimit()))) + "km/h");
            } else {
                infoText.set("关联车辆：" + item.fence.getCarCount() + "辆");
            }
        }
    }

    /**
     * Pairs a fence with a selected flag, and loadFences always creates it unselected.
     */
    public class SelectableFence {
        public ObservableBoolean selected = new ObservableBoolean();
        public Geofence fence;

        public SelectableFence(Geofence fence, boolean selected) {
            this.fence = fence;
            this.selected.set(selected);
        }

        public Geofence getFence() {
            return fence;
        }
    }


}
