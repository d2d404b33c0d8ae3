/*
 * Maps Android layout resource ids to view binding objects for the data binding library, and turns
 * binding variable ids into their names. A layout id given to getDataBinder is first translated to
 * a small local id through layoutIds, which the static initializer fills once when the class
 * loads. The local id picks one of two factory methods by range of 50. The chosen factory checks
 * the root view's tag against one exact string before it constructs the binding. An unlisted
 * layout yields null, while a listed layout whose view has a missing or wrong tag throws.
 * collectDependencies lists further mapper instances, and convertBrIdToString reads names from the
 * nested VariableNames table.
 */
package app.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.teredy.whereis.R;

import app.ui.databinding.PriceBindingImpl;
import app.ui.databinding.EventItemBindingImpl;
import app.ui.databinding.Cars2MapBindingImpl;
import app.ui.databinding.ModifyMyNicknameBindingImpl;
import app.ui.databinding.FindPwdBindingImpl;
import app.ui.databinding.ManagePersonBindingImpl;
import app.ui.databinding.CarsTravelBindingImpl;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBindingComponent;

/**
 * Holds no instance fields, so every instance behaves the same and all lookups go through the
 * static tables. The single-view getDataBinder is the only path shown here that reaches the two
 * factory methods.
 */
public class DataBinderMapper extends androidx.databinding.DataBinderMapper {
  /**
   * Local ids start at 1 and run without gaps to 55. Zero is reserved because SparseIntArray.get
   * returns 0 for an unknown key, and getDataBinder reads 0 as a layout not handled here. A new layout takes
   * the next number and needs a put below and a case in the matching factory method.
   */
  final static int LAYOUT_ACTIVITYABOUT = 1;

  final static int LAYOUT_ACTIVITYADDGPS = 2;

  final static int LAYOUT_ACTIVITYADDLOCATION = 3;

  final static int LAYOUT_ACTIVITYADDPERSON = 4;

  final static int LAYOUT_ACTIVITYALARMNOTIFYSETTINGS = 5;

  final static int LAYOUT_ACTIVITYCARFENCES = 6;

  final static int LAYOUT_ACTIVITYCARS2MAP = 7;

  final static int LAYOUT_ACTIVITYCARSTRAVEL = 8;

  final static int LAYOUT_ACTIVITYCHANGEPERSON = 9;

  final static int LAYOUT_ACTIVITYCOMMAND = 10;

  final static int LAYOUT_ACTIVITYCOMMANDSEND = 11;

  final static int LAYOUT_ACTIVITYCOOPERATION = 12;

  final static int LAYOUT_ACTIVITYDEBUGDUMPDETAIL = 13;

  final static int LAYOUT_ACTIVITYDEBUGDUMPLIST = 14;

  final static int LAYOUT_ACTIVITYFAQ = 15;

  final static int LAYOUT_ACTIVITYGPSDEVICEDETAIL = 16;

  final static int LAYOUT_ACTIVITYGPSEVENTS = 17;

  final static int LAYOUT_ACTIVITYGUID = 18;

  final static int LAYOUT_ACTIVITYMANAGEPERSON = 19;

  final static int LAYOUT_ACTIVITYMESSAGECENTER = 20;

  final static int LAYOUT_ACTIVITYMODIFYMYNICKNAME = 21;

  final static int LAYOUT_ACTIVITYMODIFYNICKNAME = 22;

  final static int LAYOUT_ACTIVITYMYCREDITREPORTLIST = 23;

  final static int LAYOUT_ACTIVITYMYINFO = 24;

  final static int LAYOUT_ACTIVITYORDERDETAIL = 25;

  final static int LAYOUT_ACTIVITYORDERLIST = 26;

  final static int LAYOUT_ACTIVITYPAY = 27;

  final static int LAYOUT_ACTIVITYRESETPWD = 28;

  final static int LAYOUT_ACTIVITYSELECTCARS2MAP = 29;

  final static int LAYOUT_ACTIVITYSOONLOAN = 30;

  final static int LAYOUT_ACTIVITYUPGRADEMEMBER = 31;

  final static int LAYOUT_DIALOGCODEVERIFY = 32;

  final static int LAYOUT_FRAGMENTCREDIT = 33;

  final static int LAYOUT_FRAGMENTFINDPWD = 34;

  final static int LAYOUT_FRAGMENTLOGINBINDWX = 35;

  final static int LAYOUT_FRAGMENTLOGINPWD = 36;

  final static int LAYOUT_FRAGMENTLOGINSMS = 37;

  final static int LAYOUT_FRAGMENTMY = 38;

  final static int LAYOUT_FRAGMENTSETPWD = 39;

  final static int LAYOUT_FRAGMENTSMSCODE = 40;

  final static int LAYOUT_ITEMCARFENCE = 41;

  final static int LAYOUT_ITEMCHANGEPERSON = 42;

  final static int LAYOUT_ITEMCOMMAND = 43;

  final static int LAYOUT_ITEMDEBUGDUMPLIST = 44;

  final static int LAYOUT_ITEMFAQ = 45;

  final static int LAYOUT_ITEMGPSEVENTS = 46;

  final static int LAYOUT_ITEMMANAGEPERSON = 47;

  final static int LAYOUT_ITEMMESSAGE = 48;

  final static int LAYOUT_ITEMMYLAYOUT = 49;

  final static int LAYOUT_ITEMMYMENU = 50;

  final static int LAYOUT_ITEMORDER = 51;

  final static int LAYOUT_ITEMORDERHEADER = 52;

  final static int LAYOUT_ITEMUPGRADEMEMBER = 53;

  final static int LAYOUT_LAYOUTAGREEMENT = 54;

  /**
   * The highest local id, equal to the number of layouts and to the initial capacity given to
   * layoutIds.
   */
  final static int LAYOUT_LEFTDRAWERCONTENT = 55;

  /**
   * Keyed by R.layout resource id and valued by local id. SparseIntArray keeps its keys sorted and
   * finds them by binary search, so a lookup costs a logarithmic search rather than a hash. The
   * capacity of 55 matches the number of puts in the static initializer.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(55);

  static {
    // Runs once, at class initialization, before any lookup can happen. The keys are R.layout
    // constants whose values are set by the Android build, not by this class, so their sorted
    // order need not follow the local ids. Each put inserts at its sorted position, and a second
    // put for the same resource would replace the first value.
    layoutIds.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    layoutIds.put(R.layout.activity_add_gps, LAYOUT_ACTIVITYADDGPS);
    layoutIds.put(R.layout.activity_add_location, LAYOUT_ACTIVITYADDLOCATION);
    layoutIds.put(R.layout.activity_add_person, LAYOUT_ACTIVITYADDPERSON);
    layoutIds.put(R.layout.activity_alarm_notify_settings, LAYOUT_ACTIVITYALARMNOTIFYSETTINGS);
    layoutIds.put(R.layout.activity_car_fences, LAYOUT_ACTIVITYCARFENCES);
    layoutIds.put(R.layout.activity_cars2_map, LAYOUT_ACTIVITYCARS2MAP);
    layoutIds.put(R.layout.activity_cars_travel, LAYOUT_ACTIVITYCARSTRAVEL);
    layoutIds.put(R.layout.activity_change_person, LAYOUT_ACTIVITYCHANGEPERSON);
    layoutIds.put(R.layout.activity_command, LAYOUT_ACTIVITYCOMMAND);
    layoutIds.put(R.layout.activity_command_send, LAYOUT_ACTIVITYCOMMANDSEND);
    layoutIds.put(R.layout.activity_cooperation, LAYOUT_ACTIVITYCOOPERATION);
    layoutIds.put(R.layout.activity_debug_dumpdetail, LAYOUT_ACTIVITYDEBUGDUMPDETAIL);
    layoutIds.put(R.layout.activity_debug_dumplist, LAYOUT_ACTIVITYDEBUGDUMPLIST);
    layoutIds.put(R.layout.activity_faq, LAYOUT_ACTIVITYFAQ);
    layoutIds.put(R.layout.activity_gps_device_detail, LAYOUT_ACTIVITYGPSDEVICEDETAIL);
    layoutIds.put(R.layout.activity_gps_events, LAYOUT_ACTIVITYGPSEVENTS);
    layoutIds.put(R.layout.activity_guid, LAYOUT_ACTIVITYGUID);
    layoutIds.put(R.layout.activity_manage_person, LAYOUT_ACTIVITYMANAGEPERSON);
    layoutIds.put(R.layout.activity_message_center, LAYOUT_ACTIVITYMESSAGECENTER);
    layoutIds.put(R.layout.activity_modify_my_nickname, LAYOUT_ACTIVITYMODIFYMYNICKNAME);
    layoutIds.put(R.layout.activity_modify_nickname, LAYOUT_ACTIVITYMODIFYNICKNAME);
    layoutIds.put(R.layout.activity_my_credit_report_list, LAYOUT_ACTIVITYMYCREDITREPORTLIST);
    layoutIds.put(R.layout.activity_my_info, LAYOUT_ACTIVITYMYINFO);
    layoutIds.put(R.layout.activity_order_detail, LAYOUT_ACTIVITYORDERDETAIL);
    layoutIds.put(R.layout.activity_order_list, LAYOUT_ACTIVITYORDERLIST);
    layoutIds.put(R.layout.activity_pay, LAYOUT_ACTIVITYPAY);
    layoutIds.put(R.layout.activity_reset_pwd, LAYOUT_ACTIVITYRESETPWD);
    layoutIds.put(R.layout.activity_select_cars2_map, LAYOUT_ACTIVITYSELECTCARS2MAP);
    layoutIds.put(R.layout.activity_soon_loan, LAYOUT_ACTIVITYSOONLOAN);
    layoutIds.put(R.layout.activity_upgrade_member, LAYOUT_ACTIVITYUPGRADEMEMBER);
    // Dialog, fragment, item and other layouts share this one table and one numbering with the
    // activity layouts.
    layoutIds.put(R.layout.dialog_code_verify, LAYOUT_DIALOGCODEVERIFY);
    layoutIds.put(R.layout.fragment_credit, LAYOUT_FRAGMENTCREDIT);
    layoutIds.put(R.layout.fragment_find_pwd, LAYOUT_FRAGMENTFINDPWD);
    layoutIds.put(R.layout.fragment_login_bind_wx, LAYOUT_FRAGMENTLOGINBINDWX);
    layoutIds.put(R.layout.fragment_login_pwd, LAYOUT_FRAGMENTLOGINPWD);
    layoutIds.put(R.layout.fragment_login_sms, LAYOUT_FRAGMENTLOGINSMS);
    layoutIds.put(R.layout.fragment_my, LAYOUT_FRAGMENTMY);
    layoutIds.put(R.layout.fragment_set_pwd, LAYOUT_FRAGMENTSETPWD);
    layoutIds.put(R.layout.fragment_smscode, LAYOUT_FRAGMENTSMSCODE);
    layoutIds.put(R.layout.item_car_fence, LAYOUT_ITEMCARFENCE);
    layoutIds.put(R.layout.item_change_person, LAYOUT_ITEMCHANGEPERSON);
    layoutIds.put(R.layout.item_command, LAYOUT_ITEMCOMMAND);
    layoutIds.put(R.layout.item_debug_dumplist, LAYOUT_ITEMDEBUGDUMPLIST);
    layoutIds.put(R.layout.item_faq, LAYOUT_ITEMFAQ);
    layoutIds.put(R.layout.item_gps_events, LAYOUT_ITEMGPSEVENTS);
    layoutIds.put(R.layout.item_manage_person, LAYOUT_ITEMMANAGEPERSON);
    layoutIds.put(R.layout.item_message, LAYOUT_ITEMMESSAGE);
    layoutIds.put(R.layout.item_my_layout, LAYOUT_ITEMMYLAYOUT);
    layoutIds.put(R.layout.item_my_menu, LAYOUT_ITEMMYMENU);
    layoutIds.put(R.layout.item_order, LAYOUT_ITEMORDER);
    layoutIds.put(R.layout.item_order_header, LAYOUT_ITEMORDERHEADER);
    layoutIds.put(R.layout.item_upgrade_member, LAYOUT_ITEMUPGRADEMEMBER);
    layoutIds.put(R.layout.layout_agreement, LAYOUT_LAYOUTAGREEMENT);
    // After this last put, each local id from 1 to 55 appears exactly once as a value.
    layoutIds.put(R.layout.left_drawer_content, LAYOUT_LEFTDRAWERCONTENT);
  }

  /**
   * Builds a new list on every call, holding one fresh instance of each library mapper in the
   * order added. The base adapters' mapper is not on the class path, so 2 of the capacity of 3 are used.
   */
  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // A new list is built on each call, so a caller that changes it does not affect later calls.
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(3);
    // The mappers appear in the list in the order of these add calls. Nothing here removes
    // duplicates, so adding the same mapper class twice would list it twice.
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new com.app.gps.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks the id up in VariableNames.names, and SparseArray.get returns null for a key without an
   * entry. For example, 7 gives "vm", 0 gives "_all", and 8 or any negative id gives null rather
   * than throwing.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return VariableNames.names.get(localId);
  }

  /**
   * Resolves a binding for a single root view in three steps: translate layoutId to a local id,
   * require a non-null tag, then pass the local id to the factory for its range. An unlisted
   * layoutId returns null without reading the view. For a listed one, a null view fails at getTag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // The tag is read only for listed layouts, so unlisted ones never require a tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Thrown before any factory runs, so neither factory receives a null tag through this
        // path. A missing tag raises RuntimeException, while a wrong tag raises
        // IllegalArgumentException from the factory.
        throw new RuntimeException("view must have a tag");
      }
        // layouts are handled in groups of 50 per factory method
        if ((localizedLayoutId - 1) / 50 == 0) {
          // Local id 1 gives (1 - 1) / 50 = 0, and local id 50 gives 49 / 50 = 0, so both go to
          // createBindingPrimary.
          return createBindingPrimary(bindingComponent, view, localizedLayoutId, tag);
        } else if ((localizedLayoutId - 1) / 50 == 1) {
          // Local ids 51 to 55 give 50 / 50 through 54 / 50, all equal to 1, and go to
          // createBindingSecondary. A local id of 101 gives 100 / 50 = 2, matches neither branch
          // and falls through to the final return.
          return createBindingSecondary(bindingComponent, view, localizedLayoutId, tag);
      }
    }
    // Reached for any layoutId absent from layoutIds, and for a listed local id that neither range
    // covers.
    return null;
  }

  /**
   * Takes several root views for one layout, but reads the tag of the first view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // This guard runs before layoutIds is consulted, so a null or empty array returns null
    // whatever the layout.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The length check above ensures index 0 exists here. A listed layout whose first view has
      // no tag throws the same RuntimeException as the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this overload that does not throw ends here, for listed and unlisted
    // layouts alike, and no factory method is called from it.
    return null;
  }

  /**
   * Creates the binding for local ids 1 to 50. The tag must equal "layout/<resource name>_0"
   * exactly. Any other tag, including one with a different numeric suffix, throws
   * IllegalArgumentException naming the layout and the tag received. A null tag has already been
   * rejected by getDataBinder.
   */
  public final ViewDataBinding createBindingPrimary(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    // Cases must match layoutIds and the 1 to 50 range that getDataBinder sends here. An id in range without
    // a case returns null.
    switch(localizedLayoutId) {
      // Every case has the same shape: compare the tag with the one accepted string, construct the
      // binding from the component and the view, and otherwise throw. Because equals is called on
      // the string literal, a tag of another type, such as an Integer, simply fails to match and
      // throws IllegalArgumentException instead of a ClassCastException.
      case  LAYOUT_ACTIVITYABOUT: {
        if ("layout/activity_about_0".equals(tag)) {
          // bindingComponent is passed straight to the binding's constructor, and this class
          // neither reads nor keeps it.
          return new app.ui.databinding.ActivityAboutBinding(bindingComponent, view);
        }
        // A listed layout with a wrong tag is an error. This differs from an unlisted layout, for
        // which getDataBinder returns null.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDGPS: {
        if ("layout/activity_add_gps_0".equals(tag)) {
          return new app.ui.databinding.ActivityAddGpsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_gps is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDLOCATION: {
        if ("layout/activity_add_location_0".equals(tag)) {
          return new app.ui.databinding.ActivityAddLocationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_location is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDPERSON: {
        if ("layout/activity_add_person_0".equals(tag)) {
          return new app.ui.databinding.ActivityAddPersonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_person is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYALARMNOTIFYSETTINGS: {
        if ("layout/activity_alarm_notify_settings_0".equals(tag)) {
          return new app.ui.databinding.ActivityAlarmNotifySettingsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_alarm_notify_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARFENCES: {
        if ("layout/activity_car_fences_0".equals(tag)) {
          return new app.ui.databinding.ActivityCarFencesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_fences is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARS2MAP: {
        if ("layout/activity_cars2_map_0".equals(tag)) {
          // The class comes from the import list rather than a qualified name. Either form must be
          // a ViewDataBinding subclass for this return to compile.
          return new Cars2MapBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_cars2_map is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARSTRAVEL: {
        if ("layout/activity_cars_travel_0".equals(tag)) {
          return new CarsTravelBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_cars_travel is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHANGEPERSON: {
        if ("layout/activity_change_person_0".equals(tag)) {
          return new app.ui.databinding.ActivityChangePersonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_person is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMAND: {
        if ("layout/activity_command_0".equals(tag)) {
          // The binding class name need not follow the layout name: activity_command builds
          // CommandBinding, while the tag and the error message still use the layout name.
          return new app.ui.databinding.CommandBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_command is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMANDSEND: {
        if ("layout/activity_command_send_0".equals(tag)) {
          return new app.ui.databinding.CommandSendBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_command_send is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOOPERATION: {
        if ("layout/activity_cooperation_0".equals(tag)) {
          return new app.ui.databinding.CooperationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_cooperation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEBUGDUMPDETAIL: {
        if ("layout/activity_debug_dumpdetail_0".equals(tag)) {
          return new app.ui.databinding.ActivityDebugDumpdetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_debug_dumpdetail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEBUGDUMPLIST: {
        if ("layout/activity_debug_dumplist_0".equals(tag)) {
          return new app.ui.databinding.ActivityDebugDumplistBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_debug_dumplist is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFAQ: {
        if ("layout/activity_faq_0".equals(tag)) {
          return new app.ui.databinding.ActivityFaqBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_faq is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGPSDEVICEDETAIL: {
        if ("layout/activity_gps_device_detail_0".equals(tag)) {
          return new app.ui.databinding.ActivityGpsDeviceDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_gps_device_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGPSEVENTS: {
        if ("layout/activity_gps_events_0".equals(tag)) {
          return new app.ui.databinding.ActivityGpsEventsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_gps_events is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGUID: {
        if ("layout/activity_guid_0".equals(tag)) {
          return new app.ui.databinding.ActivityGuidBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_guid is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMANAGEPERSON: {
        if ("layout/activity_manage_person_0".equals(tag)) {
          return new app.ui.databinding.ActivityManagePersonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_manage_person is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMESSAGECENTER: {
        if ("layout/activity_message_center_0".equals(tag)) {
          return new app.ui.databinding.ActivityMessageCenterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_center is invalid. Received: " + tag);
      }
      // activity_modify_my_nickname (local id 21) and activity_modify_nickname (local id 22) are
      // separate layouts with distinct tags. equals compares whole strings, so neither tag matches
      // the other's case.
      case  LAYOUT_ACTIVITYMODIFYMYNICKNAME: {
        if ("layout/activity_modify_my_nickname_0".equals(tag)) {
          return new ModifyMyNicknameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_my_nickname is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMODIFYNICKNAME: {
        if ("layout/activity_modify_nickname_0".equals(tag)) {
          return new app.ui.databinding.ActivityModifyNicknameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_nickname is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYCREDITREPORTLIST: {
        if ("layout/activity_my_credit_report_list_0".equals(tag)) {
          return new app.ui.databinding.ActivityMyCreditReportListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_credit_report_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYINFO: {
        if ("layout/activity_my_info_0".equals(tag)) {
          return new app.ui.databinding.MyInfoActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORDERDETAIL: {
        if ("layout/activity_order_detail_0".equals(tag)) {
          return new app.ui.databinding.ActivityOrderDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORDERLIST: {
        if ("layout/activity_order_list_0".equals(tag)) {
          return new app.ui.databinding.ActivityOrderListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAY: {
        if ("layout/activity_pay_0".equals(tag)) {
          return new app.ui.databinding.ActivityPayBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESETPWD: {
        if ("layout/activity_reset_pwd_0".equals(tag)) {
          return new app.ui.databinding.ActivityResetPwdBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTCARS2MAP: {
        if ("layout/activity_select_cars2_map_0".equals(tag)) {
          return new app.ui.databinding.ActivitySelectCars2MapBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_cars2_map is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSOONLOAN: {
        if ("layout/activity_soon_loan_0".equals(tag)) {
          return new app.ui.databinding.ActivitySoonLoanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_soon_loan is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPGRADEMEMBER: {
        if ("layout/activity_upgrade_member_0".equals(tag)) {
          return new app.ui.databinding.ActivityUpgradeMemberBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_upgrade_member is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCODEVERIFY: {
        if ("layout/dialog_code_verify_0".equals(tag)) {
          return new app.ui.databinding.DialogCodeVerifyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_code_verify is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREDIT: {
        if ("layout/fragment_credit_0".equals(tag)) {
          // fragment_credit builds PriceBindingImpl. Because the message names the layout, a
          // failure here reports fragment_credit and the tag received, not the class.
          return new PriceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_credit is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFINDPWD: {
        if ("layout/fragment_find_pwd_0".equals(tag)) {
          return new FindPwdBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_find_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINBINDWX: {
        if ("layout/fragment_login_bind_wx_0".equals(tag)) {
          return new app.ui.databinding.FragmentLoginBindWxBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_bind_wx is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINPWD: {
        if ("layout/fragment_login_pwd_0".equals(tag)) {
          return new app.ui.databinding.LoginPwdBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINSMS: {
        if ("layout/fragment_login_sms_0".equals(tag)) {
          return new app.ui.databinding.LoginSmsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_sms is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMY: {
        if ("layout/fragment_my_0".equals(tag)) {
          return new app.ui.databinding.FragmentMyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETPWD: {
        if ("layout/fragment_set_pwd_0".equals(tag)) {
          return new app.ui.databinding.FragmentSetPwdBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSMSCODE: {
        if ("layout/fragment_smscode_0".equals(tag)) {
          return new app.ui.databinding.FragmentSmscodeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_smscode is invalid. Received: " + tag);
      }
      // Item layouts begin at local id 41 and continue past this method's upper bound into
      // createBindingSecondary.
      case  LAYOUT_ITEMCARFENCE: {
        if ("layout/item_car_fence_0".equals(tag)) {
          return new app.ui.databinding.ItemCarFenceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_car_fence is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHANGEPERSON: {
        if ("layout/item_change_person_0".equals(tag)) {
          return new app.ui.databinding.ItemChangePersonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_change_person is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOMMAND: {
        if ("layout/item_command_0".equals(tag)) {
          return new app.ui.databinding.ItemCommandBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_command is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDEBUGDUMPLIST: {
        if ("layout/item_debug_dumplist_0".equals(tag)) {
          return new app.ui.databinding.ItemDebugDumplistBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_debug_dumplist is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFAQ: {
        if ("layout/item_faq_0".equals(tag)) {
          return new app.ui.databinding.ItemFaqBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_faq is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGPSEVENTS: {
        if ("layout/item_gps_events_0".equals(tag)) {
          return new EventItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_gps_events is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMANAGEPERSON: {
        if ("layout/item_manage_person_0".equals(tag)) {
          return new ManagePersonBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_manage_person is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGE: {
        if ("layout/item_message_0".equals(tag)) {
          return new app.ui.databinding.ItemMessageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYLAYOUT: {
        if ("layout/item_my_layout_0".equals(tag)) {
          // item_my_layout builds ItemStatusBinding. The tag string must still carry the layout
          // name for this case to construct it.
          return new app.ui.databinding.ItemStatusBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_my_layout is invalid. Received: " + tag);
      }
      // Local id 50 is the last one this method handles, and the next layout, item_order at 51, is
      // routed to createBindingSecondary.
      case  LAYOUT_ITEMMYMENU: {
        if ("layout/item_my_menu_0".equals(tag)) {
          return new app.ui.databinding.ItemMyFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_my_menu is invalid. Received: " + tag);
      }
    }
    // Reached only for a local id with no case above. getDataBinder never sends such an id while every id
    // from 1 to 50 has a case.
    return null;
  }

  /**
   * Creates the binding for local ids 51 to 55 under the same tag rule as createBindingPrimary: a
   * listed id with any tag other than exactly "layout/<resource name>_0" throws
   * IllegalArgumentException. The null check lives in getDataBinder, so a direct call with a null
   * tag on a listed id throws IllegalArgumentException reporting null.
   */
  public final ViewDataBinding createBindingSecondary(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // item_order is local id 51, so getDataBinder computes (51 - 1) / 50 = 1 and sends it here.
      case  LAYOUT_ITEMORDER: {
        if ("layout/item_order_0".equals(tag)) {
          return new app.ui.databinding.ItemOrderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_order is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORDERHEADER: {
        if ("layout/item_order_header_0".equals(tag)) {
          return new app.ui.databinding.ItemOrderHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_order_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUPGRADEMEMBER: {
        if ("layout/item_upgrade_member_0".equals(tag)) {
          return new app.ui.databinding.ItemUpgradeMemberBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_upgrade_member is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTAGREEMENT: {
        if ("layout/layout_agreement_0".equals(tag)) {
          // This is the only case in this method whose class name ends in Impl, and it is written
          // with its full package name.
          return new app.ui.databinding.LayoutAgreementBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_agreement is invalid. Received: " + tag);
      }
      // Local id 55 is the highest. A layout added after it would take 56, and (56 - 1) / 50 = 1
      // would also route it here.
      case  LAYOUT_LEFTDRAWERCONTENT: {
        if ("layout/left_drawer_content_0".equals(tag)) {
          return new app.ui.databinding.LeftDrawerContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for left_drawer_content is invalid. Received: " + tag);
      }
    }
    // Reached for a local id with no case here, such as any id of 50 or below passed in by a
    // direct call.
    return null;
  }

  /**
   * Binding variable ids and their names, read by convertBrIdToString.
   */
  public static class VariableNames {
    /**
     * The capacity of 8 matches the puts below, which cover ids 0 through 7 without gaps.
     */
    public static final SparseArray<String> names = new SparseArray<String>(8);

    static {
      // Id 0 is named "_all". Ids 1 to 7 follow the alphabetical order of their names.
      names.put(0, "_all");
      names.put(1, "item");
      names.put(2, "listener");
      names.put(3, "listenerCheck");
      names.put(4, "listenerRelate");
      names.put(5, "showQuickBtn");
      names.put(6, "showType");
      // Id 7 is the highest, so convertBrIdToString returns null for any larger id.
      names.put(7, "vm");
    }
  }
}
