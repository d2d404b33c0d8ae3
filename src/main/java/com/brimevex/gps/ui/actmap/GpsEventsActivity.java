/*
 * Shows a paged list of device event messages or alarms for a chosen date range. The
 * ARouter-injected showType picks the query: 1 and 3 load event messages, 2 and 4 load alarms, and
 * 3 and 4 also narrow the query to deviceImei. onCreate binds the layout, runs both injections,
 * seeds selectList and wires the date selector and filter popup. A date change, the toolbar button
 * or a filter toggle then restarts loading through EventListLoader, which maps each result into an
 * EventItemViewModel. Filter toggles share selectList and the four state ints, and their reloads
 * are debounced through handler and refreshTask.
 */
package com.brimevex.gps.ui.actmap;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import common.binding.command.Callback;
import com.brimevex.common.widget.DateSelectorView;
import com.brimevex.gps.ui.actmap.model.DeviceAlarm;
import com.brimevex.gps.ui.actmap.util.Constants;
import com.teredy.whereis.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import com.brimevex.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import app.util.DateUtils;
import app.util.RxUtil;
import app.api.DeviceApi;
import com.brimevex.gps.api.util.ErrorHandler;
import app.ui.databinding.ActivityGpsEventsBinding;
import app.main.gps.ui.ToolbarHelper;
import app.ui.base.ToolbarActivity;
import app.mine.viewmodel.ListViewModel;
import app.track.model.DeviceEvent;

import javax.inject.Inject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Route(path = "/gps/events")
public class GpsEventsActivity extends ToolbarActivity {
    /**
     * Set by ARouter.inject in onCreate. Any value other than 1 to 4 makes loadData start no
     * request and hides the filter button.
     */
    @Autowired
    public int showType;
    @Autowired
    public String deviceName;
    @Autowired
    public String deviceImei;
    public DateSelectorView dd;

    /**
     * Popup toggle states: 0 means the type is checked and kept in selectList, 1 means it was
     * removed. All start at 0 because addDefaultFilters adds all four toggled types.
     */
    public int fenceOutState = 0;
    public int fenceInState = 0;
    public int onLineState = 0;
    public int offLineState = 0;

    public ActivityGpsEventsBinding binding;

    /**
     * Event type names passed to listAlarmMsgs for showType 1 and 3. The alarm query for 2 and 4
     * ignores it.
     */
    public JsonArray selectList = new JsonArray(); //筛选事件.
    /**
     * Day strings in yyyy-MM-dd form, written only by onDateRangeChanged and passed unchanged to
     * both queries.
     */
    public String begin;
    public String end;

    @Inject
    public DeviceApi eventRepository;

    public class EventListLoader extends ListViewModel<Object, EventItemViewModel> {

        /**
         * Copies selectList into plain strings, then subscribes to the request chosen by showType.
         * Both results go through handleResponse with the same page number; on failure null is
         * passed before the error is reported. addDisposable keeps each subscription so it can be
         * tracked with the view model.
         */
        @Override
        public void loadData(int page, int size) {
            List<String> selectListStr = new ArrayList<String>();
            for (int i = 0; i < selectList.size(); i++) {
                selectListStr.add(selectList.get(i).getAsString());
            }

            switch (showType){
                case 2:
                case 4:
                    // showType 2 leaves the imei null and 4 passes deviceImei. Either way the type
                    // list is the fixed two-entry list built below, not selectList.
                    String alarmImei = null;
                if (showType == 4){
                    alarmImei = deviceImei;
                }
                List<String> filterTypes = new ArrayList<>();
                filterTypes.add("dismantle");
                filterTypes.add("fault");
                addDisposable(eventRepository.listAlarms(alarmImei, begin, end, page, size, filterTypes)
                        .compose(RxUtil.applySchedulers())
                        .subscribe(res -> {
                        handleResponse(res, page);
                    },
                                error -> {
                                    handleResponse(null, page);
                                    ErrorHandler.handle(error);
                                }));
                    break;
                case 1:
                case 3:
                    // Only this branch uses selectListStr, so popup choices affect showType 1 and
                    // 3 alone.
                    String deviceImeiStr = null;
                    if (showType == 3){
                        deviceImeiStr = deviceImei;
                    }
                    addDisposable(eventRepository.listAlarmMsgs(deviceImeiStr, begin, end, page, size, selectListStr)
                            .compose(RxUtil.applySchedulers())
                            .subscribe(res -> handleResponse(res, page),
                                    error -> {
                                        handleResponse(null, page);
                                        ErrorHandler.handle(error);
                                    }));
                    break;
            }
        }

        @Override
        public EventItemViewModel mapItem(Object data) {
            return new EventItemViewModel(GpsEventsActivity.this, data);
        }

        /**
         * ItemBinding.of takes the binding variable id first and then the row layout for each
         * EventItemViewModel.
         */
        public final ItemBinding<EventItemViewModel> itemBinding
                = ItemBinding.of(7, R.layout.item_gps_events);
    }

    /**
     * Fills display fields from one result object. A DeviceEvent sets itemType 0 and a DeviceAlarm
     * sets itemType 1; any other object leaves every field at its initial value.
     */
    public class EventItemViewModel {

        public final ObservableField<String> timeText = new ObservableField<>();
        public final ObservableField<String> deviceNameText = new ObservableField<>();
        public final ObservableField<String> valueText = new ObservableField<>();
        public final ObservableField<String> typeText = new ObservableField<>();
        public final ObservableField<String> extraText = new ObservableField<>();

        public ObservableInt level = new ObservableInt(0);
        public ObservableInt itemType = new ObservableInt(0); // 0: event, 1: alarm

        public Callback clickCommand = new Callback<>(() -> {

        });

        public Context context;
        public Object source;

        public EventItemViewModel(Context context, Object data) {
            this.context = context;
            this.source = data;
            if (data instanceof DeviceEvent){
                DeviceEvent ev = (DeviceEvent) data;

                String timeStr = DateUtils.formatDate(ev.getTime());
                String typeStr = ev.getType();

                timeText.set(timeStr);
                deviceNameText.set(ev.getDeviceName());
                // String concatenation turns the value into text whatever its declared type.
                valueText.set(ev.getValue()+ "");
                typeText.set(Constants.getEventMessage(typeStr));
                level.set(ev.getLevel());
                itemType.set(0);
            }else if (data instanceof DeviceAlarm){
                DeviceAlarm da = (DeviceAlarm) data;
                String timeStr = DateUtils.formatDate(da.getAlarmTime());
                String typeStr = da.getAlarmType();
                timeText.set(timeStr+ "");
                deviceNameText.set(da.getPlateNo());
                valueText.set(da.getDeviceImei()+ "");
                String msg = typeStr;
                if (typeStr.equals("dismantle")){
                    msg = "";
                }
                typeText.set(msg);
                // Process status 1 maps to level 1 and any other status to level 2; for example,
                // status 0 gives level 2.
                int pstatus = da.getProcessStatus();
                if (pstatus == 1){
                    level.set(1);
                }else{
                    level.set(2);
                }
                String extra = "";
                if (pstatus == 1){
                    extra ="";
                }
                extraText.set(extra);
                itemType.set(1);
            }
        }
    }


    /**
     * Called once from onCreate, so a second call would add duplicates. It includes the four types
     * that the popup toggles, in line with their initial states of 0.
     */
    public final void addDefaultFilters(){
        selectList.add("deviceOverspeed");
        selectList.add("geofenceEnter");
        selectList.add("geofenceExit");
        selectList.add("deviceOnline");
        selectList.add("deviceOffline");
        selectList.add("ignitionOn");
        selectList.add("ignitionOff");
    }

    /**
     * Only the day part is kept, so two dates on the same day give begin equal to end.
     */
    public final void onDateRangeChanged(Date begin, Date end) {
        // format date
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        this.begin = sdf.format(begin);
        this.end = sdf.format(end);
        // binding must already be set, so this depends on onCreate having run setContentView
        // first.
        binding.getViewModel().startLoading();
    }

    public final void initViews() {
        binding.recyclerView.setRefreshProgressStyle(17);
        binding.recyclerView.setLoadingMoreProgressStyle(7);

        // add some space between items.
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.ccw_text_color_black_12)
                .sizeResId(R.dimen.divider_08)
                .marginResId(R.dimen.ccw_xwidth_large_padding, R.dimen.ccw_xwidth_large_padding)
                .showLastDivider()
                .positionInsideItem(true)
                .visibilityProvider((position, parent) -> {
                    // The provider answers true only for the first position, so that row is
                    // treated differently from every other row.
                    return position == 0;
                })
                .build();
        binding.recyclerView.addItemDecoration(decoration);

        ToolbarHelper.setRightButton(toolbar,R.drawable.ico_car_black_60,"", null);
        // The right toolbar button reloads the list with the current dates and filters.
        ToolbarHelper.setRightButtonClick(toolbar,R.drawable.ico_car_black_60,"", v ->{
            binding.getViewModel().startLoading();
        });

        // 选日期
        dd = (DateSelectorView) findViewById(R.id.table_head);
        // Each change reported by the selector reformats the range and reloads.
        dd.setOnDateChangeLisener((begin, end) -> onDateRangeChanged(begin, end));
        dd.setDateDay(new Date());
        // Event-message views (1 and 3) put the selector in event mode and show the filter button.
        // Alarm views hide the button because their query ignores selectList.
        if (showType == 1 || showType == 3){
            dd.setIsEvent(true);
        }else{
            dd.setIsEvent(false);
        }

        // 右弹出
        dd.setPopUpLayout((FrameLayout) findViewById(R.id.dd_content));
        ImageView imgMore = (ImageView) findViewById(R.id.img_more);
        imgMore.setImageResource(R.drawable.ico_screen_black);
        imgMore.setOnClickListener(this::showPopupMenu);
        if (showType == 1 || showType == 3){
            imgMore.setVisibility(View.VISIBLE);
        }else{
            imgMore.setVisibility(View.GONE);
        }
    }


    public Handler handler = new Handler();
    /**
     * Runs on the main thread through handler. It is only posted by scheduleRefresh and is removed
     * in onDestroy.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Code to refresh the view here
            binding.getViewModel().startLoading();
        }
    };

    /**
     * Builds a new focusable popup on each call, with the 160 by 400 dp size converted by dpToPx.
     * Each checkbox starts from its state field, so choices persist between openings.
     */
    public final void showPopupMenu(View view) {
        View popupView = getLayoutInflater().inflate(R.layout.gps_events_popup_window, null);

        int width = dpToPx(160, this);
        int height = dpToPx(400, this);
        PopupWindow popupWindow = new PopupWindow(popupView, width, height, true);

        RelativeLayout fenceOutLayout = popupView.findViewById(R.id.fenceOutLayout);
        RelativeLayout fenceInLayout = popupView.findViewById(R.id.fenceInLayout);
        RelativeLayout onLineLayout = popupView.findViewById(R.id.onLineLayout);
        RelativeLayout offLineLayout = popupView.findViewById(R.id.offLineLayout);

        AppCompatCheckBox cbFenceOut = popupView.findViewById(R.id.checkbox_fenceOut);
        cbFenceOut.setChecked(fenceOutState == 0);
        AppCompatCheckBox cbFenceIn = popupView.findViewById(R.id.checkbox_fenceIn);
        cbFenceIn.setChecked(fenceInState == 0);
        AppCompatCheckBox cbOnLine = popupView.findViewById(R.id.checkbox_onLine);
        cbOnLine.setChecked(onLineState == 0);
        AppCompatCheckBox cbOffLine = popupView.findViewById(R.id.checkbox_offLine);
        cbOffLine.setChecked(offLineState == 0);

        fenceOutLayout.setOnClickListener(v -> {
            // Each row click flips its checkbox and stores 0 if it is now checked or 1 if not. It
            // then adds or removes that event type through updateFilter and schedules a debounced
            // reload. The other three rows follow the same steps with their own type name.
            cbFenceOut.setChecked(!cbFenceOut.isChecked());
            // Handle the click here
            fenceOutState = cbFenceOut.isChecked()?0:1;
            String evtName = "geofenceExit";
            updateFilter(fenceOutState == 0, evtName);
            scheduleRefresh();
        });
        fenceInLayout.setOnClickListener(v -> {
            cbFenceIn.setChecked(!cbFenceIn.isChecked());
            // Handle the click here
            fenceInState = cbFenceIn.isChecked()?0:1;
            String evtName = "geofenceEnter";
            updateFilter(fenceInState == 0, evtName);
            scheduleRefresh();
        });
        onLineLayout.setOnClickListener(v -> {
            cbOnLine.setChecked(!cbOnLine.isChecked());
            // Handle the click here
            onLineState = cbOnLine.isChecked()?0:1;
            String evtName = "deviceOnline";
            updateFilter(onLineState == 0, evtName);
            scheduleRefresh();
        });
        offLineLayout.setOnClickListener(v -> {
            cbOffLine.setChecked(!cbOffLine.isChecked());
            // Handle the click here
            offLineState = cbOffLine.isChecked()?0:1;
            String evtName = "deviceOffline";
            updateFilter(offLineState == 0, evtName);
            scheduleRefresh();
        });

        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(view);
    }

    /**
     * Removing first means several toggles within 500 ms give one reload, 500 ms after the last
     * toggle.
     */
    public final void scheduleRefresh(){
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 500); // 500ms delay
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_gps_events);
        binding.setViewModel(new EventListLoader());
        // loadData reads eventRepository and showType, so both injections must finish before
        // anything starts a load.
        getAppComponent().inject(this);
        ARouter.getInstance().inject(this);

        String msg = "";
        // Each case sets the toolbar title for its view type. Types 2 and 4 share one title, and
        // any other value leaves the title unset.
        switch (showType) {
            case 1:
                msg = "";
                setTitleText(msg);
                break;
            case 2:
            case 4:
                msg = "";
                setTitleText(msg);
                break;
            case 3:
                msg = "";
                setTitleText(msg);
                break;
        }

        // Filters are seeded before initViews wires the views that can start a load.
        addDefaultFilters();

        initViews();
    }



    /**
     * The cast truncates instead of rounding. For example, 160 dp at density 2.75 gives 440 px,
     * and 1.5 dp at density 1.5 gives 2 instead of 2.25.
     */
    public int dpToPx(float dp, Context  context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dp * density);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gps_events_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Cancelling first keeps a pending refresh from touching binding after the activity is
        // destroyed.
        handler.removeCallbacks(refreshTask); // Cancel any pending tasks
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The settings item opens the alarm notification settings route and consumes the click.
        // Any other item goes to the superclass.
        if (id == R.id.action_set) {
            ARouter.getInstance().build("/gps/alarmnotifysettings").navigation();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean showsBackNavigation() {
        return true;
    }

    /**
     * Adding is skipped when the name appears anywhere in the array's JSON text, which also
     * matches a name that is only part of another entry. Removal walks backwards so that removing
     * an element does not shift the indices still to be visited, and it deletes every exact match.
     */
    public final void updateFilter(boolean selected, String name) {
        if (selected) {
            // add
            if (!selectList.toString().contains(name)) {
                selectList.add(name);
            }
        } else {
            // remove
            if (selectList.toString().contains(name)){
                int size = selectList.size();
                for (int i=size - 1; i >= 0; i--){
                    JsonElement item = selectList.get(i);
                    if (name.equals(item.getAsString())) {
                        selectList.remove(item);
                    }
                }
            }
        }
    }
}
