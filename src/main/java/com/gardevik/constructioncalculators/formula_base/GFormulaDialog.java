/*
 * Shows a white, dialog-like screen with a title, a scrollable message and a "知道了" button that
 * closes it. Callers use startDialog, which packs the "Title", "Message" and "From" extras.
 * onCreate reads these extras and builds the whole layout in code: a title bar, a divider, the
 * message, a second divider and a footer, stacked vertically. The "From" value decides whether the
 * message is parsed as HTML or shown as plain text.
 */
package com.gardevik.constructioncalculators.formula_base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.location.GScreenAdapter;

public class GFormulaDialog extends Activity{

    /**
     * Content sent with fromCustom is parsed as HTML, and content sent with fromNorm is shown as
     * plain text. With any other value the message text is never set.
     */
    public static final int fromCustom = 0;
    public static final int fromNorm = 1;

	private int whereFrom;
	private int dialogWidth;
	private int dialogHeight;

	String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		title = intent.getStringExtra("Title");
        // When the extra is missing, the message is treated as HTML.
        whereFrom = intent.getIntExtra("From",fromCustom);
		String content = intent.getStringExtra("Message");

		RelativeLayout view = new RelativeLayout(this);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		view.setBackgroundColor(Color.WHITE);
		view.addView(setDialgView(content));
		view.setLayoutParams(lp);
		setContentView(view);
		super.onCreate(savedInstanceState);
	}
	
	
	/**
	 * The panel is the full screen width and half the screen height, in pixels. For example, a
	 * 1920 px tall screen gives a 960 px tall panel. Both sizes are also kept in fields.
	 */
	private ViewGroup setDialgView(String content) {
		dialogWidth = GScreenAdapter.instance().getScreenWidth(this);
		dialogHeight = GScreenAdapter.instance().getScreenHeight(this)/2;
		
		LinearLayout parantLayout = new LinearLayout(this);
		
		parantLayout.setBackgroundColor(Color.WHITE);
		parantLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dialogWidth,dialogHeight);
		parantLayout.setLayoutParams(lp);
		
		//设置标题内容
		setTitleBar(parantLayout,title);
		// Children are added in the order they should appear, because the parent is a vertical
		// LinearLayout.
		setSplitLine(parantLayout);
		setMessageView(parantLayout,content);
		setSplitLine(parantLayout);
		setFooterBar(parantLayout);
		
		return parantLayout;
	}




	private void setMessageView(ViewGroup parent, String content) {
		TextView contentTv = new TextView(this);
		contentTv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        if(whereFrom == fromNorm){
            contentTv.setText(content);
        }else if(whereFrom == fromCustom){
            contentTv.setText(Html.fromHtml(content));
        }
		contentTv.setTextSize(16);
		contentTv.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		contentLp.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;

        ScrollView scrollview = new ScrollView(this);
		scrollview.setVerticalScrollBarEnabled(true);
        // Height 0 with weight 1 gives the scroll view all the height left over by the
        // fixed-height title bar, dividers and footer. At 3x density these take 135 + 3 + 3 + 135
        // = 276 px, so a 960 px panel leaves 684 px for the message.
        LinearLayout.LayoutParams scrollviewlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0);
		scrollviewlp.weight = 1;
        scrollviewlp.leftMargin = GScreenAdapter.instance().dip2px(5);
        scrollviewlp.rightMargin = GScreenAdapter.instance().dip2px(5);
        scrollview.addView(contentTv,contentLp);
        parent.addView(scrollview,scrollviewlp);
	}
	
	private void setFooterBar(ViewGroup parent){
		// The footer is 45 dp tall, the same height as the title bar.
		int heightPx = GScreenAdapter.instance().dip2px(45);
		LinearLayout footerBarlayout = new LinearLayout(this);
		footerBarlayout.setBackgroundColor(Color.WHITE);
		footerBarlayout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
		lp.weight = 0;
		footerBarlayout.setLayoutParams(lp);
		// This call replaces the earlier gravity, so the button sits at the right edge and is
		// centred vertically.
		footerBarlayout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		btnLp.rightMargin =GScreenAdapter.instance().dip2px(5);
		
		Button okBtn = new Button(this);
		okBtn.setGravity(Gravity.CENTER);
		okBtn.setText("知道了");
		okBtn.setTextSize(16);
		okBtn.setTextColor(Color.WHITE);
		okBtn.setBackgroundResource(R.drawable.btn_blue);
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		footerBarlayout.addView(okBtn,btnLp);
		parent.addView(footerBarlayout);
	}

	private void setSplitLine(ViewGroup parent){
		View sliteLine = new View(this);
		int heightPx = GScreenAdapter.instance().dip2px(1);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,heightPx);
		lp.weight = 0;
		sliteLine.setLayoutParams(lp);
		// A 1 dp light-grey line separates the sections.
		sliteLine.setBackgroundColor(Color.parseColor("#ffececec"));


		
		parent.addView(sliteLine);
	}

	private void setTitleBar(ViewGroup parent,String title){
		int heightPx = GScreenAdapter.instance().dip2px(45); 
		
		RelativeLayout titleBarlayout = new RelativeLayout(this);
		titleBarlayout.setBackgroundColor(Color.WHITE);
		titleBarlayout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
		lp.weight = 0;
		titleBarlayout.setLayoutParams(lp);
        TextView titleTv = new TextView(this);
        titleTv.setGravity(Gravity.CENTER);
		titleTv.setText(title);
		titleTv.setTextSize(20);
		titleTv.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams titlelp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title is pinned to the left of the bar with a 5 dp margin.
        titlelp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        titlelp.leftMargin = GScreenAdapter.instance().dip2px(5);
        titleBarlayout.addView(titleTv, titlelp);
        parent.addView(titleBarlayout);
	}

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because callers pass the application context, which is
     * not an Activity. Starting an activity from such a context without this flag throws.
     */
    public static void startDialog(Context context,String title,String message,int form){
        Intent intent = new Intent();

        intent.setClass(context, GFormulaDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Title",title);
        intent.putExtra("Message", message);
        intent.putExtra("From", form);
        context.startActivity(intent);
	}
}
