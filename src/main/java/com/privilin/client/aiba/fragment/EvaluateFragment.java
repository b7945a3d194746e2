/*
 * Collects an evaluation of one order: four star ratings, a text and up to three photos, then
 * submits them with EvaluateTask. Each photo, from the camera or the gallery, is decoded to a
 * thumbnail, added to photoLayout with its local path as its tag, and uploaded at once.
 * pendingUploads counts the uploads still in flight, while uploadedKeys maps each path to its
 * uploaded key. Submitting waits until no upload is pending and sends the keys joined in the order
 * they were added. A successful submit stores the returned order in the host activity, sets the
 * activity's result and swaps in EvaluateSuccessFragment.
 */
package com.privilin.client.aiba.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.aiba.activity.AiBaServiceEvaluateActivity;
import com.privilin.client.aiba.api.ServerApi;
import com.privilin.client.aiba.model.Order;
import com.privilin.client.aiba.signing.PutPolicy;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.BitmapLoader;
import com.privilin.client.aiba.util.ClientException;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.ChoiceDialog;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 服务评价：四项打分、评价内容、至多三张照片（选定即上传），提交后显示评价成功
 */
public class EvaluateFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * The limit counts both finished and pending uploads.
	 */
	static final int MAX_PHOTOS = 3;
	private AiBaServiceEvaluateActivity activity;
	TextView wordCountView;
	EditText contentEdit;
	private RatingBar timelinessBar, attitudeBar, qualityBar, entireBar;
	private LinearLayout photoLayout;
	private String photoPath;
	/** 本地路径到上传后的 key */
	final Map<String, String> uploadedKeys = new LinkedHashMap<>();
	/**
	 * Raised before each put and lowered again when put throws; submitting is refused while it is
	 * above zero.
	 */
	int pendingUploads;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires AiBaServiceEvaluateActivity, whose order and orderId feed the submit.
		this.activity = (AiBaServiceEvaluateActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.aiba_frag_evaluate, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		wordCountView = (TextView) rootView.findViewById(R.id.tv_word_count);
		contentEdit = (EditText) rootView.findViewById(R.id.et_evaluate_content);
		contentEdit.addTextChangedListener(new EvaluateTextWatcher(this));
		timelinessBar = (RatingBar) rootView.findViewById(R.id.rb_timeliness);
		attitudeBar = (RatingBar) rootView.findViewById(R.id.rb_attitude);
		qualityBar = (RatingBar) rootView.findViewById(R.id.rb_quality);
		entireBar = (RatingBar) rootView.findViewById(R.id.rb_entire);
		photoLayout = (LinearLayout) rootView.findViewById(R.id.ll_evaluate_photos);
		rootView.findViewById(R.id.iv_add_photo).setOnClickListener(this);
		rootView.findViewById(R.id.bt_submit).setOnClickListener(this);
		// Without an order, the dealer name keeps the text from the layout.
		if (activity.order != null) {
			((TextView) rootView.findViewById(R.id.dealer_name)).setText(activity.order.dealer_info.name);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.iv_add_photo:
				// For example, two uploaded photos and one pending make 3, so a fourth photo is
				// refused.
				if (uploadedKeys.size() + pendingUploads >= MAX_PHOTOS) {
					ToastUtil.showShortToast("最多上传" + MAX_PHOTOS + "张照片");
					return;
				}
				ChoiceDialog dialog = new ChoiceDialog(activity);
				dialog.setChoice1Text("拍照", R.color.aiba_text_blue);
				dialog.setChoice2Text("从相册选择", R.color.aiba_text_blue);
				dialog.setChoice1Listener(new EvaluateOptionOneListener(this, dialog));
				dialog.setChoice2Listener(new EvaluateOptionZeroListener(this, dialog));
				dialog.show();
				break;
			case R.id.bt_submit:
				// The overall rating is the only required one; the other three may stay at 0.
				if (entireBar.getRating() == 0) {
					ToastUtil.showShortToast("请为总体评价打分");
					return;
				}
				if (pendingUploads > 0) {
					ToastUtil.showShortToast("照片上传中，请稍候");
					return;
				}
				LoadingDialogs.showLoading(activity, "评价提交中...");
				// Runs on the thread pool executor, so it does not wait behind other AsyncTasks on
				// the serial executor.
				new EvaluateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				break;
			default:
				break;
		}
	}

	/** 1 拍照，0 从相册选择 */
	final void doSubmit(int type) {
		if (type == 1) {
			// The camera writes to this timestamped file; the path is kept because a camera result
			// is read from photoPath, not from the returned intent.
			photoPath = new File(AppUtils.getMediaDir(), "privilin_evaluate_" + System.currentTimeMillis() + ".jpg").getPath();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
			// The request codes 9723 and 9823 are how onActivityResult tells camera results from
			// gallery results.
			startActivityForResult(intent, 9723);
		} else {
			startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 9823);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// Only the gallery request reads the returned intent, taking the file path from the picked
		// image's DATA column; with no row or no such column, photoPath stays null.
		if (requestCode == 9823 && data != null) {
			Cursor cursor = activity.getContentResolver().query(data.getData(), null, null, null, null);
			photoPath = null;
			if (cursor != null) {
				int idx = cursor.moveToFirst() ? cursor.getColumnIndex(MediaStore.Images.Media.DATA) : -1;
				photoPath = idx == -1 ? null : cursor.getString(idx);
				cursor.close();
			}
		}
		// Decoded through BitmapLoader with the limit 160 and the EXIF rotation; a null path or a
		// failed decode shows the failure toast and uploads nothing.
		Bitmap bitmap = photoPath == null ? null : BitmapLoader.decodeSampledBitmap(photoPath, 160, AppUtils.getExifRotation(photoPath));
		if (bitmap == null) {
			ToastUtil.showShortToast("选图失败");
			return;
		}
		ImageView photo = new ImageView(activity);
		int size = AppUtils.dpToPx(60f, activity);
		photo.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
		photo.setImageBitmap(bitmap);
		// The path tag is how updateImageState finds this view later.
		photo.setTag(photoPath);
		// Inserted before the layout's last child, so that child stays at the end.
		photoLayout.addView(photo, photoLayout.getChildCount() - 1);
		upload(photoPath);
	}

	private void upload(String path) {
		// The thumbnail turns half-transparent before the pending count goes up.
		updateImageState(path, true, false);
		pendingUploads++;
		try {
			// EvaluateUploadCompletionHandler receives the path, so the upload's outcome can be
			// matched to its thumbnail.
			new UploadManager().put(new File(path), null, new PutPolicy("privilin-media").uploadToken(),
					new EvaluateUploadCompletionHandler(this, path), null);
		} catch (Exception e) {
			pendingUploads--;
			updateImageState(path, false, true);
			ToastUtil.showShortToast("上传失败");
		}
	}

	/** 上传中半透明，失败的照片移除 */
	final void updateImageState(String path, boolean uploading, boolean failed) {
		// With no view carrying that tag, for example one already removed, nothing happens.
		View photo = photoLayout.findViewWithTag(path);
		if (photo == null) {
			return;
		}
		if (failed) {
			photoLayout.removeView(photo);
		} else {
			photo.setAlpha(uploading ? 0.5f : 1f);
		}
	}

	class EvaluateTask extends AsyncTask<Void, Void, Order> {
		private String error;

		@Override
		protected Order doInBackground(Void... params) {
			Order order = activity.order;
			try {
				// When no order was passed in, it is fetched by the activity's orderId, because
				// its dealer_id and order_id are needed below.
				if (order == null) {
					order = ServerApi.getOrderDetail(activity.orderId);
				}
				// Ratings are cast to int, so 3.5 stars sends 3; the keys are joined with commas
				// in insertion order.
				return ServerApi.evaluateOrder(AppState.getUser().uid, order.dealer_id, order.order_id,
						contentEdit.getText().toString().trim(), TextUtils.join(",", uploadedKeys.values()),
						(int) timelinessBar.getRating(), (int) attitudeBar.getRating(),
						(int) qualityBar.getRating(), (int) entireBar.getRating());
			} catch (ClientException e) {
				error = e.getMessage();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Order result) {
			LoadingDialogs.dismissAll();
			if (result == null) {
				ToastUtil.showShortToast(error);
				return;
			}
			// The evaluated order is stored on the activity and also returned as the "order" extra
			// of its result.
			activity.order = result;
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("order", result));
			// Whatever is in order_evaluate_layout is replaced by the success fragment under the
			// tag evaluate_success.
			activity.getSupportFragmentManager().beginTransaction()
					.setCustomAnimations(R.anim.change_left_in, R.anim.change_left_out)
					.replace(R.id.order_evaluate_layout, new EvaluateSuccessFragment(), "evaluate_success").commit();
		}
	}
}
