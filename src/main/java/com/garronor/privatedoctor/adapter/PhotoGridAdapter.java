/*
 * Shows photo thumbnails in a grid, where the last list entry is always drawn as an add-photo
 * button whatever PhotoItem it holds. Thumbnails for the other entries are decoded on first
 * display and cached on their PhotoItem. An optional ItemCountProvider lets the owner hide the add
 * button once the real photos reach its total.
 */
package com.garronor.privatedoctor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.landelin.hippo.R;
import com.garronor.privatedoctor.model.PhotoItem;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.androidbucket.utils.ABViewUtil;
import com.wangjie.androidbucket.utils.imageprocess.ABImageProcess;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    public static final String TAG = PhotoGridAdapter.class.getSimpleName();

    /**
     * Supplies the total that the photo count is compared against when deciding whether the add
     * button is hidden.
     */
    public static interface ItemCountProvider {
        public int getTotalCount();
    }

    /** 照片列表 */
    private List<PhotoItem> photos;
    /** 上下文 */
    private Context context;

    /** 计数接口 */
    private ItemCountProvider countProvider;


    /**
     * The list is held by reference. The caller must keep a trailing placeholder entry for the add
     * button at its end.
     */
    public PhotoGridAdapter(Context context, List<PhotoItem> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setCountProvider(ItemCountProvider countProvider) {
        this.countProvider = countProvider;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.patient_record_photo_grid_item, null);
        }
        // A recycled view may have been hidden as the add button, so it is shown again before
        // binding.
        view.setVisibility(View.VISIBLE);
        PhotoItem item = photos.get(position);
        ImageView imageView = ABViewUtil.obtainView(view, R.id.patient_record_photo_grid_image_iv);

        //普通的照片
        if (position != photos.size() - 1) {
            if (item.getBitmap() == null) {
                // Decoded once at 80dp by 80dp and stored on the item, so later binds of the same
                // photo skip the file read.
                Bitmap bitmap = ABImageProcess.getSmallBitmap(item.getSource().getPath(), ABTextUtil.dip2px(context, 80), ABTextUtil.dip2px(context, 80));
                item.setBitmap(bitmap);
            }
            imageView.setImageBitmap(item.getBitmap());
        }
        //最后一个添加按钮
        else {
            imageView.setImageResource(R.drawable.patient_record_add_photo_iv_bg);
            if (countProvider != null) {
                int count = countProvider.getTotalCount();
                // Hidden when the real photos, that is every entry but the last, equal the
                // provider's total. For example, a total of 9 with a list size of 10 hides the
                // button.
                if (photos.size() == count + 1) {
                    view.setVisibility(View.GONE);
                }
            }
        }

        return view;
    }
}
