/*
 * Lists the group entries from the UI config service and lets the user join one by tapping it.
 * onCreate reads the QQGroupModel list, hands it to the inner adapter, and caps the list height
 * when there are more than MAX_ROW entries. Each row is built in code. On click, a row passes its
 * model's code to joinQQGroup, which checks that mobile QQ is installed before firing a join
 * intent. Touches that no view handles close the activity.
 */
package com.gardevik.constructioncalculators.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.service.uiconifg.UiconfigModel;
import com.gardevik.constructioncalculators.service.uiconifg.UiconfigService;
import com.tencent.utils.SystemUtils;

import java.util.List;

public class QQGroupListActivity extends Activity {
    /**
     * Row count above which the list stops growing with its content and gets a fixed height
     * instead.
     */
    private final static int MAX_ROW =6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qqgroup_layout);
        ListView qqgrouplistview = (ListView) findViewById(R.id.qqgrouplistview);

        List<UiconfigModel.QQGroupModel> datasource = UiconfigService.getInstance().getUiconfigModel().getQqgroups();
        qqgrouplistview.setAdapter(new QQGroupListAdapter(datasource));
        // Example: with 7 groups the list is fixed at 300dp and scrolls, while with 6 or fewer the
        // layout's own height is kept.
        if(datasource.size()>MAX_ROW) {

            ViewGroup.LayoutParams lp = qqgrouplistview.getLayoutParams();
            lp.height = GScreenAdapter.instance().dip2px(300);
            qqgrouplistview.setLayoutParams(lp);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * Returns true only when the install check passes and startActivity does not throw. A missing
     * app produces a toast and false. An unsupported app version throws, which the catch swallows,
     * so it also returns false. The key is appended as-is to the end of the fixed URI.
     */
    public boolean joinQQGroup(String key) {
        boolean bsuccess = false;

        if (!SystemUtils.checkMobileQQ(this)) {
            Toast.makeText(this, "您未安装QQ请先安装QQ才能添加进群", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent();
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
            try {
                startActivity(intent);
                bsuccess = true;
            } catch (Exception e) {
                //如果手机上没有安装QQ或者QQ版本不支持，那么会抛出异常
            }
        }
        return bsuccess;
    }


    public class QQGroupListAdapter extends BaseAdapter {
        List<UiconfigModel.QQGroupModel> datasource;

        public QQGroupListAdapter(List<UiconfigModel.QQGroupModel> ds){
            datasource= ds;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list shows no rows instead of failing.
            return datasource!=null?datasource.size():0;
        }

        @Override
        public Object getItem(int position) {
            return datasource!=null? datasource.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        class ViewHolder{
            TextView name;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are built only when no recycled view is offered. The holder is stored as
            // the view's tag, so a recycled row reuses its TextView without looking it up again.
            if(convertView==null) {
                holder = new ViewHolder();
                LinearLayout wrapcontent = new LinearLayout(QQGroupListActivity.this);

                wrapcontent.setBackgroundResource(R.drawable.selector_hardwarelist);

                wrapcontent.setPadding(0, 0, 0, 0);
                wrapcontent.setOrientation(LinearLayout.HORIZONTAL);
                wrapcontent.setGravity(Gravity.CENTER_VERTICAL);
                holder.name = new TextView(QQGroupListActivity.this);
                // Each row fills the width and is 45dp tall. The 45dp left padding below indents
                // the group name.
                LinearLayout.LayoutParams namelp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GScreenAdapter.instance().dip2px(45));
                holder.name.setTextSize(16);
                holder.name.setGravity(Gravity.CENTER_VERTICAL);
                holder.name.setTextColor(Color.parseColor("#333333"));
                holder.name.setBackgroundResource(R.drawable.item_backgroud);
                holder.name.setPadding(GScreenAdapter.instance().dip2px(45),0,0,0);
                wrapcontent.addView(holder.name,namelp);






               convertView = wrapcontent;
               convertView.setTag(holder);

            }else{
                holder= (ViewHolder) convertView.getTag();
            }

            final UiconfigModel.QQGroupModel model = (UiconfigModel.QQGroupModel) getItem(position);
            holder.name.setText(model.getName());
            // The listener is replaced on every bind, so a recycled row always joins the group at
            // its current position, not the one it first showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinQQGroup(model.getCode());
                }
            });
            return convertView;
        }
    }

}
