/*
 * Shows a titled page whose body is an HtmlView built from the topic URL held by UiconfigService,
 * and rebuilds that body whenever the service notifies its observers. The fragment registers as an
 * observer in onCreate and unregisters in onDestroy, so it receives notifications for its whole
 * lifetime, not only while its view exists.
 */
package com.gardevik.constructioncalculators.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.service.uiconifg.UiconfigModel;
import com.gardevik.constructioncalculators.service.uiconifg.UiconfigService;
import com.gardevik.constructioncalculators.ui.HtmlView;
import com.gardevik.constructioncalculators.ui.TitleLayout;

import java.util.Observable;
import java.util.Observer;

public class LearingFragment extends BaseFragment implements Observer {
    ViewGroup contentview;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View learninglayout = inflater.inflate(R.layout.fragment_learning,container,false);
        mTitle = (TitleLayout) learninglayout.findViewById(R.id.custom_title);
        mTitle.setTitleText("知识点");
        contentview = (LinearLayout)learninglayout.findViewById(R.id.topic_htmlview);
        updateView();
        return learninglayout;
    }

    private void updateView(){
        UiconfigModel uiconfigMode = UiconfigService.getInstance().getUiconfigModel();
        if(uiconfigMode!=null){
            // Old content is cleared first so each update leaves one HtmlView; if the service has
            // no model yet, the previous content stays.
            contentview.removeAllViews();
            contentview.addView(new HtmlView(getActivity(),uiconfigMode.getTopicUrl()));
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only notifications from UiconfigService trigger a rebuild, and the data argument is
        // ignored.
        if(observable instanceof  UiconfigService){
            updateView();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiconfigService.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UiconfigService.getInstance().deleteObserver(this);
    }
}
