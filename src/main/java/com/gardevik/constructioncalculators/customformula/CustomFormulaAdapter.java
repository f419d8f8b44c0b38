/*
 * Lists the user's custom formulas and keeps the list in step with FormulaManager. When built, the
 * adapter fills its list and registers as an observer of the manager. An update carrying code 2 is
 * posted to a Handler, which reloads the list from the manager's first user category and redraws
 * it. Each row shows the formula's name and upload state and opens the formula on tap. Its edit
 * button starts GCustomEditActivity, and its delete button asks for confirmation before removing
 * the formula through the manager.
 */
package com.gardevik.constructioncalculators.customformula;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.GFormulaSet;
import com.gardevik.constructioncalculators.userdata.UserChange;
import com.gardevik.constructioncalculators.utils.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CustomFormulaAdapter extends BaseAdapter implements Observer {

    private Context mContext;
    private List<GFormula> mData;

    /**
     * refresh runs before bind, so the list is filled before any update can arrive; call unbind
     * when done, because the singleton manager keeps a reference to this adapter.
     */
    public CustomFormulaAdapter(Context context) {
        mContext = context;
        refresh();
        bind();
    }

    public void bind() {
        FormulaManager.getInstance().addObserver(this);
    }

    public void unbind() {
        FormulaManager.getInstance().deleteObserver(this);
    }

    /**
     * Only the first user category is shown; a null category list gives an empty list.
     */
    public void refresh() {
        List<GFormulaSet> list = FormulaManager.getInstance().getUserCategorys();
        if (list == null)
            mData = new ArrayList<>();
        else
            mData = list.get(0).getFormulaList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions and a missing list give null instead of throwing.
        return (mData != null && position < mData.size() && position >= 0) ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A recycled row keeps its ViewHolder in its tag, so the four child lookups happen only
        // when a row is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_custom, null);
            holder.name = (TextView) convertView.findViewById(R.id.textView1);
            holder.edit = (ImageButton) convertView.findViewById(R.id.editBtn);
            holder.delete = (ImageButton) convertView.findViewById(R.id.deleteBtn);
            holder.state = (ImageView) convertView.findViewById(R.id.state_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String formulaName = mData.get(position).getName();
        holder.name.setText(formulaName);

        // Listeners are set again on every call because a recycled row may now show a different
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onOpenFormula(mData.get(position));
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onDelete(formulaName);
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onEdit(formulaName);
            }
        });
        // Only the state "loaded" shows the success icon; null or any other state shows the
        // not-uploaded icon.
        if (mData.get(position).getState() != null) {
            if (mData.get(position).getState().equals("loaded")) {
                holder.state.setImageResource(R.drawable.success);
            } else {
                holder.state.setImageResource(R.drawable.unupload);
            }
        } else {
            holder.state.setImageResource(R.drawable.unupload);
        }
        return convertView;
    }

    protected void onEdit(String name) {
        // Editing starts only from an Activity context; the extras carry mode 1 and the formula
        // name.
        if (mContext instanceof Activity) {
            Intent intent = new Intent(mContext, GCustomEditActivity.class);
            intent.putExtra("CustomModel", 1);
            intent.putExtra("CustomName", name);
            ((Activity) mContext).startActivity(intent);
        }
    }

    protected void onDelete(final String formulaName) {
        // The custom-formula set is looked up once, before the dialog opens; VIP users get a
        // message that also covers the copy synced to the server.
        final GFormulaSet gUserCustomSet = FormulaManager.getInstance().findUserCategorysByName("自定义公式", false);

        String string;
        String userTracker = "此操作会将本地公式删除,确认删除公式吗？";
        if (UserChange.getInstance().getCurrentUserModel().isVIP()) {
            string = "此操作会将已同步服务器的公式及本地公式删除,确认删除公式吗？";
        } else {
            string = userTracker;
        }

        ConfirmDialog.build(mContext, "提示", string, new ConfirmDialog.OnOkClickListener() {
            @Override
            public void onOkClick() {
                FormulaManager.getInstance().deleteCustomFormula(gUserCustomSet, formulaName);
                notifyDataSetChanged();
            }
        }).show();
    }

    private void onOpenFormula(GFormula gf) {
        // mContext must be an Activity here, or the cast throws ClassCastException.
        gf.jumpFrom((Activity) mContext, gf.getBundle());
    }

    class ViewHolder {
        TextView name;
        ImageButton edit;
        ImageButton delete;
        ImageView state;// 上传或下载的状态
    }

    /**
     * The handler is tied to the looper of the thread that builds the adapter, so refresh runs
     * there even when the manager notifies from another thread.
     */
    Handler uihandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                Log.d("kobehjk", "refresh");
                refresh();
            }
        }
    };

    @Override
    public void update(Observable observable, Object data) {
        // The notification argument must be an Integer; only code 2 triggers a reload.
        int type = (int) data;
        if (type == 2) {
            Message msg = new Message();
            msg.what = 2;
            uihandle.sendMessage(msg);
        }
    }
}
