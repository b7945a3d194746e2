/*
 * Lists dealer reviews: each row fills name, text, date, rating and avatar from a Comment and
 * gives its GridView a PhotoGridAdapter over the review's photos. That inner adapter sizes square
 * cells from the screen width, loads each small image, and leaves enabling taps to
 * CommentPhotoLoadListener, which uses the listener given to the outer adapter.
 */
package com.privilin.client.aiba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privilin.client.aiba.image.ImageLoaderHelper;
import com.privilin.client.aiba.model.Comment;
import com.privilin.client.aiba.model.PhotoUrl;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.moofun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 4S店评论适配器
 *
 */
public class CommentAdapter extends ArrayAdapter<Comment> {
	private LayoutInflater inflater;
	private ArrayList<Comment> comments;
    private CommentViewHolder holder;
    private int layoutRes = R.layout.aiba_adapter_4s_comment;
    private Context context;
    /**
     * Shared by every photo cell; CommentPhotoLoadListener applies it after a successful load,
     * reaching it through getOuter.
     */
    View.OnClickListener photoClickListener;
	public CommentAdapter(Context context, ArrayList<Comment> comments, View.OnClickListener photoClickListener) {
		super(context, R.layout.aiba_adapter_4s_comment, comments);
		this.inflater = LayoutInflater.from(context);
		this.comments = comments;
        this.context = context;
        this.photoClickListener = photoClickListener;
	}
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse the holder kept in their tag, so in both branches the holder field
        // ends on this row's views.
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, null);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        Comment item = comments.get(position);
        if (item != null) {
        	// An empty nickname is replaced by a fixed placeholder name; nickname, review_time and
        	// head_photo are used without null checks, so they must be set.
        	holder.nameView.setText(item.nickname.equals("")?"示例用户": item.nickname);
            holder.contentView.setText(item.comment);

            // Keeps only the text before the first space, e.g. "a b" shows "a"; a value without a
            // space is shown whole.
            String[] sArray = item.review_time.split(" ");
        	holder.dateView.setText(sArray[0]);

            holder.ratingBar.setRating(item.rating);
            ImageLoaderHelper.displayUserImage(item.head_photo.photo_url, holder.imageView);
            
            // A fresh grid adapter is set on every bind because a recycled row may still hold
            // another review's photos.
            holder.photoGrid.setAdapter(new PhotoGridAdapter(this.context, R.layout.aiba_image_layout, item.review_photo));
        }
        return convertView;
    }

    class CommentViewHolder {
    	TextView nameView;
    	TextView dateView;
    	TextView contentView;
    	ImageView imageView;
    	RatingBar ratingBar;
    	GridView photoGrid;

        public CommentViewHolder(View view) {
        	nameView = (TextView) view.findViewById(R.id.aiba_comment_name);
        	dateView = (TextView) view.findViewById(R.id.aiba_comment_date);
        	contentView = (TextView) view.findViewById(R.id.aiba_comment_context);
        	imageView = (ImageView) view.findViewById(R.id.aiba_comment_image);
        	ratingBar = (RatingBar) view.findViewById(R.id.aiba_comment_star);
        	photoGrid = (GridView) view.findViewById(R.id.gl_comment_photos);
        }
    }
    class PhotoViewHolder {
    	ImageView image;
    };
    
    class PhotoGridAdapter extends ArrayAdapter {
    	private Context context;
    	private List<PhotoUrl> photos;
    	
		/**
		 * Calls the ArrayAdapter constructor without a list, so count and items come only from the
		 * overrides below that read photos.
		 */
		public PhotoGridAdapter(Context context, int textViewResourceId,
				List<PhotoUrl> photos) {
			super(context, textViewResourceId);
			this.context = context;
			this.photos = photos;
		}

		CommentAdapter getOuter() {
			return CommentAdapter.this;
		}

		@Override
		public int getCount() {
			return this.photos.size();
		}
		
		public PhotoUrl getPhoto(int position) {
			return this.photos.get(position);
		}

		@Override
		public Object getItem(int position) {
			return this.getPhoto(position);
		}
		/* (non-Javadoc)
		 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// getDimension returns pixels; the cell side is (screen width minus two margins) / 5,
			// e.g. a 1080 screen and 15 margin give (1080 - 30) / 5 = 210.
			float gridWidth = this.context.getResources().getDimension(R.dimen.aiba_sub_btn_margin);
			int screenWidth = AppUtils.getScreenWidth(this.context);
			int photoWidth = screenWidth- (int) (gridWidth*2);
			int pWidth = (int) (photoWidth/5);
			PhotoViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(R.layout.aiba_image_layout, null);
				// The square size is applied only when a cell is first inflated; recycled cells
				// keep the size they were given then.
				convertView.setLayoutParams(new AbsListView.LayoutParams(pWidth, pWidth));
				holder = new PhotoViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.civ_photo);
				convertView.setTag(holder);
			} else {
				holder = (PhotoViewHolder) convertView.getTag();
			}
			ImageLoader.getInstance().displayImage(this.photos.get(position).small_url, holder.image, new CommentPhotoLoadListener(this, holder));
            // The list and index tags let the click listener, shared by all cells, tell which
            // photo of which list this view shows.
            holder.image.setTag(R.id.tag_first, this.photos);
            holder.image.setTag(R.id.tag_second, position);
			
			return convertView;
		}
    }
}
