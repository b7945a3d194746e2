/*
 * A fragment for the third order step: maintenance items, mileage, a text description, up to four
 * photos and one voice clip, all submitted as one order. Photos and the clip upload as soon as
 * they exist. Each upload raises pendingUploads and passes its completion to a
 * QiniuUploadCompletionHandler built on this fragment, and submit refuses while any upload is
 * pending. saveInput writes the inputs into the activity's orderInfoStatus on both submit and
 * handleBack, and onViewCreated restores the items, text, photos and clip from there. Photo
 * bitmaps, upload keys and upload flags live in maps on the activity, keyed by file path.
 */
package com.privilin.client.aiba.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.aiba.activity.OrderSubmitFragmentActivity;
import com.privilin.client.aiba.api.ServerApi;
import com.privilin.client.aiba.model.OrderInfoStatus;
import com.privilin.client.aiba.model.OrderSubmitInfo;
import com.privilin.client.aiba.model.TakeCarInfo;
import com.privilin.client.aiba.upload.UploadPolicy;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.AudioManager2;
import com.privilin.client.aiba.util.BitmapLoader;
import com.privilin.client.aiba.util.ClientException;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.client.aiba.widget.ChoiceDialog;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

/** 下单第三步：保养项目、里程、故障描述（文字、至多4张照片、一段语音，均先上传），提交订单。 */
public class OrderThirdStep extends BaseFragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Static and public; onTouch reads it as the recording's start time, and this class never
     * assigns it.
     */
    public static long recordStartTime = 0;
    OrderSubmitFragmentActivity activity;
    View recordButton;
    boolean isRecording;
    ImageView playIcon;
    TextView durationText;
    String audioDuration = "";
    /**
     * Counts uploads started and not yet finished. upload raises it and lowers it again if
     * starting fails; submit refuses while it is above 0.
     */
    int pendingUploads;
    /**
     * The voice clip's upload key. It is restored from the order state and cleared when the clip
     * is deleted.
     */
    String uploadedKey = "";
    private String audioPath = "";
    private EditText inputEdit, mileageEdit;
    private View playLayout, micView;
    private ImageView micImage;
    private Timer timer;
    /**
     * The photo being added: set before the camera starts, or taken from the gallery result.
     */
    private String photoPath;
    private final ArrayList<String> photoPaths = new ArrayList<>();
    private PhotoAdapter photoAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (OrderSubmitFragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getInflater().inflate(R.layout.aiba_frag_order_third_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setStepState(2);
        activity.setTitleText("服务描述");
        OrderInfoStatus status = activity.orderInfoStatus;
        // The builder is based on the current status here. saveInput later builds from it without
        // basing it again.
        activity.orderInfoBuilder = activity.orderInfoBuilder.cloneFrom(status);
        // mType 2 hides the maintenance section and mType 1 hides the repair section; any other
        // value shows both.
        rootView.findViewById(R.id.order_maintain_layout).setVisibility(status.getmType() == 2 ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.order_repair_layout).setVisibility(status.getmType() == 1 ? View.GONE : View.VISIBLE);
        ViewGroup items = (ViewGroup) rootView.findViewById(R.id.order_maintain_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            CheckBox item = (CheckBox) items.getChildAt(i);
            // An item is checked when its exact label is in the saved list.
            item.setChecked(status.getMaintainItem().contains(item.getText().toString()));
        }
        mileageEdit = (EditText) rootView.findViewById(R.id.et_order_mileage);
        inputEdit = (EditText) rootView.findViewById(R.id.et_order_input);
        inputEdit.setText(status.getInputText());
        GridView photoGrid = (GridView) rootView.findViewById(R.id.gv_order_photos);
        photoAdapter = new PhotoAdapter();
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new ThirdStepItemClickListener(this));
        // photoPaths is rebuilt from the bitmaps map's keys, so its order is that map's iteration
        // order.
        photoPaths.clear();
        photoPaths.addAll(activity.bitmaps.keySet());
        recordButton = rootView.findViewById(R.id.bt_order_record);
        playLayout = rootView.findViewById(R.id.ll_order_play);
        playIcon = (ImageView) rootView.findViewById(R.id.iv_order_play);
        durationText = (TextView) rootView.findViewById(R.id.tv_order_play);
        micView = rootView.findViewById(R.id.order_mic_layout);
        micImage = (ImageView) rootView.findViewById(R.id.iv_order_mic);
        playLayout.setOnClickListener(this);
        rootView.findViewById(R.id.iv_order_audio_delete).setOnClickListener(this);
        rootView.findViewById(R.id.bt_submit).setOnClickListener(this);
        // A non-empty saved path means a clip exists, so the play view is shown instead of the
        // record button.
        audioPath = status.getAudioPath();
        audioDuration = status.getDuration();
        uploadedKey = status.getAudio_key();
        showAudio(!TextUtils.isEmpty(audioPath));
    }

    private void showAudio(boolean recorded) {
        playLayout.setVisibility(recorded ? View.VISIBLE : View.GONE);
        recordButton.setVisibility(recorded ? View.GONE : View.VISIBLE);
        // The record button listens only while no clip exists, so recording again requires
        // deleting the current clip first.
        recordButton.setOnTouchListener(recorded ? null : this);
        durationText.setText(String.format("播放 %s\"", audioDuration));
    }

    void showOptionsDialog() {
        // The limit counts every listed photo, including ones still uploading.
        if (photoPaths.size() >= 4) {
            ToastUtil.showShortToast("最多上传4张图片");
            return;
        }
        ChoiceDialog dialog = new ChoiceDialog(activity);
        dialog.setChoice1Text("从相册选择", R.color.aiba_text_blue);
        dialog.setChoice2Text("拍照", R.color.aiba_text_blue);
        dialog.setChoice1Listener(new ThirdStepFirstOptionListener(this, dialog));
        dialog.setChoice2Listener(new ThirdStepSecondOptionListener(this, dialog));
        dialog.show();
    }

    /** 0 picks from the gallery, 1 takes a photo into the media folder. */
    void selectOption(int option) {
        if (option == 0) {
            // onActivityResult reads a path from the result only for 9823. For 9723 it uses the
            // photoPath set below.
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 9823);
        } else {
            // The current time in milliseconds in the name gives each capture its own file.
            photoPath = new File(AppUtils.getMediaDir(), "privilin_order_photo" + System.currentTimeMillis() + ".jpg").getPath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes into this file, which is why its result data is not read.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
            startActivityForResult(intent, 9723);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // For any other request code, photoPath keeps the value set before the camera started.
        if (requestCode == 9823 && data != null) {
            Cursor cursor = activity.getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // A null cursor or an empty result gives null, which leads to the failure toast below.
            photoPath = cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
            if (cursor != null) {
                cursor.close();
            }
        }
        // A null path skips decoding. Otherwise the file's EXIF rotation is passed to the decoder.
        Bitmap bitmap = photoPath == null ? null : BitmapLoader.decodeSampledBitmap(photoPath, 160, AppUtils.getExifRotation(photoPath));
        if (bitmap == null) {
            ToastUtil.showShortToast("选图失败");
            return;
        }
        // The bitmap is stored under its path before the upload starts, so the tile can show it
        // while uploading.
        activity.bitmaps.put(photoPath, bitmap);
        photoPaths.add(photoPath);
        upload(photoPath, false);
    }

    /** Uploads a photo (its key kept by path) or the voice clip (replace: its key is uploadedKey). */
    private void upload(String path, boolean replace) {
        // Raised first, so submit treats the upload as pending from this moment on.
        pendingUploads++;
        try {
            String token = new UploadPolicy("privilin-media").uploadToken();
            // replace marks the voice clip, which has no tile, so only photos get an upload state.
            if (!replace) {
                setUploadState(path, true, false);
            }
            new UploadManager().put(new File(path), null, token, new QiniuUploadCompletionHandler(this, path, replace), null);
        } catch (Exception e) {
            pendingUploads--;
            ToastUtil.showShortToast("上传失败：" + e.getMessage());
            if (!replace) {
                setUploadState(path, false, true);
            }
        }
    }

    /** A failed photo leaves the list; one still uploading shows so. */
    void setUploadState(String path, boolean uploading, boolean failed) {
        // A failure removes the photo and its bitmap, so its tile disappears from the grid.
        if (failed) {
            photoPaths.remove(path);
            activity.bitmaps.remove(path);
        }
        // The flag is true only when the upload has finished without failure: (true, false) stores
        // false and (false, false) stores true.
        activity.uploadedFlags.put(path, !uploading && !failed);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        NBSEventTrace.onTouchEvent(v, event);
        // isRecording is set only if startRecording did not throw, so a release after a failed
        // start does nothing further.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                AudioManager2.getInstance().startRecording(micImage);
                isRecording = true;
                micView.setVisibility(View.VISIBLE);
                timer = new Timer();
                // A task built on this fragment fires after 60 seconds; a release before then
                // cancels it.
                timer.schedule(new TouchSimulationTimerTask(this), 60000);
            } catch (ClientException e) {
                ToastUtil.showShortToast(e.getMessage());
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            micView.setVisibility(View.GONE);
            // A release with no recording running returns here, after the mic view is hidden.
            if (!isRecording) {
                return true;
            }
            // The elapsed time depends on recordStartTime having been set when recording began.
            long period = System.currentTimeMillis() - recordStartTime;
            // Under one second, recording is not stopped here and the button stops listening. A
            // runnable fires once the press reaches one second, so a 400 ms press waits another
            // 600 ms.
            if (period < 1000) {
                recordButton.setOnTouchListener(null);
                new Handler().postDelayed(new RecordTooShortRunnable(this), 1000 - period);
                return true;
            }
            AudioManager2.getInstance().stopRecording();
            isRecording = false;
            audioPath = AudioManager2.getRecordFilePath();
            // Seconds are rounded up and capped at 60: 1000 ms gives 2, 4500 ms gives 5, and 70000
            // ms gives 60.
            audioDuration = String.valueOf(Math.min(60, period / 1000 + 1));
            showAudio(true);
            upload(audioPath, true);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.ll_order_play:
                try {
                    // playAudio's return value picks the display: true shows the pause icon and
                    // the playing text, false shows the play icon and the duration.
                    boolean playing = AudioManager2.playAudio(audioPath, new AudioPlaybackCompletionListener(this));
                    playIcon.setImageResource(playing ? R.drawable.aiba_icon_pause_white : R.drawable.aiba_icon_play_white);
                    durationText.setText(playing ? "播放中" : String.format("播放 %s\"", audioDuration));
                } catch (Exception e) {
                    ToastUtil.showShortToast("播放失败");
                }
                break;
            case R.id.iv_order_audio_delete:
                AudioManager2.stopPlaying();
                // Clearing both the path and the key means saveInput and submit send no clip.
                audioPath = "";
                uploadedKey = "";
                showAudio(false);
                break;
            case R.id.bt_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void saveInput() {
        ViewGroup items = (ViewGroup) rootView.findViewById(R.id.order_maintain_items);
        ArrayList<String> checked = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            CheckBox item = (CheckBox) items.getChildAt(i);
            if (item.isChecked()) {
                checked.add(item.getText().toString());
            }
        }
        // Only photos with a key in uploadedKeys are sent; a photo whose key has not arrived is
        // left out.
        ArrayList<String> keys = new ArrayList<>();
        for (String path : photoPaths) {
            if (activity.uploadedKeys.containsKey(path)) {
                keys.add(activity.uploadedKeys.get(path));
            }
        }
        String input = inputEdit.getText().toString().trim();
        // Mileage is not part of the saved state; submit reads it straight from the field.
        activity.orderInfoStatus = activity.orderInfoBuilder.setMaintainItem(checked).setInputText(input).setInputCount(input.length())
                .setAudioPath(audioPath).setDuration(audioDuration).setAudio_key(uploadedKey).setPhoto_key(TextUtils.join(",", keys)).build();
    }

    /** Back from this step keeps what was entered and stops the voice. */
    public void handleBack() {
        AudioManager2.stopPlaying();
        saveInput();
    }

    private void submit() {
        // saveInput runs first so the checks below see what is on screen.
        saveInput();
        OrderInfoStatus status = activity.orderInfoStatus;
        String mileage = mileageEdit.getText().toString().trim();
        // Maintenance items are required unless mType is 2, and a description is required unless
        // mType is 1.
        if (status.getmType() != 2 && status.getMaintainItem().isEmpty()) {
            ToastUtil.showShortToast("请选择保养项目");
            return;
        }
        if (status.getmType() != 1 && TextUtils.isEmpty(status.getInputText())) {
            ToastUtil.showShortToast("请输入描述内容");
            return;
        }
        // This check comes after the field checks. While an upload is pending nothing is sent, and
        // the user must tap again later.
        if (pendingUploads > 0) {
            ToastUtil.showShortToast("文件上传中，请稍候");
            return;
        }
        OrderSubmitInfo info = new OrderSubmitInfo();
        info.uid = AppState.getUser().uid;
        // The user's first car is sent, or an empty id when the user has no cars.
        info.car_id = AppState.getUser().cars == null || AppState.getUser().cars.isEmpty() ? "" : AppState.getUser().cars.get(0).car_id;
        info.dealer_id = status.getDealer_id();
        info.order_type = String.valueOf(status.getmType());
        info.pick_type = status.getPick_type();
        info.phone = status.getPhoneNumber();
        info.photo_ids = status.getPhoto_key();
        info.audio_uri = status.getAudio_key();
        info.content = status.getInputText();
        info.upkeep_type = TextUtils.join(",", status.getMaintainItem());
        info.mileage = mileage;
        // order_time is driver_store_time_start, the value OrderDriveSecondStep writes.
        info.order_time = status.getDriver_store_time_start();
        // Pickup details are added only for pick type "2". The address joins address3, address1
        // and address2 in that order, with no separator.
        if ("2".equals(status.getPick_type())) {
            TakeCarInfo takeCar = new TakeCarInfo();
            takeCar.address = status.getAddress3() + status.getAddress1() + status.getAddress2();
            takeCar.contact_name = status.getUsername();
            takeCar.contact_phone = status.getPhoneNumber();
            takeCar.cost = status.getTakeCarCost();
            takeCar.distance = status.getTakeCarDistance();
            takeCar.remark = status.getRemark();
            takeCar.start_time = status.getStartTime();
            takeCar.end_time = status.getTimeEnd();
            info.info = takeCar;
        }
        // The loading dialog is dismissed in onPostExecute whether the submit succeeds or fails.
        LoadingDialogs.showLoading(activity, "提交中");
        new SubmitTask().execute(info);
    }

    class SubmitTask extends AsyncTask<OrderSubmitInfo, Void, String> {
        @Override
        protected String doInBackground(OrderSubmitInfo... params) {
            // Returns null on success and the exception's message on failure, and onPostExecute
            // branches on that null.
            try {
                ServerApi.pushOrder(params[0]);
                return null;
            } catch (ClientException e) {
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String error) {
            LoadingDialogs.dismissAll();
            if (error != null) {
                ToastUtil.showShortToast(error);
                return;
            }
            // The dialog cannot be cancelled, so it closes only through its one button, handled by
            // a listener built on this fragment.
            new AlertDialogBuilder(activity).create().setTitle("预约成功").setMessage("4S店将尽快确认您的预约")
                    .setPositiveButton("确定", new ThirdStepFinishClickListener(OrderThirdStep.this)).setCancelable(false).show();
        }
    }

    /** The photos, then an add tile while fewer than four. */
    class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Adds one tile for adding a photo, capped at four: 0 photos give 1 tile, 3 give 4,
            // and 4 give 4 with no add tile.
            return Math.min(photoPaths.size() + 1, 4);
        }

        @Override
        public Object getItem(int position) {
            // null marks the add tile.
            return position < photoPaths.size() ? photoPaths.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused, and every call resets both its image and its badge, so no
            // state from an earlier position remains.
            View view = convertView != null ? convertView : getInflater().inflate(R.layout.aiba_order_photo_item, parent, false);
            ImageView photo = (ImageView) view.findViewById(R.id.photo);
            String path = (String) getItem(position);
            if (path == null) {
                photo.setImageResource(R.drawable.aiba_order_add_photo);
            } else {
                photo.setImageBitmap(activity.bitmaps.get(path));
            }
            // The uploading badge shows for any photo whose flag is not TRUE, which includes a
            // path that has no flag yet.
            view.findViewById(R.id.tv_uploading).setVisibility(path != null && !Boolean.TRUE.equals(activity.uploadedFlags.get(path)) ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
