/*
 * Supplies a DragSortListView with either the parameter or the result descriptors of a
 * GPanelUIConfig, as chosen by the GDragSettingConst value, and edits that list in place.
 * Image-label rows show a thumbnail decoded from a JPEG file. Each thumbnail is cached in
 * mBitmapPool under its descriptor UUID until FreeImages recycles it. Other rows show the name,
 * the label and a settings button. When the dialog opened by that button closes, the edited
 * descriptor replaces the row, and the panel config is rescanned if the row switched to or from an
 * iteration view.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.data.GPathConfig;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.utils.BitmapUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置名称adapter
 */
public class GDragSettingAdapter extends BaseAdapter {
    /**
     * Keeps the row's child views in the row tag, so recycled rows skip findViewById.
     */
    private static class ViewHolder{
        ImageButton imgDelete;//删除按钮
        ImageView imglabel;
        TextView tvTitle;
        TextView tvRemark;
        ImageButton btnSetting;//设置按钮
        ImageView imgDrag;

    }

    /**
     * List taken from the panel config; all reordering, deleting and setting changes act on this
     * list object.
     */
    private List<UiDescriptor> mItems;

    private GDragSettingDialog mSettingDlg;
    /**
     * Records whether the row being edited was an iteration view before its dialog opened, so the
     * dismiss handler can detect a change of kind.
     */
    private boolean isIterateItem = false;

    private Context mContext;

    /**
     * Either GDragSettingConst.PARAM or RESULT; any other value leaves mItems null, and the
     * adapter then reports zero rows.
     */
    private int mSetWhat;
    GPanelUIConfig mPanelUIConfig;
    /**
     * Thumbnails keyed by descriptor UUID; the map is created at the first image row and the
     * bitmaps live until FreeImages.
     */
    Map<String,Bitmap> mBitmapPool;

    public GDragSettingAdapter(Context context, GPanelUIConfig config, int setWhat){
        mContext = context;
        mPanelUIConfig = config;
        mSetWhat = setWhat;
        switch (mSetWhat){
            case GDragSettingConst.PARAM:
                mItems = mPanelUIConfig.getParams();
                break;
            case GDragSettingConst.RESULT:
                mItems = mPanelUIConfig.getResults();
                break;
            default:
        }
    }

    /**
     * Recycles each cached bitmap that is not already recycled, but keeps the map entries;
     * GDragSettingFragment calls it from onDestroyView.
     */
    public void FreeImages(){
        if(mBitmapPool != null){
            for (Map.Entry<String, Bitmap> entry : mBitmapPool.entrySet()) {
                String key = entry.getKey();
                Bitmap value = entry.getValue();
                if(value != null && !value.isRecycled()){
                    value.recycle();
                }
            }
        }
    }

    @Override
    public int getCount() {

        return (mItems!=null? mItems.size() : 0);
    }

    @Override
    public Object getItem(int location) {
        return (mItems!=null? mItems.get(location) : null);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows can't be told apart by id.
        return 0;
    }

    /**
     * Indexes out of range are ignored; a valid removal shifts the later items down by one.
     */
    public void remove(int index) {
        if(mItems!=null && index >=0 && index < mItems.size()){
            mItems.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * Has no bounds check, so an index above the size makes List.add throw
     * IndexOutOfBoundsException.
     */
    public void insert(UiDescriptor item, int index) {
        mItems.add(index, item);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final UiDescriptor item = mItems.get(position);

        ViewHolder viewHolder;

        if (convertView == null) {

            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.list_item_drag_setting, null);

            viewHolder.imgDelete = (ImageButton) convertView
                    .findViewById(R.id.delete_img);
            viewHolder.imglabel = (ImageView) convertView
                    .findViewById(R.id.imgLabel);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.tvRemark = (TextView) convertView.findViewById(R.id.tvRemark);
            viewHolder.btnSetting = (ImageButton) convertView.findViewById(R.id.btnSetting);
            viewHolder.imgDrag = (ImageView) convertView.findViewById(R.id.drag_handle);

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }


        if(item instanceof UiDescriptorOfImageLabel){

            UiDescriptorOfImageLabel uid = (UiDescriptorOfImageLabel)item;

            if(mBitmapPool == null){
                mBitmapPool = new HashMap<String, Bitmap>();

            }

            String imageId = uid.getUuid();
            String imagePath = getPicturePath(imageId);
            File imagefile = new File(imagePath);
            // Clears the old image first, because a recycled row can still show another row's
            // thumbnail and the file may be missing.
            viewHolder.imglabel.setImageDrawable(null);
            if(imagefile.exists()){

                // Reuses a cached thumbnail, so each UUID is decoded only once.
                if(mBitmapPool.containsKey(imageId)){

                    Bitmap bitmap = mBitmapPool.get(imageId);
                    viewHolder.imglabel.setImageBitmap(bitmap);

                }else {

                    try{
                        // Decodes a downsampled bitmap sized for about 60 dp; any decode failure
                        // is swallowed and the row stays without an image.
                        Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromFile(imagePath, GScreenAdapter.instance().dip2px(60));
                        mBitmapPool.put(imageId,bitmap);
                        viewHolder.imglabel.setImageBitmap(bitmap);
                    }catch (Exception e){

                    }
                }

            }

            // Removes by object rather than by position, so the captured item is still found after
            // rows have moved.
            viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItems.remove(item);
                    notifyDataSetChanged();
                }
            });

            ((View)viewHolder.imglabel.getParent()).setVisibility(View.VISIBLE);
            // Image rows hide the text fields and the settings button, so they can't be edited
            // through onSetting.
            viewHolder.tvTitle.setVisibility(View.GONE);
            viewHolder.tvRemark.setVisibility(View.GONE);
            viewHolder.btnSetting.setVisibility(View.INVISIBLE);

        }else{

            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.tvRemark.setVisibility(View.VISIBLE);
            viewHolder.btnSetting.setVisibility(View.VISIBLE);

            ((View)viewHolder.imglabel.getParent()).setVisibility(View.GONE);
            viewHolder.tvTitle.setText(item.getName());
            // The label appears as a remark only when it differs from the name; an equal label
            // shows an empty remark.
            if(!item.getName().equals(item.getLabel())){
                viewHolder.tvRemark.setText(item.getLabel());
            }else{
                viewHolder.tvRemark.setText("");
            }

            viewHolder.btnSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSetting(position);
                }
            });
        }

        // With a single row there is nothing to reorder, so the drag handle is hidden but keeps
        // its space.
        if(getCount() == 1)
            viewHolder.imgDrag.setVisibility(View.INVISIBLE);
        else
            viewHolder.imgDrag.setVisibility(View.VISIBLE);


        return convertView;
    }

    /**
     * Picks the input dialog for PARAM and the result dialog for RESULT; on dismiss, the dialog's
     * descriptor is written back at the same position.
     */
    protected void onSetting(final int position){

        UiDescriptor item = (UiDescriptor)getItem(position);
        isIterateItem = item instanceof UiDescriptorOfIterationView;
        if(mSetWhat == GDragSettingConst.PARAM)
            mSettingDlg = new GDragInputSettingDialog(mContext,item);
        if(mSetWhat == GDragSettingConst.RESULT)
            mSettingDlg = new GDragResultSettingDialog(mContext,item);
        mSettingDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UiDescriptor uid = mSettingDlg.getUiDescriptor();
                mItems.set(position, uid);
                boolean isChangeIterate = uid instanceof UiDescriptorOfIterationView;
                // Only a change of kind, to or from an iteration view, triggers
                // GPanelUIConfig.scan; otherwise the list just redraws.
                if((!isIterateItem && isChangeIterate) || (isIterateItem && !isChangeIterate)){
                    mPanelUIConfig.scan();
                }
                notifyDataSetChanged();
            }
        });
        mSettingDlg.show();
    }

    /**
     * Builds the thumbnail path as the configured picture folder, the UUID and a ".jpeg"
     * extension.
     */
    public String getPicturePath(String id){

        return GPathConfig.instance().getPicPath() + File.separator + id + ".jpeg";
    }
}
