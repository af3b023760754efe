/*
 * Shows one cell of an image-picking grid: type 0 is a camera tile, and any other type is an image
 * thumbnail with a check control. bind and setData store the cell's type, id and uri, then choose
 * which child views are visible. Taps on the image or the camera tile, and user changes to the
 * check control, go to one OnItemActionListener along with those stored values. preventSelect is
 * raised around programmatic setChecked calls, so refilling a recycled cell is not reported as a
 * user selection.
 */
package com.sankuai.meituan.imagepicker.ui.block;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sankuai.meituan.imagepicker.R;
import com.sankuai.meituan.review.image.common.ImageContext;
import com.sankuai.meituan.review.image.common.ImageLoader;
import com.sankuai.meituan.review.utils.ImageUtils;
import com.squareup.picasso.Picasso;

public class ImageGridItem extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Picasso picasso;
    private ImageView imageView = null;
    private LinearLayout cameraLayout = null;
    private CompoundButton selectView = null;
    private OnItemActionListener listener;
    private int itemType;
    private long itemId;
    private Uri imageUri;
    private boolean preventSelect;

    public ImageGridItem(Context context) {
        this(context, null, 0);
    }

    public ImageGridItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the cell layout into this view and looks up its three children. The image and the
     * camera tile share this view's onClick, and the check control reports to onCheckedChanged.
     */
    public ImageGridItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.imagepicker_imagelist_griditem, this);
        picasso = Picasso.with(context.getApplicationContext());

        imageView = (ImageView) findViewById(R.id.image);
        cameraLayout = (LinearLayout) findViewById(R.id.camera_layout);
        selectView = (CompoundButton) findViewById(R.id.select);

        imageView.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        selectView.setOnCheckedChangeListener(this);
    }

    /**
     * Resets the cell to the camera tile: type and id become 0 and uri becomes null. The
     * visibility lines below therefore always show the camera layout and hide the image and the
     * check control.
     */
    public void setData(boolean checked) {
        this.itemType = 0;
        this.itemId = 0;
        imageUri = null;
        // setChecked can call onCheckedChanged synchronously. Holding preventSelect true keeps
        // this restore from reaching the listener, and clearing it afterwards lets real taps
        // through again.
        preventSelect = true;
        selectView.setChecked(checked);
        preventSelect = false;

        imageView.setVisibility(itemType == 0 ? View.GONE : View.VISIBLE);
        cameraLayout.setVisibility(itemType == 0 ? View.VISIBLE : View.GONE);
        selectView.setVisibility(itemType == 0 ? View.GONE : View.VISIBLE);
    }

    public void bind(ImageContext imageContext, int type, long id, Uri imageUri, boolean checked) {
        this.itemType = type;
        this.itemId = id;
        this.imageUri = imageUri;

        ImageLoader.load(imageContext, imageUri != null ? imageUri : null, imageView,
                R.drawable.imagepicker_deallist_default_image,
                ImageUtils.resolve(imageUri), null);

        preventSelect = true;
        selectView.setChecked(checked);
        preventSelect = false;

        // Type 0 shows only the camera tile; any other type, for example 1, shows the image and
        // the check control instead.
        imageView.setVisibility(itemType == 0 ? View.GONE : View.VISIBLE);
        cameraLayout.setVisibility(itemType == 0 ? View.VISIBLE : View.GONE);
        selectView.setVisibility(itemType == 0 ? View.GONE : View.VISIBLE);
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // v is the child that was tapped, so the listener can tell the camera tile from the image.
        if (listener != null) {
            listener.onItemClick(v, itemType, itemId, imageUri);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!preventSelect && listener != null) {
            listener.onItemCheckChanged(buttonView, itemType, itemId, imageUri, isChecked);
        }
    }

    public interface OnItemActionListener {
        void onItemClick(View v, int type, long id, Uri imageUri);

        void onItemCheckChanged(CompoundButton buttonView, int type, long id, Uri imageUri, boolean isChecked);
    }

    /**
     * Lets a caller mute check callbacks. setData and bind both set the flag back to false after
     * their own setChecked, so a mute set here lasts only until the next fill.
     */
    public void setPreventSelectListener(boolean preventSelect) {
        this.preventSelect = preventSelect;
    }
}
