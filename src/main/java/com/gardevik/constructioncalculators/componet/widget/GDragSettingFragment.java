/*
 * Hosts a reorderable list of one side of a GPanelUIConfig, either parameters or results, as
 * chosen by the "SETWHAT" int argument. The config must be passed through the static
 * initSettingContent before the view is created, because the adapter reads it in onCreateView.
 * Cached thumbnails are recycled in onDestroyView.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.view.DSListView.DragSortListView;

public class GDragSettingFragment extends Fragment{

    /**
     * Static, so every instance of this fragment shares it for as long as the process lives.
     */
    private static GPanelUIConfig g_panelUIConfig = null;

    public static void initSettingContent(GPanelUIConfig panelConifg){

        g_panelUIConfig = panelConifg;


    }

    GDragSettingAdapter mDragAdapter;
    DragSortListView mDragview;


    /**
     * Removes the dragged item and inserts it again at the drop index; a drop at the same index is
     * ignored.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener()
    {
        @Override
        public void drop(int from, int to)
        {
            if(from != to)
            {
                UiDescriptor item = (UiDescriptor) mDragAdapter.getItem(from);
                mDragAdapter.remove(from);
                mDragAdapter.insert(item, to);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View contentview = inflater.inflate(R.layout.fragment_setting_draglist, container, false);

        mDragview = (DragSortListView)contentview.findViewById(R.id.dslvList);
        mDragview.setDropListener(onDrop);

        Bundle bundle = getArguments();

        // Without arguments no adapter is created, and refresh then does nothing.
        if(bundle != null) {

            mDragAdapter = new GDragSettingAdapter(getActivity(), g_panelUIConfig,bundle.getInt("SETWHAT"));
            mDragview.setAdapter(mDragAdapter);
            mDragview.setDragEnabled(true);

            // Sets the list to the height of all its rows; for example, two 40 px rows with a 1 px
            // divider give 81 px.
            setListViewHeightBasedOnChildren(mDragview);

        }

        return contentview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(mDragAdapter != null){
            mDragAdapter.FreeImages();
        }
    }

    public void setListViewHeightBasedOnChildren(ListView listView) {

        int totalHeight = 0;
        for (int i = 0, len = mDragAdapter.getCount(); i < len; i++) {
            // mDragAdapter.getCount()返回数据项的数目
            View listItem = mDragAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, mDragAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Skips the update before onCreateView or when no adapter was created; otherwise it redraws
     * and measures the height again after data changes.
     */
    public void refresh(){
        if(mDragAdapter != null && mDragview != null) {
            mDragAdapter.notifyDataSetChanged();
            setListViewHeightBasedOnChildren(mDragview);
        }
    }
}
