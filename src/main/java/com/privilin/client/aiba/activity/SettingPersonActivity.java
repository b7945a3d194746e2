/*
 * Screen for viewing and editing the signed-in user's profile: it fills its views from the User
 * held by AppState, lets each field be changed through edit dialogs, option pickers, a date picker
 * or a new avatar, and posts the result as a Profile to "user/updateProfile". A new avatar takes
 * the path camera or album, then crop, then upload through the Qiniu UploadManager, with photoPath
 * handed from step to step across the request codes 9200, 9201 and 9202. The fields licenseDate,
 * licensePeriod, licenseType and headUri hold the values to submit and are read again by
 * saveProfile and hasUnsavedChanges. Leaving by the title back button or the back key goes through
 * handleBack, which asks before dropping edits.
 */
package com.privilin.client.aiba.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.api.ApiRequest;
import com.privilin.client.aiba.image.ImageLoaderHelper;
import com.privilin.client.aiba.model.Profile;
import com.privilin.client.aiba.model.User;
import com.privilin.client.aiba.signing.SigningException;
import com.privilin.client.aiba.upload.UploadPolicy;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.CityDataStore;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.client.aiba.widget.ChoiceDialog;
import com.privilin.client.aiba.widget.OptionsPickerDialog;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

public class SettingPersonActivity extends BaseActivity implements View.OnClickListener {

    ImageView avatarView;
    private TextView nicknameView;
    private TextView emailView;
    private TextView driverLicenseDateView;
    TextView licenseChangePeriodView;
    TextView carTypeView;
    private TextView emergencyContactView;
    private TextView emergencyNumView;
    /**
     * Snapshot taken from AppState in onCreate; fillFields and hasUnsavedChanges both compare or
     * copy from it, so it stands for the last saved state.
     */
    private User user;
    private Profile profile;
    String licensePeriod = ""; // 存放 “x 年” 形式的换证周期
    String licenseType = "";
    /**
     * Holds the licence date as "yyyy-MM-dd" while editing; saveProfile turns a local copy of it
     * into epoch seconds.
     */
    private String licenseDate = "";
    /**
     * Path of the image currently moving through capture, crop and upload; each step reads it and
     * cropImage replaces it with the crop output path.
     */
    private String photoPath = "";
    /**
     * Stays empty until a new avatar is set; any non-empty value counts as an unsaved change and
     * is sent as the head URI.
     */
    String headUri = "";

    // 供相册/拍照选项的监听器调用
    void openAlbum(int i) {
        // Type 0 launches the camera and type 1 the gallery picker; any other value does nothing.
        startImagePicker(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_setting_person_layout);
        user = AppState.getUser();
        initViews();
        // When user info is missing the views stay blank, but the listeners are still wired by
        // initViews.
        if (ApiRequest.currentUser == null || user.uid == null) {
            ToastUtil.showShortToast("未获取用户信息");
        } else {
            fillFields();
        }
        // Started whether or not the user info was found, on its own thread so onCreate is not
        // blocked.
        new Thread(new SettingPersonConfigRunnable(SettingPersonActivity.this)
        ).start();
    }

    private void initViews() {
        setTitleText("个人信息");
        setBackListener(this);
        Button bt = (Button) this.findViewById(R.id.bt_submit);
        bt.setText("提交");
        bt.setOnClickListener(this);
        avatarView = (ImageView) this.findViewById(R.id.aiba_user_face);
        this.findViewById(R.id.set_user_face).setOnClickListener(this);
        nicknameView = (TextView) this.findViewById(R.id.aiba_user_nickname);
        this.findViewById(R.id.set_user_nickname).setOnClickListener(this);
        TextView phone = (TextView) this.findViewById(R.id.aiba_user_phone);
        // Masks the middle four of eleven consecutive digits, e.g. "12345678901" shows as
        // "123****8901"; a string without such a run is shown unchanged.
        phone.setText(AppState.getUser().phone.replaceAll(
                "(\\d{3})\\d{4}(\\d{4})",
                "$1****$2"
        ));
        emailView = (TextView) this.findViewById(R.id.aiba_user_email);
        this.findViewById(R.id.set_user_email).setOnClickListener(this);
        emergencyContactView = (TextView) this.findViewById(R.id.aiba_user_emergency_contact);
        this.findViewById(R.id.set_emergency_contact).setOnClickListener(this);
        emergencyNumView = (TextView) this.findViewById(R.id.user_emergency_num_tv);
        this.findViewById(R.id.set_emergency_num).setOnClickListener(this);

        driverLicenseDateView = (TextView) this.findViewById(R.id.user_driver_license_date_tv);
        this.findViewById(R.id.set_drive_date).setOnClickListener(this);

        carTypeView = (TextView) this
                .findViewById(R.id.user_car_type_value_tv);
        this.findViewById(R.id.set_license_type).setOnClickListener(this);
        licenseChangePeriodView = (TextView) this
                .findViewById(R.id.user_next_change_license_length_tv);
        this.findViewById(R.id.next_change_license_length_tv).setOnClickListener(this);
    }

    private void fillFields() {
        ImageLoaderHelper.displayImage(user.head_photo.photo_url, avatarView);
        nicknameView.setText(user.nick_name);
        emailView.setText(user.email);
        emergencyContactView.setText(user.urgent_person);
        emergencyNumView.setText(user.urgent_phone);
        carTypeView.setText(user.license_type);
        licenseType = user.license_type;
        licenseChangePeriodView.setText(String.format("%s 年",
                user.license_period));

        // Kept in the same "x 年" form as the view text so showOptionPicker can look it up in
        // licensePeriodIndex.
        licensePeriod = user.license_period + " 年";
        if (!TextUtils.isEmpty(user.license_date)) {
            // The stored date is epoch seconds; multiplying by 1000 gives the milliseconds Date
            // expects, formatted in the device's time zone.
            licenseDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(
                    Long.parseLong(user.license_date) * 1000));
            driverLicenseDateView.setText(licenseDate);
        }

    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Each field has two ids, the row and its value view, and both lead to the same editor.
        switch (v.getId()) {
            case R.id.set_user_face://设置用户头像
            case R.id.aiba_user_face:
                // The two choice listeners get the dialog so they can close it after calling back
                // into openAlbum.
                ChoiceDialog dialog = new ChoiceDialog(SettingPersonActivity.this);
                dialog.setChoice1Text("从相册选择", R.color.aiba_text_blue);
                dialog.setChoice2Text("拍照", R.color.aiba_text_blue);
                dialog.setChoice1Listener(new SelectOptionClickListener(this, dialog));
                dialog.setChoice2Listener(new SelectDefaultClickListener(this, dialog));
                dialog.show();
                break;
            case R.id.set_user_nickname://设置昵称
            case R.id.aiba_user_nickname:
                showEditDialog("昵称",
                        1,
                        nicknameView.getText().toString(),
                        1,
                        nicknameView);
                break;
            case R.id.set_emergency_contact://紧急联系人
            case R.id.aiba_user_emergency_contact:
                showEditDialog("紧急联系人",
                        3,
                        emergencyContactView.getText().toString(),
                        1,
                        emergencyContactView);
                break;
            case R.id.set_emergency_num://紧急联系电话
            case R.id.user_emergency_num_tv:
                showEditDialog("紧急联系电话",
                        4,
                        emergencyNumView.getText().toString(),
                        2,
                        emergencyNumView);
                break;
            case R.id.set_user_email://邮箱
            case R.id.aiba_user_email:
                showEditDialog("邮箱",
                        2,
                        emailView.getText().toString(),
                        128,
                        emailView);
                break;
            case R.id.set_license_type://准驾车型
            case R.id.user_car_type_value_tv:
                // Passes the current type so the picker opens on it; unknown values fall back to
                // the first option.
                showOptionPicker(1, "选择准驾车型", licenseType);
                break;
            case R.id.set_drive_date://领证日期
            case R.id.user_driver_license_date_tv:
                showDatePicker(driverLicenseDateView);
                break;
            case R.id.next_change_license_length_tv://换证周期
            case R.id.user_next_change_license_length_tv:
                // Passes the "x 年" text, which must match a key in licensePeriodIndex to be
                // preselected.
                showOptionPicker(2, "选择换证周期", licensePeriod);
                break;
            case R.id.bt_submit://提交数据
                saveProfile();
                break;
            case R.id.ib_title_bar_back://关闭按钮
                handleBack();
                break;
            default:
                break;
        }
    }

    /**
     * Both branches only launch an intent; the result comes back in onActivityResult under 9201
     * for the camera or 9200 for the gallery.
     */
    private void startImagePicker(int type) {
        switch (type) {
            case 0:
                try {
                    Intent getImageByCamera = new Intent(
                            "android.media.action.IMAGE_CAPTURE");
                    // The path is chosen before launch because the camera writes straight to it,
                    // and cropImage reads it when 9201 returns.
                    photoPath = newPhotoPath();
                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath)));
                    // Any exception while building or starting the camera intent is reported as a
                    // permission problem.
                    startActivityForResult(getImageByCamera, 9201);

                } catch (Exception e) {
                    ToastUtil.showShortToast("请开启拍照的权限!");
                }

                break;
            case 1:
                Intent pickIntent = new Intent();
                pickIntent.setAction(Intent.ACTION_PICK);
                pickIntent.setType("image/*");
                startActivityForResult(pickIntent, 9200);
                break;
        }
    }

    /**
     * Names the file by the current time in milliseconds, so two calls in the same millisecond
     * would return the same path.
     */
    private String newPhotoPath() {
        File file = AppUtils.getMediaDir();
        if (file != null) {
            // Uses the app media directory when AppUtils returns one, otherwise the root of
            // external storage.
            return file.getPath() + File.separator + System.currentTimeMillis()
                    + ".jpg";
        } else {
            return Environment
                    .getExternalStorageDirectory()
                    .getAbsolutePath()
                    + File.separator
                    + System.currentTimeMillis()
                    + ".jpg";
        }

    }

    /**
     * 显示editDialog
     */
    private void showEditDialog(String title, final int type,
                                String defaultContent, int inputType, final TextView tv) {
        // The builder is kept final because both button listeners receive it to read the input and
        // dismiss the dialog.
        final AlertDialogBuilder adb = new AlertDialogBuilder(this);
        adb.create()
                .setTitle(title)
                .setCancelable(false)
                .showInput(true)
                .setInput(defaultContent, inputType)
                .setPositiveButton("确定", new EmailInputClickListener(this, type, adb, tv))
                .setNegativeButton("取消", new ConfirmDialogClickListener(this, adb)).show();
        // Focuses the input after a delay, once the dialog has been shown.
        adb.focusInputDelayed();
    }

    private void handleBack() {
        // Choosing "继续编辑" keeps the screen open; "放弃" goes to CloseClickListener.
        if (hasUnsavedChanges()) {
            new AlertDialogBuilder(this).create().setTitle("你确定要放弃修改吗？").setPositiveButton("继续编辑", new NoOpClickListener(this)).setNegativeButton("放弃", new CloseClickListener(this)).show();
        } else {
            finish();
        }
    }

    /**
     * Compares every view with the User snapshot using equals, so a null field in the snapshot
     * always reads as changed.
     */
    private boolean hasUnsavedChanges() {
        String oldLicenseDate = "";
        if (!TextUtils.isEmpty(user.license_date)) {
            oldLicenseDate = new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date(Long.parseLong(user.license_date) * 1000));
        }
        // The date is compared in the same "yyyy-MM-dd" form fillFields used, so an untouched date
        // compares equal.
        return !headUri.equals("")
                || !nicknameView.getText().toString().equals(user.nick_name)
                || !emailView.getText().toString().equals(user.email)
                || !emergencyNumView.getText().toString().equals(user.urgent_phone)
                || !emergencyContactView.getText().toString().equals(user.urgent_person)
                || !carTypeView.getText().toString().equals(user.license_type)
                || !licenseChangePeriodView.getText().toString().equals(String.format("%s 年", user.license_period))
                || !driverLicenseDateView.getText().toString().equals(oldLicenseDate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The gallery case leaves the switch and falls to the URI handling below.
                case 9200:
                    break;
                case 9201:
                    // The camera wrote to photoPath, so cropping can start from that file.
                    cropImage();
                    break;
                // Crop output was sent to photoPath by cropImage, so the upload reads that file;
                // the returned data is only checked for null.
                case 9202:
                    if (data != null) {
                        LoadingDialogs.showLoading(SettingPersonActivity.this, "头像上传中");
                        uploadAvatar(photoPath);
                    }
                    // Returns so the crop result does not reach the URI handling below.
                    return;
                default:
                    return;
            }
            if (data != null) {
                Uri uri = data.getData();
                LogUtil.logWarning(uri.toString());
                // Resolves a content URI to a file path through the DATA column, since cropImage
                // needs a file path.
                Cursor cursor = getContentResolver().query(uri, null,
                        null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    int idx = cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // A provider without a DATA column cannot give a path, so the pick is dropped
                    // with a toast.
                    if (idx == -1) {
                        cursor.close();
                        ToastUtil.showShortToast("选图失败");
                        return;
                    } else {
                        photoPath = cursor.getString(idx);
                        cursor.close();
                    }
                } else {
                    // With no cursor the URI is taken as a file URI and its path used directly.
                    if (null != uri) {
                        photoPath = uri.getPath();
                    }
                }
                cropImage();
            }
        }
    }

    /**
     * Any failure before the upload starts, including token signing, closes the loading dialog
     * shown in onActivityResult and reports the message.
     */
    private void uploadAvatar(final String filePath) {
        try {
            UploadManager uploadManager = new UploadManager();
            UploadCompleteHandler complete = new UploadCompleteHandler(this, filePath);
            // Passes a null key and null options; the outcome goes to UploadCompleteHandler along
            // with the local path.
            uploadManager.put(new File(filePath), null, fetchUploadToken(), complete, null);
        } catch (Exception e) {
            e.printStackTrace();
            LoadingDialogs.dismissAll();
            ToastUtil.showShortToast("上传失败：" + e.getMessage());
        }
    }

    private String fetchUploadToken() throws JSONException, SigningException {
        // The token is signed for the "privilin-media" bucket and can throw before any upload starts.
        return new UploadPolicy("privilin-media").uploadToken();
    }

    /**
     * Asks for a 1:1 crop scaled to 200 by 200 pixels, returned under request code 9202.
     */
    private void cropImage() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Reads photoPath as the crop source before the line below replaces it with the output
        // path; swapping these would crop an empty file.
        intent.setDataAndType(Uri.fromFile(new File(photoPath)), "image/*");
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        photoPath = newPhotoPath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        startActivityForResult(intent, 9202);
    }

    /**
     * Reads the text views at submit time, so every value shown on screen is sent, changed or not.
     */
    private void saveProfile() {
        if (ApiRequest.currentUser == null) {
            ToastUtil.showShortToast("尚未获取到用户信息");
            return;
        }

        String contactPhone = user.phone;// 联系人手机
        String email = emailView.getText().toString();// 邮箱
        String emergencyContact = emergencyContactView.getText().toString();// 紧急联系人
        String emergencyNum = emergencyNumView.getText().toString();// 紧急联系人电话

        // The local copy is converted to seconds below while the field keeps the display form for
        // later edits.
        String licenseDate = this.licenseDate;// 领证日期

        // 换证周期提交时去掉 “年” 的后缀，因为 UI 为 x 年，但实际提交给服务器的是 x 的取值
        String nickName = this.nicknameView.getText().toString();// 昵称
        LogUtil.logWarning("this.licenseDate : " + this.licenseDate);
        if (licenseDate != null && licenseDate.length() > 0) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            try {
                Date date;
                // Parsing midnight in the local time zone reverses the formatting in fillFields,
                // so an unchanged date gives back the stored seconds.
                date = dateFormat.parse(licenseDate + " 00:00:00");
                licenseDate = String.valueOf(date.getTime() / 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            licenseDate = "";
        }
        LogUtil.logWarning("licenseDate:" + licenseDate);
        profile = new Profile();
        profile.setUrgent_person(emergencyContact);
        profile.setUrgent_phone(emergencyNum);
        profile.setContact_phone(contactPhone);
        profile.setLicense_date(licenseDate);
        profile.setLicense_type(licenseType);
        // "6 年" becomes "6", matching the numeric form the UI wraps with " 年".
        profile.setLicense_period(licensePeriod.replace("年", "").trim());
        profile.setEmail(email);
        profile.setNick_name(nickName);
        profile.setHead_uri(headUri);

        ApiRequest request = new ApiRequest(this);
        request.setShowProgress(true);
        request.setProgressMessage("修改中...");
        // Progress is shown with the given message; the outcome is handled by
        // SettingPersonCallback.
        request.post("user/updateProfile", profile, new SettingPersonCallback(
                SettingPersonActivity.this));
    }

    /**
     * @param type 1-准驾车型，2-换证周期
     */
    private void showOptionPicker(int type, String title, String value) {
        final OptionsPickerDialog pick = new OptionsPickerDialog(this);
        pick.initPicker(2, title);
        if (type == 2) {
            pick.setPicker(CityDataStore.licensePeriodOptions);
            pick.setSelectedOption(CityDataStore.licensePeriodIndex.get(value) == null ? 7 : CityDataStore.licensePeriodIndex.get(value));
        } else {
            pick.setPicker(CityDataStore.licenseTypeOptions);
            pick.setSelectedOption(CityDataStore.licenseTypeIndex.get(value) == null ? 0 : CityDataStore.licenseTypeIndex.get(value));
        }
        pick.setLabel("");
        pick.setSelectListener(new OptionPickedListener(this, type));
        pick.show();
    }

    /**
     * Overrides onStop with an empty body, so the DatePickerDialog stop handling is never run when
     * the dialog closes.
     */
    class QuietDatePickerDialog extends DatePickerDialog {

        public QuietDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
        }

        @Override
        protected void onStop() {
        }
    }

    /**
     * Always opens on today's date rather than on the date already shown.
     */
    private void showDatePicker(TextView tv) {
        DatePickerDialog.OnDateSetListener listener = new DatePickerListener(tv);
        Calendar c = Calendar.getInstance();
        DatePickerDialog dpd = new QuietDatePickerDialog(SettingPersonActivity.this,
                listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // handleBack runs first and the event is still passed on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Writes both the view and the licenseDate field, so the date saveProfile submits follows the
     * picker.
     */
    private class DatePickerListener implements DatePickerDialog.OnDateSetListener {
        private TextView tv;

        public DatePickerListener(TextView tv) {
            super();
            this.tv = tv;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {// 回调函数,点击dialog中的设置按钮的时候调用，传回
            // picker中的值（年，月，日）
            StringBuffer sb = new StringBuffer();
            sb.append(year).append("-");
            // monthOfYear is zero-based, so 2 becomes "3" and is padded to "03"; a day of 5
            // likewise becomes "05".
            String mm = monthOfYear + 1 + "";
            sb.append(mm.length() < 2 ? "0" + mm : mm).append("-");
            String ds = dayOfMonth + "";
            sb.append(ds.length() < 2 ? "0" + ds : ds);
            // Kept in the same "yyyy-MM-dd" form that saveProfile parses with " 00:00:00"
            // appended.
            licenseDate = sb.toString();
            tv.setText(sb);
        }
    }
}
