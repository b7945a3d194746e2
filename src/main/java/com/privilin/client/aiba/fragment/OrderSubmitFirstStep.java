/*
 * Runs the first screen of order submission: the user picks one of two service tabs, types a
 * description, attaches up to two photos from the camera or gallery and can hold a button to
 * record a voice note. Every choice is written to fields of the host OrderSubmitFragmentActivity.
 * initViews rebuilds the screen from those fields each time the view is created, so the state
 * survives going to the next step and back. onAttach must run before the view is built, since it
 * casts the host and takes its fragment manager. A non-blank description replaces this fragment
 * with OrderSubmitSecondStep on the back stack.
 */
package com.privilin.client.aiba.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.aiba.AiBaMainActivity;
import com.privilin.client.aiba.activity.OrderSubmitFragmentActivity;
import com.privilin.client.aiba.util.AudioRecorder;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.BitmapLoader;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.RecordException;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.ChoiceDialog;
import com.privilin.client.aiba.view.MyScrollView;
import com.privilin.client.view.ToastUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class OrderSubmitFirstStep extends BaseFragment implements
        View.OnClickListener, View.OnTouchListener {

    private View rootView;
    /**
     * Host activity cast in onAttach; any other host type throws ClassCastException there.
     */
    OrderSubmitFragmentActivity activity;
    private GridLayout photoGrid;
    private TextView audioTag;
    private LinearLayout playVoiceLayout;
    private GifView audioGif;
    /**
     * True from a successful start of recording until stopVoiceRecording finishes it; a stop while
     * it is false only removes the overlay.
     */
    boolean recording;
    private View audioProgressView;
    private ImageView micValue;

    EditText inputEdit;
    /**
     * Scratch copy of photoViews.size(), refreshed before each use.
     */
    private int photoCount;
    /**
     * Maps slot 0 or 1 to a photo tile, so it holds at most two entries. The add tile is not
     * stored, and this map's size drives the two-photo limit.
     */
    private HashMap<Integer, View> photoViews;
    TextView textCount;
    private TabWidget serviceTabs;
    View voiceButton;
    /**
     * Timer and task for the 60-second recording limit, created on each press and cancelled on
     * release.
     */
    private Timer timer;
    private TimerTask timerTask;
    private MyScrollView scrollView;
    /**
     * Target file for a camera shot, or the path read from a gallery pick; onActivityResult
     * decodes from it.
     */
    private String photoPath;
    private FragmentManager fragmentManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = ((OrderSubmitFragmentActivity) activity);
        fragmentManager = this.activity.getSupportFragmentManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = LayoutInflater.from(activity).inflate(
                R.layout.aiba_frag_order_submit_first_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // The host's title bar is reused, and both its right button and its back button route into
        // onClick.
        activity.titleBarRight.setText("下一步");
        activity.titleBarRight.setOnClickListener(this);
        activity.titleBarBack.setOnClickListener(this);

        serviceTabs = (TabWidget) rootView.findViewById(R.id.service_type);
        // Shows the tab stored on the host, so returning from the next step keeps the choice.
        serviceTabs.setCurrentTab(activity.serviceType);

        textCount = (TextView) rootView.findViewById(R.id.text_count);

        photoGrid = (GridLayout) rootView.findViewById(R.id.photos);

        inputEdit = (EditText) rootView.findViewById(R.id.input);

        inputEdit.addTextChangedListener(new PhotoTextWatcher(this));

        voiceButton = rootView.findViewById(R.id.order_submit_voice);

        voiceButton.setOnTouchListener(this);

        rootView.findViewById(R.id.order_submit_camera).setOnClickListener(
                this);

        playVoiceLayout = (LinearLayout) rootView
                .findViewById(R.id.order_play_voice);

        audioGif = (GifView) rootView.findViewById(R.id.audio_gif);
        audioGif.setGifImage(R.drawable.aiba_audio_gif);
        audioGif.setGifImageType(GifView.GifImageType.COVER);
        audioGif.a();
        // Built without a parent. startVoiceRecording lays it over the activity content while
        // recording, and micValue inside it is passed to the recorder.
        audioProgressView = LayoutInflater.from(activity).inflate(
                R.layout.aiba_audio_progress, null);
        micValue = (ImageView) audioProgressView.findViewById(R.id.mic_value);

        audioTag = (TextView) rootView.findViewById(R.id.audio_tag);

        scrollView = (MyScrollView) rootView.findViewById(R.id.scrollView);

        rootView.findViewById(R.id.audio_play).setOnClickListener(this);

        rootView.findViewById(R.id.audio_delete).setOnClickListener(this);

        rootView.findViewById(R.id.next_step).setOnClickListener(this);

        rootView.findViewById(R.id.ib_order_left).setOnClickListener(this);
        rootView.findViewById(R.id.ib_maintain_right).setOnClickListener(this);

        // A fresh map each time the view is built; the tiles are recreated below from
        // activity.photoPaths.
        photoViews = new HashMap<Integer, View>();

        // A null bitmap places only the add tile, at grid index 0.
        addPhotoView(null, "");

        if (activity.photoPaths.size() > 0) {
            for (int i = 0; i < activity.photoPaths.size(); i++) {
                // Each saved photo is decoded with the size argument 160 and its EXIF rotation,
                // then placed through the same slot logic as a new photo.
                Bitmap bm = BitmapLoader.decodeSampledBitmap(activity.photoPaths.get(i), 160,
                        AppUtils.getExifRotation(activity.photoPaths.get(i)));
                addPhotoView(bm, activity.photoPaths.get(i));
            }
        }

        // A recorded note already exists, so its player and duration are shown. The touch listener
        // is detached so no new recording can start. audioPath must not be null here.
        if (!activity.audioPath.equals("")) {
            playVoiceLayout.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.GONE);
            audioTag.setText(activity.audioDuration + "\"");
            voiceButton.setOnTouchListener(null);
        }

        recording = false;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            // Tabs 0 and 1 are kept in step with activity.serviceType.
            case R.id.ib_order_left:
                serviceTabs.setCurrentTab(0);
                activity.serviceType = 0;
                break;
            case R.id.ib_maintain_right:
                serviceTabs.setCurrentTab(1);
                activity.serviceType = 1;
                break;
            case R.id.photo:
            case R.id.order_submit_camera:
                // The limit counts photo tiles, not activity.photoPaths; with two photos held, the
                // chooser does not open.
                if (photoViews.size() >= 2) {
                    ToastUtils.showShort(activity, "最多上传2张图片");
                } else {
                    ChoiceDialog dialog = new ChoiceDialog(activity);

                    dialog.setChoice1Text("从相册选择",
                            R.color.aiba_text_blue);
                    dialog.setChoice2Text("拍照", R.color.aiba_text_blue);

                    dialog.setChoice1Listener(new PhotoPickListener(this, dialog));
                    dialog.setChoice2Listener(new PhotoCaptureListener(this, dialog));
                    dialog.show();
                }
                break;
            case R.id.audio_play:
                try {
                    audioGif.b();
                    // Plays the file AudioRecorder.getFilePath() names, not activity.audioPath.
                    AudioRecorder.play(AudioRecorder.getFilePath(), audioGif);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.audio_delete:
                // Stops playback and restores the record button. Only the stored path is cleared;
                // the file on disk is left.
                AudioRecorder.stopPlay(audioGif);
                playVoiceLayout.setVisibility(View.GONE);
                voiceButton.setVisibility(View.VISIBLE);
                voiceButton.setOnTouchListener(this);
                activity.audioPath = "";
                break;
            case R.id.tv_tilte_bar_right:
            case R.id.next_step:
                // Runs of spaces collapse to one and the ends are trimmed, so "a   b" becomes
                // "a b" and "   " becomes "", which fails the empty check below.
                String input = inputEdit.getText().toString().replaceAll(" {2,}", " ").trim();
                if (input.equals("")) {
                    ToastUtil.showShortToast("请输入描述内容");
                } else {
                    // The normalized text, not the raw input, is stored.
                    activity.description = input;

                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the transition so it does not stay over the
                    // next step.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    FragmentTransaction transaction = fragmentManager
                            .beginTransaction();
                    // Enter, exit, pop-enter and pop-exit animations, so going back plays the
                    // reverse slide.
                    transaction.setCustomAnimations(R.anim.change_left_in,
                            R.anim.change_left_out, R.anim.change_right_in,
                            R.anim.change_right_out);

                    transaction.replace(R.id.order_submit_layout,
                            new OrderSubmitSecondStep(), "order_second");
                    // Because the step is on the back stack, a back press returns here, and
                    // initViews rebuilds the view from the host's fields.
                    transaction.addToBackStack("order_second");
                    transaction.commit();
                }

                break;
            case R.id.ib_title_bar_back:
                activity.finish();
                break;
            case R.id.photo_view:

                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    Uri uri =
                            Uri.parse("file://" + v.getTag());
                    i.setDataAndType(uri, "image/*");

                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.delete:
                String path = (String) v.getTag();

                // photoCount takes the count before removal. The loop removes the tile whose tag
                // matches and breaks at once, so the key-set iterator is not used after its map
                // changes.
                photoCount = photoViews.size();
                Iterator<Integer> it = photoViews.keySet().iterator();

                for (int i = 0; i < photoCount; i++) {
                    int k = it.next();
                    View view = photoViews.get(k);
                    if (view.getTag().equals(path)) {
                        photoViews.remove(k);
                        photoGrid.removeView(view);
                        activity.photoPaths.remove(path);
                        break;
                    }
                }
                // This is now the count after removal. A new add tile goes at index 1 only when a
                // photo remains. Two photos leave no add tile, so [A, B] minus B gives [A], then
                // [A, add]; one photo gives [A, add] minus A, leaving [add] and nothing added.
                photoCount--;

                if (photoCount > 0) {
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                    params.width = params.height = AiBaMainActivity.screenWidth / 5;
                    View view = LayoutInflater.from(activity).inflate(
                            R.layout.aiba_photo_view, null);
                    view.setLayoutParams(params);
                    view.findViewById(R.id.photo).setOnClickListener(this);
                    photoGrid.addView(view, 1);
                }

                break;
            default:
                break;
        }
    }

    public void launchImageChooser(int type) {
        // Type 1 captures a photo with the camera into a file; any other type opens the gallery
        // picker. Results return under codes 9723 and 9823.
        if (type == 1) {
            try {
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                File folder = AppUtils.getMediaDir();
                if (folder != null) {
                    // Falls back to photo2 when photo1 is already attached, so a second shot does
                    // not overwrite the first. Without the media folder, the external storage root
                    // is used the same way.
                    photoPath = folder.getPath()
                            + "/privilin_order_photo1.jpg";
                    if (activity.photoPaths.contains(photoPath)) {
                        photoPath = folder.getPath()
                                + "/privilin_order_photo2.jpg";
                    }
                } else {
                    photoPath = Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/privilin_order_photo1.jpg";
                    if (activity.photoPaths.contains(photoPath)) {
                        photoPath = Environment
                                .getExternalStorageDirectory()
                                .getAbsolutePath()
                                + "/privilin_order_photo2.jpg";
                    }
                }
                File file = new File(photoPath);
                Uri imageUri = Uri.fromFile(file);
                // EXTRA_OUTPUT makes the camera write the full image to that file, which
                // onActivityResult reads back through photoPath rather than from the result
                // intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                startActivityForResult(intent,
                        9723);
            } catch (Exception e) {
                // Any exception while preparing or launching the camera ends in this permission
                // toast.
                ToastUtil.showShortToast("请开启拍照的权限!");
            }
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 9823);
        }
    }

    /**
     * Builds two tiles from the same layout, each a fifth of the screen width wide and high (1080
     * px gives 216). The add tile's inner image opens the chooser; the photo tile shows the bitmap
     * and a delete button tagged with path. Only one of the two is placed.
     */
    private void addPhotoView(Bitmap bitmap, String path) {

        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = params.height = AiBaMainActivity.screenWidth / 5;
        View add = LayoutInflater.from(activity).inflate(
                R.layout.aiba_photo_view, null);
        add.setLayoutParams(params);
        add.findViewById(R.id.photo).setOnClickListener(this);

        View photo = LayoutInflater.from(activity).inflate(
                R.layout.aiba_photo_view, null);
        photo.setLayoutParams(params);
        photo.setOnClickListener(this);
        ImageView photoView = (ImageView) photo.findViewById(R.id.photo);
        View delete = photo.findViewById(R.id.delete);

        if (bitmap == null) {
            photoGrid.addView(add, 0);
        } else {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(this);
            delete.setTag(path);
            photo.setTag(path);

            photoView.setImageBitmap(activity.roundCorners(bitmap, true,
                    true, true, true));

            photoCount = photoViews.size();
            // Slots the tile by the current count. With none, the photo goes to index 0 ahead of
            // the add tile, giving [photo, add]. With one, the add tile at index 1 is removed and
            // the new photo takes index 1 under whichever key is free. With two, the tile at index
            // 0 and key 0 are replaced.
            switch (photoCount) {

                case 0:
                    photoGrid.addView(photo, 0);
                    photoViews.put(0, photo);
                    break;
                case 1:
                    photoGrid.removeViewAt(1);
                    int key = photoViews.keySet().iterator().next();
                    if (key == 1) {
                        photoViews.put(0, photo);
                        photoGrid.addView(photo, 1);
                    } else {
                        photoViews.put(1, photo);
                        photoGrid.addView(photo, 1);
                    }
                    break;
                case 2:
                    photoGrid.removeViewAt(0);
                    photoViews.remove(0);
                    photoViews.put(0, photo);
                    photoGrid.addView(photo, 0);
                    break;

            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            Bitmap bitmap;
            switch (requestCode) {
                case 9723:
                    bitmap = BitmapLoader.decodeSampledBitmap(photoPath, 160,
                            AppUtils.getExifRotation(photoPath));
                    // A failed decode shows a failure toast, and the path is not recorded.
                    if (bitmap == null) {
                        ToastUtils.showShort(activity, "拍照失败");
                    } else {
                        activity.photoPaths.add(photoPath);
                        addPhotoView(bitmap, photoPath);
                    }

                    break;
                case 9823:
                    if (data != null) {
                        Uri originalUri = data.getData();
                        LogUtil.logMessage(originalUri.toString());
                        // Looks up the file path in the DATA column of the picked content. When
                        // the column is absent the pick counts as failed; otherwise photoPath is
                        // overwritten with the picked path.
                        Cursor cursor = activity.getContentResolver().query(
                                originalUri, null, null, null, null);
                        cursor.moveToFirst();
                        int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (idx != -1) {
                            photoPath = cursor.getString(idx);
                            cursor.close();
                            bitmap = BitmapLoader.decodeSampledBitmap(photoPath, 160,
                                    AppUtils.getExifRotation(photoPath));
                            if (bitmap == null) {
                                ToastUtils.showShort(activity, "选图失败");
                            } else {
                                activity.photoPaths.add(photoPath);
                                addPhotoView(bitmap, photoPath);
                            }
                        } else {
                            cursor.close();
                            ToastUtils.showShort(activity, "选图失败");
                        }

                    }
                    break;
            }
        }
    }

    private void startVoiceRecording() throws RecordException {
        // Detaches the overlay if it is still attached, since a view that already has a parent
        // cannot be added again.
        if (audioProgressView != null && audioProgressView.getParent() != null) {
            ((ViewGroup) audioProgressView.getParent())
                    .removeView(audioProgressView);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // The overlay fills the activity content, centered, for the length of the recording.
        activity.addContentView(audioProgressView, params);

        AudioRecorder.getInstance().start(micValue);

        // Set only after start returns; a RecordException leaves it false.
        recording = true;
    }

    private void stopVoiceRecording() {
        if (audioProgressView != null && audioProgressView.getParent() != null) {
            ((ViewGroup) audioProgressView.getParent())
                    .removeView(audioProgressView);
        }
        if (recording) {
            long period = System.currentTimeMillis() - recordStartTime;
            // If under 2000 ms have passed since recordStartTime, the stop is retried every 200
            // ms. Recording is therefore not stopped before two seconds have elapsed, while the
            // overlay is already gone.
            if (period < 2000) {
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopVoiceRecording();
                    }
                }, 200);
            } else {
                // Whole seconds plus one, capped at 60: 2500 ms gives s = 2 and "3", and 61000 ms
                // gives 62, so "60".
                long s = period / 1000;
                activity.audioDuration = (s + 1) > 60 ? "60" : ""
                        + (s + 1);
                AudioRecorder.getInstance().stop();
                activity.audioPath = AudioRecorder.getFilePath();
                File file = new File(activity.audioPath);
                recording = false;
                // An empty file means nothing was captured, so the path is cleared and recording
                // can start again; otherwise the player replaces the record button.
                if (file.length() == 0) {
                    activity.audioPath = "";
                    voiceButton.setOnTouchListener(this);
                } else {
                    playVoiceLayout.setVisibility(View.VISIBLE);
                    voiceButton.setVisibility(View.GONE);
                    audioTag.setText(activity.audioDuration + "\"");
                    voiceButton.setOnTouchListener(null);
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        NBSEventTrace.onTouchEvent(v, event);
        // A press starts recording, locks scrolling so the gesture stays on the button, and
        // schedules a 60-second VoiceTimeoutTask.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            LogUtil.logMessage("ACTION_DOWN");

            try {
                startVoiceRecording();
                scrollView.scrollEnabled = false;

                timer = new Timer();
                timerTask = new VoiceTimeoutTask(this);
                timer.schedule(timerTask, 60000);
            } catch (RecordException e) {
                // A failed start restores scrolling and the listener, then shows the exception
                // message.
                recording = false;
                scrollView.scrollEnabled = true;
                voiceButton.setOnTouchListener(this);
                ToastUtil.showShortToast(e.getMessage() + "");
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_OUTSIDE) {

            LogUtil.logMessage("ACTION_UP");

            // On release, cancel or outside, the timeout is cancelled before stopping so it does
            // not fire later.
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            scrollView.scrollEnabled = true;
            stopVoiceRecording();
        }

        // Every event is consumed, so this view keeps receiving the rest of the gesture, including
        // the release.
        return true;
    }

    /**
     * Start time in epoch milliseconds that stopVoiceRecording measures from; it is static and
     * starts at 0.
     */
    public static long recordStartTime = 0;

}
