/*
 * Collects a person's name and phone number, plus two address fields when the "is_entity" argument
 * is "1", and submits them from the vertical live-watch screen. onCreateView builds the layout,
 * shows or hides the address rows, and wires up tap-to-focus handlers, a submit handler and one
 * text watcher per field. Each watcher trims the field to its length limit, colours the row's
 * title and underline by validity, and calls checkAll to enable or grey out the submit button. On
 * submit, the address variant goes through a confirmation dialog first; both variants then post
 * the optional record id and a JSON "info" string through
 * CommonManagerNetWrapper.getRecordWinninginfo. Closing the form and a successful post are both
 * reported to a hosting WatchVerticalLiveActivity through addressFragmet(false, ...).
 */
package com.pelvador.appui.watchverticallive;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.base.BaseFragment;
import com.pelvador.appui.baselib.callback.VhCallBack;
import com.pelvador.appui.baselib.network.CommonManagerNetWrapper;
import com.pelvador.appui.baselib.utils.DialogUtils;
import com.pelvador.appui.baselib.utils.VHToast;
import com.pelvador.appui.baselib.utils.VhLog;
import com.pelvador.appui.baselib.vss.CallBack;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose whole state is its five views plus the is_entity mode flag. The submit handler,
 * the watchers and checkAll all read these shared fields, so they must be assigned in onCreateView
 * before any listener can fire.
 */
public class AddressFragment extends BaseFragment {
    private EditText et_name ;
    private EditText et_phone ;
    private EditText et_address ;
    private EditText et_address_info ;
    private TextView save_address ;
    /**
     * Mode flag: "1" selects the four-field address form and any other value selects the two-field
     * form. The initial "1" is replaced by the argument as soon as onCreateView runs.
     */
    private String is_entity = "1" ;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root takes no layout params from the
        // container.
        View view = inflater.inflate(R.layout.address_dialog, null);
        // Requires an arguments Bundle. A missing "is_entity" key yields null, and
        // TextUtils.equals(null, "1") is false, so the two-field variant is shown.
        is_entity = getArguments().getString("is_entity");
        // Address mode shows the province and detail rows with their titles and underlines, and
        // labels the button as the save action.
        if (TextUtils.equals(is_entity,"1")){
            view.findViewById(R.id.address_title).setVisibility(View.VISIBLE);
            view.findViewById(R.id.et_address).setVisibility(View.VISIBLE);
            view.findViewById(R.id.address_view).setVisibility(View.VISIBLE);
            view.findViewById(R.id.address_info_title).setVisibility(View.VISIBLE);
            view.findViewById(R.id.et_address_info).setVisibility(View.VISIBLE);
            view.findViewById(R.id.address_info_view).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.save_address)).setText("保存地址");
        }else{
            // INVISIBLE rather than GONE, so the hidden address rows still take up their space and
            // the dialog keeps the same height in both modes.
            view.findViewById(R.id.address_title).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.et_address).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.address_view).setVisibility(View.INVISIBLE);

            view.findViewById(R.id.address_info_title).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.et_address_info).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.address_info_view).setVisibility(View.INVISIBLE);
            ((TextView)view.findViewById(R.id.save_address)).setText("提交");
        }
        et_name = view.findViewById(R.id.et_name);
        // The close icon asks the host activity to dismiss the form, passing null where a
        // successful submit passes an empty Bundle. If the fragment is hosted by any other
        // activity, the tap does nothing.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() instanceof WatchVerticalLiveActivity){
                    ((WatchVerticalLiveActivity) getActivity()).addressFragmet(false,null);
                }
            }
        });
        et_address = view.findViewById(R.id.et_address);
        save_address = view.findViewById(R.id.save_address);
        et_phone = view.findViewById(R.id.et_phone);
        et_address_info = view.findViewById(R.id.et_address_info);
        // Tip views are captured as locals by the listeners below, which show them when a field
        // fails its check and hide them once it passes.
        TextView tips_name=view.findViewById(R.id.tips_name);
        TextView tips_address = view.findViewById(R.id.tips_address);
        TextView tips_phone = view.findViewById(R.id.tips_phone);
        TextView tips_address_info = view.findViewById(R.id.tips_address_info);
        // Tapping the wider row background turns the EditText focusable, focuses it and asks the
        // input method to show the keyboard, so the whole row acts as the touch target. The next
        // three handlers do the same for the other fields.
        view.findViewById(R.id.name_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_name.setFocusable(true);
                et_name.setFocusableInTouchMode(true);
                //请求获得焦点
                et_name.requestFocus();
                //调用系统输入法
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_name, 0);

            }
        });
        // Same focus-and-keyboard step for the phone row.
        view.findViewById(R.id.phone_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_phone.setFocusable(true);
                et_phone.setFocusableInTouchMode(true);
                //请求获得焦点
                et_phone.requestFocus();
                //调用系统输入法
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_phone, 0);
            }
        });
        // Same focus-and-keyboard step for the province row.
        view.findViewById(R.id.address_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_address.setFocusable(true);
                et_address.setFocusableInTouchMode(true);
                //请求获得焦点
                et_address.requestFocus();
                //调用系统输入法
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_address, 0);
            }
        });
        // Same focus-and-keyboard step for the detail-address row.
        view.findViewById(R.id.address_info_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_address_info.setFocusable(true);
                et_address_info.setFocusableInTouchMode(true);
                //请求获得焦点
                et_address_info.requestFocus();
                //调用系统输入法
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_address_info, 0);
            }
        });
        // Submit re-runs the checks on trimmed text. checkAll only tests untrimmed text for
        // emptiness, so an enabled button can still be rejected here, for example when a field
        // holds only spaces.
        save_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Address mode checks fields in order (name, phone, province, detail). It stops at
                // the first failure and shows only that field's tip.
                if (TextUtils.equals(is_entity,"1")){
                    // checkName and checkPhone return true on failure, so true means "show the tip
                    // and abort".
                    if (checkName(et_name.getText().toString().trim())){
                        tips_name.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (checkPhone(et_phone.getText().toString().trim())){
                        tips_phone.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (et_address.getText().toString().trim().length()<=0){
                        tips_address.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (et_address_info.getText().toString().trim().length()<=0){
                        tips_address_info.setVisibility(View.VISIBLE);
                        return;
                    }
                    // The request is built only after the user confirms the dialog, so the field
                    // values are read at confirmation time, not at the first tap.
                    DialogUtils.showAddressDialog(getActivity(), new VhCallBack() {
                        @Override
                        public void success() {
                            HashMap<String,String> params = new HashMap<>();
                            // record_id is sent only when the argument is non-empty. Otherwise the
                            // key is omitted from the request entirely.
                            String record_id = getArguments().getString("record_id");
                            if (!TextUtils.isEmpty(record_id)){
                                params.put("record_id",record_id);
                            }
                            // JSONObject.put throws only for invalid keys or non-finite numbers,
                            // which these fixed string keys never trigger. The catch just logs.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("name",et_name.getText().toString().trim());
                                jsonObject.put("phone",et_phone.getText().toString().trim());
                                // The first address field is sent under "province" and the detail
                                // field under "address".
                                jsonObject.put("province",et_address.getText().toString().trim());
                                jsonObject.put("address",et_address_info.getText().toString().trim());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The server receives the contact details as one JSON string
                            // parameter, for example info={"name":"Li","phone":"13812345678",...}.
                            params.put("info",jsonObject.toString());
                            // On success the host closes the form with a non-null Bundle. On error
                            // the server message is logged and shown as a long toast, and the form
                            // stays open for another try.
                            CommonManagerNetWrapper.getRecordWinninginfo(params, new CallBack<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    VhLog.d(data);
                                    // The success path is guarded by instanceof because the
                                    // callback may arrive after the fragment has been detached. In
                                    // that case getActivity() is null and nothing is closed.
                                    if (getActivity() instanceof WatchVerticalLiveActivity){
                                        ((WatchVerticalLiveActivity) getActivity()).addressFragmet(false,new Bundle());
                                    }
                                }

                                @Override
                                public void onError(int errorCode, String msg) {
                                    VhLog.d(msg);
                                    VHToast.showLongToast(M.context,msg);
                                }
                            });
                        }

                        // Cancelling or failing the confirmation dialog leaves the form as it is,
                        // with no request sent.
                        @Override
                        public void error(String msg) {

                        }
                    });
                }else{
                    // Contact-only mode checks just name and phone, then submits at once without a
                    // confirmation dialog.
                    if (checkName(et_name.getText().toString().trim())){
                        tips_name.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (checkPhone(et_phone.getText().toString().trim())){
                        tips_phone.setVisibility(View.VISIBLE);
                        return;
                    }
                    HashMap<String,String> params = new HashMap<>();
                    String record_id = getArguments().getString("record_id");
                    if (!TextUtils.isEmpty(record_id)){
                        params.put("record_id",record_id);
                    }
                    // Same JSON payload as the address branch, without the province and address
                    // keys.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("name",et_name.getText().toString().trim());
                        jsonObject.put("phone",et_phone.getText().toString().trim());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    params.put("info",jsonObject.toString());
                    // Unlike the address branch, an error here is only logged, with no toast.
                    CommonManagerNetWrapper.getRecordWinninginfo(params, new CallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            VhLog.d(data);
                            if (getActivity() instanceof WatchVerticalLiveActivity){
                                ((WatchVerticalLiveActivity) getActivity()).addressFragmet(false,new Bundle());
                            }
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            VhLog.d(msg);
                        }
                    });
                }

            }
        });
        // The name watcher caps input at 30 characters and validates it with the checkMath pattern
        // plus a minimum length of 2.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String toString = s.toString();
                // Clearing the field skips all styling and checkAll, so the previous tip and
                // colours stay visible.
                if (!TextUtils.isEmpty(toString)){
                    // setText re-enters this watcher with the shortened text. Example: pasting 35
                    // characters keeps the first 30, and the selection call puts the cursor at
                    // position 30.
                    if (toString.length()>30){
                        et_name.setText(s.subSequence(0,30));
                        Selection.setSelection(et_name.getText(), 30);
                    }

                    // The pattern is recompiled on every keystroke from the checkMath field.
                    Pattern p = Pattern.compile(checkMath);
                    // "Li" passes (length 2, letters only). "L" fails on length, and "Li3" fails
                    // because digits are outside the character class. A failure shows the tip and
                    // turns the title and underline #AE4747.
                    if (toString.length()>1&&p.matcher(toString).matches()){
                        tips_name.setVisibility(View.INVISIBLE);
                        ((TextView)view.findViewById(R.id.name_title)).setText("姓名");
                        ((TextView)view.findViewById(R.id.name_title)).setTextColor(Color.parseColor("#000000"));
                        view.findViewById(R.id.title_view).setBackgroundColor(Color.parseColor("#000000"));
                    }else{
                        ((TextView)view.findViewById(R.id.name_title)).setText("姓名");
                        tips_name.setVisibility(View.VISIBLE);
                        ((TextView)view.findViewById(R.id.name_title)).setTextColor(Color.parseColor("#AE4747"));
                        view.findViewById(R.id.title_view).setBackgroundColor(Color.parseColor("#AE4747"));
                    }
                    // Re-evaluates the button after every edit so its enabled state follows the
                    // current field contents.
                    checkAll();
                }

            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String toString = s.toString();
                // Caps the phone at 11 digits, the length CHINA_PATTERN requires. The re-check
                // below reads the field again so it sees the truncated text.
                if (toString.length()>11){
                    et_phone.setText(s.subSequence(0,11));
                    Selection.setSelection(et_phone.getText(), 11);
                }
                // The inverted result means the valid branch comes first. "13812345678" clears the
                // tip, while "1381234" keeps it red.
                if (!checkPhone(et_phone.getText().toString().trim())){
                    tips_phone.setVisibility(View.INVISIBLE);
                    ((TextView)view.findViewById(R.id.phone_title)).setTextColor(Color.parseColor("#000000"));
                    view.findViewById(R.id.phone_view).setBackgroundColor(Color.parseColor("#000000"));
                }else{
                    tips_phone.setVisibility(View.VISIBLE);
                    ((TextView)view.findViewById(R.id.phone_title)).setTextColor(Color.parseColor("#AE4747"));
                    view.findViewById(R.id.phone_view).setBackgroundColor(Color.parseColor("#AE4747"));
                }
                // Editing the phone also re-flags an invalid name. It never clears the name's
                // error state; only the name watcher does that.
                if (checkName(et_name.getText().toString().trim())){
                    ((TextView)view.findViewById(R.id.name_title)).setText("姓名");
                    tips_name.setVisibility(View.VISIBLE);
                    ((TextView)view.findViewById(R.id.name_title)).setTextColor(Color.parseColor("#AE4747"));
                    view.findViewById(R.id.title_view).setBackgroundColor(Color.parseColor("#AE4747"));
                }
                checkAll();

            }
        });
        et_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String toString = s.toString();
                // Province input is capped at 60 characters, with the same re-entrant truncation
                // as the name field.
                if (toString.length()>60){
                    et_address.setText(s.subSequence(0,60));
                    Selection.setSelection(et_address.getText(), 60);
                }
                // The test uses the untrimmed length, so a single space counts as filled here even
                // though submit would reject it.
                if (toString.length()>0){
                    tips_address.setVisibility(View.INVISIBLE);
                    ((TextView)view.findViewById(R.id.address_title)).setTextColor(Color.parseColor("#000000"));
                    view.findViewById(R.id.address_view).setBackgroundColor(Color.parseColor("#000000"));
                }else{
                    tips_address.setVisibility(View.VISIBLE);
                    ((TextView)view.findViewById(R.id.address_title)).setTextColor(Color.parseColor("#AE4747"));
                    view.findViewById(R.id.address_view).setBackgroundColor(Color.parseColor("#AE4747"));
                }
                // Typing in the province also surfaces a still-invalid phone. Valid fields are not
                // restyled here.
                if (checkPhone(et_phone.getText().toString().trim())){
                    tips_phone.setVisibility(View.VISIBLE);
                    ((TextView)view.findViewById(R.id.phone_title)).setTextColor(Color.parseColor("#AE4747"));
                    view.findViewById(R.id.phone_view).setBackgroundColor(Color.parseColor("#AE4747"));
                }
                checkAll();
            }
        });
        et_address_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String toString = s.toString();
                // The detail address shares the 60-character cap.
                if (toString.length()>60){
                    et_address_info.setText(s.subSequence(0,60));
                    Selection.setSelection(et_address_info.getText(), 60);
                }
                if (toString.length()>0){
                    tips_address_info.setVisibility(View.INVISIBLE);
                    ((TextView)view.findViewById(R.id.address_info_title)).setTextColor(Color.parseColor("#000000"));
                    view.findViewById(R.id.address_info_view).setBackgroundColor(Color.parseColor("#000000"));
                }else{
                    tips_address_info.setVisibility(View.VISIBLE);
                    ((TextView)view.findViewById(R.id.address_info_title)).setTextColor(Color.parseColor("#AE4747"));
                    view.findViewById(R.id.address_info_view).setBackgroundColor(Color.parseColor("#AE4747"));
                }
                // As the last field, its watcher re-flags every earlier field that still fails, so
                // a user who skipped ahead sees all pending errors at once.
                if (checkName(et_name.getText().toString().trim())){

                    ((TextView)view.findViewById(R.id.name_title)).setText("姓名");
                    tips_name.setVisibility(View.VISIBLE);
                    ((TextView)view.findViewById(R.id.name_title)).setTextColor(Color.parseColor("#AE4747"));
                    view.findViewById(R.id.title_view).setBackgroundColor(Color.parseColor("#AE4747"));
                }
                if (checkPhone(et_phone.getText().toString().trim())){
                    tips_phone.setVisibility(View.VISIBLE);
                    ((TextView)view.findViewById(R.id.phone_title)).setTextColor(Color.parseColor("#AE4747"));
                    view.findViewById(R.id.phone_view).setBackgroundColor(Color.parseColor("#AE4747"));
                }
                // The province check here trims, unlike the province's own watcher.
                if (et_address.getText().toString().trim().length()<=0){
                    tips_address.setVisibility(View.VISIBLE);
                    ((TextView)view.findViewById(R.id.address_title)).setTextColor(Color.parseColor("#AE4747"));
                    view.findViewById(R.id.address_view).setBackgroundColor(Color.parseColor("#AE4747"));
                }
                checkAll();

            }
        });
        return view;
    }

    /**
     * Matches exactly 11 digits: a leading 1, a second digit from 3 to 9, then 9 more digits.
     * "13812345678" matches, while "12812345678" and "1381234567" do not.
     */
    private static final Pattern CHINA_PATTERN = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
    /**
     * Accepts one or more ASCII letters, spaces (the nested [ ] adds a space to the class), CJK
     * unified ideographs U+4E00 to U+9FA5, or CJK compatibility ideographs U+F900 to U+FA2D.
     * Digits and punctuation fail.
     */
    private String checkMath="(^[a-zA-Z[ ]\u4e00-\u9fa5\uf900-\ufa2d]+$)";
    // Returns true when the phone number is empty or not a valid mobile number
    public boolean checkPhone(String phone){
        // Null and "" both count as invalid. A non-empty value is invalid unless the whole string
        // matches CHINA_PATTERN.
        if (!TextUtils.isEmpty(phone)){
            Matcher m = CHINA_PATTERN.matcher(phone);
            return !m.matches();
        }
        return true;
    }
    // Returns true when the name is empty or shorter than two characters
    public boolean checkName(String name){
        // Only the length is checked here, so "L3" passes; the character pattern is applied only
        // by the name watcher.
        if (!TextUtils.isEmpty(name)&&name.length()>1){
            return false ;
        }
        return true;
    }

    /**
     * Enables the submit button and sets its colour (#222222 when enabled, #B3B3B3 when disabled)
     * based only on whether the mode's required fields are non-empty.
     */
    public void checkAll(){
        // Leaves the button untouched if called before onCreateView has assigned it.
        if (save_address!=null){
            if (TextUtils.equals(is_entity, "1")){
                // Address mode needs all four fields non-empty. The text is not trimmed, so
                // whitespace counts as content.
                if (TextUtils.isEmpty(et_address.getText().toString())||TextUtils.isEmpty(et_address_info.getText().toString())||TextUtils.isEmpty(et_name.getText().toString())||TextUtils.isEmpty(et_phone.getText().toString())){
                    save_address.setEnabled(false);
                    save_address.setBackgroundColor(Color.parseColor("#B3B3B3"));
                }else{
                    save_address.setEnabled(true);
                    save_address.setBackgroundColor(Color.parseColor("#222222"));
                }
            }else{
                // Contact-only mode ignores the hidden address fields and requires just name and
                // phone.
                if (TextUtils.isEmpty(et_name.getText().toString())||TextUtils.isEmpty(et_phone.getText().toString())){
                    save_address.setEnabled(false);
                    save_address.setBackgroundColor(Color.parseColor("#B3B3B3"));
                }else{
                    save_address.setEnabled(true);
                    save_address.setBackgroundColor(Color.parseColor("#222222"));
                }
            }

        }

    }
}
