/*
 * Shows the user's messages for a chosen date range as a paged list and lets the user act on each
 * one. onCreate binds the layout and list model, injects the API services and routed extras, then
 * initView sets up the divider, title-bar icons and date selector. Each date-range change stores
 * startTime and endTime and restarts loading, and loadData sends them to the message API. Tapping
 * a row marks an unread message read (opening an accept/refuse dialog for a friend request) or
 * offers to delete a read one; each later server change goes through scheduleRefresh, which
 * debounces a reload on the Handler that onDestroy clears.
 */
package com.brimevex.gps.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brimevex.common.widget.DateSelectorView;
import com.brimevex.gps.api.entity.UserMsgType;
import com.teredy.whereis.R;

import app.util.RxUtil;
import app.util.DateUtils;
import app.api.DeviceApi;
import app.api.MessageApi;
import com.brimevex.gps.api.util.ErrorHandler;
import app.api.model.UserMessage;
import app.ui.databinding.ActivityMessageCenterBinding;
import com.app.gps.ui.TitleBarHelper;
import app.ui.base.ToolbarActivity;
import app.mine.viewmodel.ListViewModel;
import app.dialog.CommonDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import common.binding.command.Callback;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import com.brimevex.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/message/center")
public class MessageCenterActivity extends ToolbarActivity {
    public static final String TAG = MessageCenterActivity.class.getSimpleName();
    public ActivityMessageCenterBinding binding;
    public DateSelectorView dateSelector;
    /**
     * Created with the activity, so it posts to the main thread; it only ever carries
     * refreshRunnable.
     */
    public Handler handler = new Handler();
    @Inject
    public DeviceApi friendRepository;
    @Inject
    public MessageApi messageRepository;
    /**
     * Read from the "showType" extra and stays 0 when absent; only 1 and 3 put the date selector
     * into event mode, so 0, 2 or a missing extra leave it off.
     */
    @Autowired
    public int showType;
    @Autowired
    public String deviceName;
    @Autowired
    public String deviceImei;
    /**
     * startTime and endTime are yyyy-MM-dd strings written only by onDateRangeChanged and sent
     * with every page request; both are null until the first range change.
     */
    public String startTime;
    public String endTime;

    @Override
    public boolean showsBackNavigation() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_message_center);
        binding.setViewModel(new MessageListViewModel());
        getAppComponent().inject(this);
        // Routed extras must be injected before initView, which reads showType; injecting later
        // would always leave event mode off.
        ARouter.getInstance().inject(this);
        setTitleText("消息中心");
        initView();
    }

    public final void initView() {
        binding.recyclerView.setRefreshProgressStyle(17);
        binding.recyclerView.setLoadingMoreProgressStyle(7);

        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.ccw_text_color_black_12).sizeResId(R.dimen.divider_08)
                .marginResId(R.dimen.ccw_xwidth_large_padding, R.dimen.ccw_xwidth_large_padding)
                .showLastDivider()
                .positionInsideItem(true)
                .visibilityProvider((position, parent) -> {
                    // The provider returns true only for position 0 and false for every other row.
                    boolean isLastRow = (position == 0);
                    return isLastRow;
                })
                .build();

        binding.recyclerView.addItemDecoration(divider);

        TitleBarHelper.addIcon(binding.titleBar, R.drawable.icon_channel_complaint, "", null);
        // Two icons with the same drawable are added; only this second one has an action, which
        // reloads the list with the current startTime and endTime.
        TitleBarHelper.addIconWithAction(binding.titleBar, R.drawable.icon_channel_complaint, "", v -> {
            MessageCenterActivity.this.binding.getViewModel().startLoading();
        });
        dateSelector=findViewById(R.id.table_head);
        // The listener is registered before setDateDay below, so it is already in place for any
        // change that call reports.
        dateSelector.setOnDateChangeLisener((start, end) -> {
            onDateRangeChanged(start, end);
        });

        dateSelector.setDateDay(new Date());
        dateSelector.setIsEvent(showType==1||showType==3);

    }

    /**
     * Paged list model: loadData fetches one page of messages for the current range, and mapItem
     * wraps each raw item in a MessageItemViewModel shown with item_message.
     */
    public class MessageListViewModel extends ListViewModel<Object, MessageItemViewModel> {
        public final ItemBinding<MessageItemViewModel> itemBinding = ItemBinding
                .of(7, R.layout.item_message);

        @Override
        public void loadData(int page, int pageSize) {
            // listMessages takes pageSize before page, so the argument order matters; the
            // subscription is owned by the activity's disposables.
            MessageCenterActivity.this.addDisposable(messageRepository.listMessages(pageSize, page, startTime, endTime)
                    .compose(RxUtil.applySchedulers())
                    .subscribe(
                            result -> handleResponse(result, page),
                            throwable -> {
                                // A failure still reports the page to handleResponse with a null
                                // result before the error is handled, so the list model learns the
                                // outcome of every request.
                                handleResponse(null, page);
                                ErrorHandler.handle(throwable);
                            }));
        }

        @Override
        public MessageItemViewModel mapItem(Object data) {
            return new MessageItemViewModel(MessageCenterActivity.this, data);
        }
    }

    /**
     * Row model filled once in the constructor; for anything other than a UserMessage the text
     * fields stay unset and unread stays true.
     */
    public class MessageItemViewModel {

        public Context context;

        public final ObservableField<String> name = new ObservableField<>();

        public final ObservableField<String> content = new ObservableField<>();

        public final ObservableField<String> remark = new ObservableField<>();

        public final ObservableField<Boolean> unread = new ObservableField<>(true);

        public Object message;

        public MessageItemViewModel(Context context, Object m) {
            this.context = context;
            message = m;
            if (m instanceof UserMessage) {
                UserMessage message = (UserMessage) m;
                name.set(message.getTitle());
                String valueToShow = "";
                // Both branches set an empty string, so remark is always blank for a UserMessage.
                if (message.getReadStatus() == 0) {
                    valueToShow = "";
                } else {
                    valueToShow = "";
                }
                // A readStatus of 0 marks the row unread; any other value counts as read, which
                // also decides what clickCommand does.
                unread.set(message.getReadStatus() == 0);
                remark.set(valueToShow);
                // The content field holds the formatted creation time, not the message body.
                content.set(DateUtils.formatDate(message.getCreateTime()));
            }
        }

        // Unread: mark as read (and answer a friend request); read: offer to delete
        public Callback<Object> clickCommand = new Callback<>(() -> {
                if (message instanceof UserMessage) {
                    UserMessage item = (UserMessage) message;
                    if (item.getReadStatus() == 0) {
                        changeMessageStatus(item.getId());
                        // The type string is matched against the enum constant's name, so a
                        // msgType of "REQUEST_ADD_FRIEND" takes this branch.
                        if(item.getMsgType().equals(UserMsgType.REQUEST_ADD_FRIEND.name())) {
                            try {
                                // The body is parsed as JSON; a missing shareId yields an empty
                                // string, which handleFriendRequest ignores, and malformed JSON is
                                // only printed.
                                JSONObject jo = new JSONObject(item.getContent());
                                String shareId = jo.optString("shareId");
                                handleFriendRequest(item.getTitle(), shareId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        confirmDeleteMessage(item.getId());
                    }

                }
            });
    }

    /**
     * Returns at once for a null or empty shareId. Otherwise the share info request must succeed
     * before the dialog opens; its result is not read, and the subtitle shows the message title.
     */
    public final void handleFriendRequest(String title, String shareId) {
        if (TextUtils.isEmpty(shareId)) {
            return;
        }
        addDisposable(friendRepository.getShareMsgInfo(shareId).compose(RxUtil.applySchedulers()).subscribe(
                result -> {
                    CommonDialog dialog = getDialogHelper().showDialog();
                    dialog.setTitleText("好友请求");
                    // Appending an empty string turns a null title into the text "null".
                    dialog.setSubtitleText(title + "");
                    dialog.setNegativeButton("拒绝", (d, w) -> {
                        d.dismiss();
                        // false refuses and true (below) accepts the share; either success reloads
                        // the list through scheduleRefresh.
                        addDisposable(friendRepository.acceptShare(shareId,false).compose(RxUtil.applySchedulers()).subscribe(
                                r -> {
                                    Log.d(TAG,"addFriendByWxShare info =" + r);
                                    scheduleRefresh();
                                }, t -> ErrorHandler.handle(t)));
                    });
                    dialog.setPositiveButton("同意", (d, w) -> {
                        d.dismiss();
                        addDisposable(friendRepository.acceptShare(shareId,true).compose(RxUtil.applySchedulers()).subscribe(
                                r -> {
                                    Log.d(TAG,"addFriendByWxShare info =" + r);
                                    scheduleRefresh();
                                }, t -> ErrorHandler.handle(t)));
                    });
                    dialog.show();

                }, t -> ErrorHandler.handle(t)));
    }

    /**
     * The delete request is sent only after the user confirms; cancelling just closes the dialog.
     */
    public final void confirmDeleteMessage(String id) {
        CommonDialog dialog = getDialogHelper().showDialog();
        dialog.setTitleText("提示");
        dialog.setSubtitleText("是否删除此条已读消息？");
        dialog.setPositiveButton("删除", (d, w) -> {
            d.dismiss();
            addDisposable(messageRepository.deleteMessage(id).compose(RxUtil.applySchedulers()).subscribe(
                    r -> {
                        Log.d(TAG,"addFriendByWxShare info =" + r);
                        scheduleRefresh();
                    }, t -> ErrorHandler.handle(t)));
        });
        dialog.setNegativeButton("取消", (d, w) -> {
            d.dismiss();
        });
        dialog.show();

    }

    // Reloads the list after a short delay; a pending reload is replaced
    public final void scheduleRefresh() {
        handler.removeCallbacks(refreshRunnable);
        // Removing first means several quick successes, e.g. mark-read then accept 200 ms apart,
        // produce one reload 500 ms after the last.
        handler.postDelayed(refreshRunnable, 500);
    }

    /**
     * One shared instance, so removeCallbacks in scheduleRefresh and onDestroy can match the
     * posted reload.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            binding.getViewModel().startLoading();
        }
    };

    @Override
    public void onDestroy() {
        // Dropping a pending reload keeps it from running against a destroyed activity's binding.
        handler.removeCallbacks(refreshRunnable);
        super.onDestroy();
    }

    /**
     * Skips null or empty ids; on success the list is reloaded so the row shows as read.
     */
    public final void changeMessageStatus(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        addDisposable(messageRepository.markMessageRead(id).compose(RxUtil.applySchedulers()).subscribe(
                r -> {
                    Log.d(TAG,"changeMessageStatus result =" + r);
                    scheduleRefresh();
                }, t -> ErrorHandler.handle(t)));

    }

    public final void onDateRangeChanged(Date startDate, Date endDate) {
        // The fixed pattern and locale give zero-padded year-month-day text whatever the device
        // locale; a new formatter per call avoids sharing SimpleDateFormat, which is not
        // thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        startTime = formatter.format(startDate);
        endTime = formatter.format(endDate);

        binding.getViewModel().startLoading();
    }

}
