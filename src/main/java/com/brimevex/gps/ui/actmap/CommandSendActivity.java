/*
 * Builds and sends one device command. The route supplies the device and a CommandType, whose
 * parameter XML is parsed into ParamItem objects, and each item gets an input view on screen. In
 * "list" mode the items become one radio group and only the checked item's value is sent.
 * Otherwise each item gets a labeled text box, and every box's text is sent in order. Each
 * ParamItem keeps its view in input, and getParamValues casts those views using the same paramType
 * test, so both places must agree. A successful send closes the screen.
 */
package com.brimevex.gps.ui.actmap;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brimevex.gps.api.entity.CommandType;
import com.teredy.whereis.R;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;

import app.util.RxUtil;
import app.api.DeviceApi;
import com.brimevex.gps.api.util.ErrorHandler;
import app.user.session.MemCacheInfo;
import app.ui.databinding.CommandSendBase;
import app.ui.base.ToolbarActivity;
import app.track.model.DeviceCommand;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

/**
 * 发送命令页面
 */
@Route(path = "/command/send")
public class CommandSendActivity extends ToolbarActivity {

    /**
     * These fields are filled from the Intent extras by ARouter's inject in onCreate and are null
     * before that call.
     */
    @Autowired public String deviceName;
    @Autowired public String deviceImei;
    @Autowired public CommandType commandType;

    @Inject public DeviceApi commandApi;
    @Inject public MemCacheInfo userStore;

    public CommandSendBase binding;
    /**
     * Stays null until buildParamViews finishes parsing; it then holds the items in XML order,
     * which is also the order their values are sent in.
     */
    public List<ParamItem> params;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_command_send);

        // Fills the @Inject fields. ARouter's inject then fills the route fields, which the title
        // and buildParamViews read, so both injections must come before those steps.
        getAppComponent().inject(this);

        ARouter.getInstance().inject(this);

        // The view model must exist before buildParamViews runs, because that method writes the
        // command name and description into it.
        binding.setCommandSend(new CommandViewModel());

        setTitleText(deviceName + "发送命令");

        buildParamViews();
    }

    void buildParamViews() {

        binding.getCommandSend().commandName.set(commandType.getName());
        binding.getCommandSend().commandDesc.set(commandType.getDescription());

        try {
            boolean isList = StringUtils.equals(commandType.getParamType(), "list");
            // parseParams throws DocumentException on malformed XML and InvalidParameterException
            // when a param lacks type; both end in the catch below.
            List<ParamItem> paramItems = parseParams(commandType.getParamXml());

            // With no param elements, no views are added and params becomes an empty list, so the
            // command is sent with no values.
            if (paramItems.size() > 0) {
                if (isList) {
                    RadioGroup radioGroup = new RadioGroup(this);

                    for (ParamItem paramItem : paramItems) {
                        ViewGroup.LayoutParams layoutParams =
                                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        RadioButton radioButton = new RadioButton(this);
                        radioButton.setText(paramItem.label);
                        radioGroup.addView(radioButton, layoutParams);

                        paramItem.input = radioButton;
                    }
                    // Checking the first button means a list command always starts with a choice;
                    // for example, items Off and On leave Off checked.
                    RadioButton first = (RadioButton) paramItems.get(0).input;
                    first.setChecked(true);

                    binding.mContentLayout.addView(radioGroup);

                } else {
                    for (ParamItem paramItem : paramItems) {
                        LinearLayout nodeLayout = new LinearLayout(this);
                        nodeLayout.setOrientation(LinearLayout.VERTICAL);

                        ViewGroup.LayoutParams layoutParams =
                                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        TextView label = new TextView(this);
                        label.setText(paramItem.label);
                        nodeLayout.addView(label, layoutParams);

                        EditText editText = new EditText(this);
                        // A param without a value attribute gets an empty box instead of a
                        // prefilled one.
                        if (paramItem.value != null) {
                            editText.setText(paramItem.value);
                        }
                        nodeLayout.addView(editText, layoutParams);

                        paramItem.input = editText;

                        // 分割线
                        ViewGroup.LayoutParams lineParams =
                                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(1f));
                        View line = new View(this);
                        line.setBackgroundColor(0xee666666);
                        nodeLayout.addView(line, lineParams);

                        binding.mContentLayout.addView(nodeLayout);
                    }
                }
            }

            // Assigned only after every view exists, so params never holds an item whose input is
            // still null.
            params = paramItems;

        } catch (Exception e) {
            e.printStackTrace();
            // Without its parameters the command cannot be sent, so the screen closes.
            Toast.makeText(this, "命令参数有误", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override public boolean showsBackNavigation() {
        return true;
    }

    public class CommandViewModel {
        public ObservableField<String> commandName = new ObservableField<>();
        public ObservableField<String> commandDesc = new ObservableField<>();

        public void sendCommand() {
            final DeviceCommand deviceCommand = new DeviceCommand();
            deviceCommand.setImei(deviceImei);
            // The numeric type id is sent as its decimal string; for example, 12 becomes "12".
            deviceCommand.setCommandType(String.valueOf(commandType.getTypeId()));
            deviceCommand.setCommandName(commandType.getCommandName());
            deviceCommand.setParams(getParamValues());

            getDialogHelper().showLoading();

            addDisposable(commandApi.sendCommand(deviceCommand)
                    .compose(RxUtil.applySchedulers())
                    .subscribe(result -> {
                        getDialogHelper().dismissProgressHud();
                        // The screen closes only on success; on error it stays open with the same
                        // inputs, so the user can send again.
                        CommandSendActivity.this.finish();
                    }, e -> {
                        getDialogHelper().dismissProgressHud();
                        ErrorHandler.handle(e);
                    }));
        }
    }

    /**
     * Reads the user's input back through the view stored in each item's input field.
     */
    private List<String> getParamValues() {
        List<String> values = new ArrayList<>();

        boolean isList = StringUtils.equals(commandType.getParamType(), "list");
        if (isList) {
            for (ParamItem param : params) {
                RadioButton radioButton = (RadioButton) param.input;
                if (radioButton.isChecked()) {
                    // Stops at the first checked button. The added value may be null if that param
                    // had no value attribute, and a group with nothing checked gives an empty
                    // list.
                    values.add(param.value);
                    break;
                }
            }
        } else {
            for (ParamItem param : params) {
               EditText editText = (EditText) param.input;
               // Empty boxes still add an empty string, so the value count always equals the param
               // count.
               values.add(editText.getText().toString());
            }
        }

        return values;
    }

    /**
     * Wraps the fragment in a params root so that sibling param elements form one document. For
     * example, <param type="t" value="1">On</param><param type="t" value="0">Off</param> yields
     * two items, with labels On and Off and values 1 and 0.
     */
    private List<ParamItem> parseParams(String xml) throws DocumentException {

        List<ParamItem> items = new ArrayList<>();

        SAXReader reader = new SAXReader();
        Document doc = reader.read(new ByteArrayInputStream(("<params>" + xml + "</params>")
                .getBytes(StandardCharsets.UTF_8)));
        Element root = doc.getRootElement();

        // Only direct param children of the root are read; other top-level elements are ignored.
        Iterator iter = root.elementIterator("param");
        while (iter.hasNext()) {
            Element node = (Element) iter.next();

            Attribute typeAttr = node.attribute("type");
            if (typeAttr == null) {
                throw new InvalidParameterException("XML 参数没有type");
            }

            Attribute valueAttr = node.attribute("value");

            ParamItem paramItem = new ParamItem();
            // type 只检查是否存在，值不使用
            typeAttr.getValue();
            if (valueAttr != null) {
                paramItem.value = valueAttr.getValue();
            }
            // The label is the text of the first content node. An empty element gives "", and any
            // text after a leading child element is not used.
            paramItem.label = node.content().isEmpty() ? "" : ((Node)node.content().get(0)).getText();

            items.add(paramItem);
        }

        return items;
    }

    /**
     * One parsed param. value is the raw value attribute or null, label is the first text, and
     * input is the RadioButton or EditText made for it, which stays null until buildParamViews
     * runs.
     */
    public class ParamItem {
        public String value;
        public String label;

        public View input;
    }
}
