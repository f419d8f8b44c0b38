/*
 * Shows an editable list of Coordinate objects that can be reordered by dragging, and keeps it in
 * SharedPreferences as JSON between fragment instances. onCreate loads the stored JSON into the
 * shared mDataSource list, and onCreateView binds that same list to the adapter. Adds, edits and
 * deletes all change the list directly, then updateListView refreshes the adapter and resizes the
 * list view. GDragCoordDialog reports new or edited points through the ICoordUpdate callbacks, and
 * the adapter reports row edit and delete requests through ICoordEditor.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.view.DSListView.DragSortListView;
import com.gardevik.constructioncalculators.data_structure.Coordinate;
import com.gardevik.constructioncalculators.utils.ConfirmDialog;
import com.gardevik.constructioncalculators.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GDragSaveFragment extends Fragment implements GDragCoordDialog.ICoordUpdate,GDragCoordListAdapter.ICoordEditor {

    private DragSortListView mDragListview;

    private GDragCoordListAdapter mDragAdapter;
    /**
     * Backing list that the adapter also holds, so every change made here shows up after
     * notifyDataSetChanged.
     */
    private ArrayList<Coordinate> mDataSource;


    /**
     * Creates the list lazily so callers never get null; onCreate and onCreateView rely on getting
     * the same instance.
     */
    public ArrayList<Coordinate> getDataSource(){
        if(mDataSource == null)
            mDataSource = new ArrayList<>();
        return mDataSource;
    }


    /**
     * Reorders by removing the dragged row and inserting it again at the drop index. For example,
     * dropping row 0 at index 2 in [A,B,C] gives [B,C,A], because the insert index applies to the
     * shortened list.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener()
    {
        @Override
        public void drop(int from, int to)
        {
            if(from != to)
            {
                // The item is read before removal because remove shifts the later rows down.
                Coordinate item = (Coordinate) mDragAdapter.getItem(from);
                mDragAdapter.remove(from);
                mDragAdapter.insert(item, to);
            }
        }
    };

    private DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            closedBoard();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View contentview = inflater.inflate(R.layout.fragment_drag_coordlistview,container,false);

        mDragListview = (DragSortListView)contentview.findViewById(R.id.dragcoordlistview);
        Button addButton = (Button)contentview.findViewById(R.id.addbutton);

        mDragListview.setDropListener(onDrop);
        // The adapter gets the list object that onCreate already filled, so restored coordinates
        // appear without copying.
        mDragAdapter = new GDragCoordListAdapter(getActivity(), getDataSource());
        mDragListview.setAdapter(mDragAdapter);
        mDragListview.setDragEnabled(true);

        // Sets the list to its full content height as soon as the adapter is attached, so a
        // restored list shows completely.
        updateListView();

        mDragAdapter.setCoordEditorListener(this);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddItem();
            }
        });

        return contentview;
    }

    /**
     * Opens an empty coordinate dialog; its result arrives later through onAddItem(Coordinate).
     */
    private void onAddItem(){
        GDragCoordDialog coordDlg = new GDragCoordDialog(getActivity());
        coordDlg.setDragCoordListener(this);
        coordDlg.show();
    }


    /**
     * Serialises the list with Gson and writes it synchronously with commit under "coords_json" in
     * the private "coords" preferences file.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);


        Gson jsonParser = new Gson();
        String jsonStr = jsonParser.toJson(mDataSource);

        SharedPreferences sp = getActivity().getSharedPreferences("coords",0);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("coords_json",jsonStr);
        ed.commit();

    }

    /**
     * Restores the list before any view exists, so onCreateView finds it already filled. An empty
     * or absent stored string leaves the list unchanged.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        String coords_json = getActivity().getSharedPreferences("coords",0).getString("coords_json","");

        if(!StringUtils.isEmpty(coords_json)) {

            Gson jsonParser = new Gson();

            // The anonymous TypeToken subclass keeps the generic type List<Coordinate>, so Gson
            // builds Coordinate objects.
            ArrayList<Coordinate> list = jsonParser.fromJson(coords_json, new TypeToken<List<Coordinate>>() {
            }.getType());


            // Clearing before addAll stops the stored entries from being appended a second time to
            // a list that is already filled.
            getDataSource().clear();
            getDataSource().addAll(list);

        }



    }

    /**
     * Writes the list again here, so changes made after the last onSaveInstanceState are also
     * kept.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        Gson jsonParser = new Gson();
        String jsonStr = jsonParser.toJson(mDataSource);

        SharedPreferences sp = getActivity().getSharedPreferences("coords",0);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("coords_json",jsonStr);
        ed.commit();

    }

    /**
     * Measures each row with an unspecified size and adds the divider heights. For example, three
     * 50 px rows with a 2 px divider give 150 + 2*2 = 154 px, and an empty list gives 0.
     */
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
     * Must run after every change to mDataSource, because the view height stays at the last
     * measured content.
     */
    public void updateListView(){
        mDragAdapter.notifyDataSetChanged();
        setListViewHeightBasedOnChildren(mDragListview);
    }

    @Override
    public void onAddItem(Coordinate coord) {
        getDataSource().add(coord);
        updateListView();
    }

    /**
     * Replaces the point at the position the edit dialog was opened with; out-of-range positions
     * are ignored.
     */
    @Override
    public void onFinish(Coordinate coordinate, int position) {
        if(position >=0 && position < getDataSource().size()){
            getDataSource().set(position,coordinate);
            updateListView();
        }
    }

    /**
     * Asks for confirmation first. The index is checked again inside the OK handler because the
     * list can change while the dialog is open.
     */
    @Override
    public void onDeleteItem(final int position) {
        ConfirmDialog.build(getActivity(), "提示", "确定删除该坐标点", new ConfirmDialog.OnOkClickListener() {
            @Override
            public void onOkClick() {
                if(position >=0 && position < getDataSource().size()){
                    getDataSource().remove(position);
                    updateListView();
                }
            }
        }).show();
    }

    /**
     * Opens the dialog filled with the point and its position, and that position comes back in
     * onFinish.
     */
    @Override
    public void onEditItem(int postion) {

        if(postion >=0 && postion < getDataSource().size()){
            GDragCoordDialog coordDlg = new GDragCoordDialog(getActivity(), getDataSource().get(postion),postion);
            coordDlg.setDragCoordListener(this);
            coordDlg.show();
        }

    }

    /**
     * Hides the soft keyboard from the focused view; it does nothing if the input method is
     * inactive or no view has focus.
     */
    protected void closedBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            View view = getActivity().getCurrentFocus();
            if(view != null){
                IBinder binder = view.getWindowToken();
                inputMethodManager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
